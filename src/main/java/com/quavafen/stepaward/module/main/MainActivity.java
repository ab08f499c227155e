/*
 * Shows the tab titles from a network response in one TextView that fills the screen. onCreate
 * builds that view and then hands the activity to MainActivityAction. performAction starts the
 * request, and its callback writes either the titles, one per line, or the failure message into
 * the view.
 */
package com.quavafen.stepaward.module.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.main.model.MainApi;
import com.xmiles.tool.network.response.IResponse;

import java.util.List;

public class MainActivity extends Activity {
    private TextView tabsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // StepAwardTest reaches this view as the first child of android.R.id.content.
        tabsView = new TextView(this);
        setContentView(tabsView);
        new MainActivityAction(this).invoke();
    }

    public void performAction() {
        MainApi.fetchMainTabs(new IResponse<List<MainTabBean>>() {
            @Override
            public void onSuccess(List<MainTabBean> tabs) {
                StringBuilder titles = new StringBuilder();
                // Each title gets a trailing newline, so tabs A and B give "A\nB\n" and an empty
                // list gives empty text.
                for (MainTabBean tab : tabs) {
                    titles.append(tab.title).append('\n');
                }
                tabsView.setText(titles);
            }

            @Override
            public void onFailure(String message) {
                tabsView.setText(message);
            }
        });
    }
}
