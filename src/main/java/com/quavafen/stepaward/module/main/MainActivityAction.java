package com.quavafen.stepaward.module.main;

import unnamed.Invokable;

public final class MainActivityAction implements Invokable {
    public final MainActivity activity;

    public MainActivityAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        activity.performAction();
        return null;
    }
}
