/*
 * Wraps MainActivity.performAction as a Kotlin Function0, so Kotlin-side callers can trigger the
 * activity's action.
 */
package com.quavafen.stepaward.module.main;

import kotlin.jvm.functions.Function0;

public final class MainActivityAction implements Function0<Object> {
    public final MainActivity activity;

    public MainActivityAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        activity.performAction();
        // Always returns null.
        return null;
    }
}
