/*
 * Shows a join-team screen whose only action opens company search with the "SETCOMPANY" tag. A
 * dark-style title bar offers a back button that just finishes the activity.
 */
package com.melvenix.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.view.TitleBar;
import com.nbg.melvenix.client.R;

import app.util.ActivityLauncher;

public class JoinCompanyAfterRegister extends SwipeBackActivity {

    private LinearLayout searchJoinLayout;
    protected TitleBar titleBar;

    /**
     * Does not call super; it looks up its own TitleBar, so onCreate calls it directly after
     * setContentView, once the view exists.
     */
    @Override
    protected void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setBtnStyleDark(true);
        titleBar.setLeftBtnIconAndText(R.drawable.selector_nav_btn_back_dark, "");
        titleBar.setTopTitle(R.string.menu_left_join_team);
        titleBar.setTopLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_join_into_company);
        initTitleBar();
        initSearchJoin();
    }

    /**
     * The whole search row is clickable and opens company search, passing the "SETCOMPANY" tag.
     */
    protected void initSearchJoin() {
        searchJoinLayout = (LinearLayout) findViewById(R.id.ll_search_and_join_company);
        searchJoinLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActivityLauncher.openCompanySearch(JoinCompanyAfterRegister.this, "SETCOMPANY");

            }
        });
    }

}
