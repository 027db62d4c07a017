/*
 * Hosts AppCenterFragmentOld inside the group_timeline container and configures the title bar
 * around it. onCreate reads the show type and an optional AppCategory from the launching Intent,
 * hides the title bar for show type 2, and replaces the default title with a non-empty category
 * name. Both values are then handed to the fragment through initArgs.
 */
package com.galvonex.appcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.melvenix.android.ui.SwipeBackActivity;
import com.galvonex.appcenter.entity.AppCategory;

import app.res2.ResourceIds;
import appres.ResourceLayouts;
import appres.ResourceStrings;
import r9.AppModeUtils;

public class AppCenterActivityOld extends SwipeBackActivity {

    /**
     * Read from the "BUNDLE_SHOW_TYPE" extra, defaulting to 0 when the extra is absent. The
     * fragment uses it to pick its category id and layout.
     */
    private int appType;
    private AppCategory appCategory;
    private AppCenterFragmentOld fragment = null;

    private void readIntent(Intent intent) {
        if (intent == null) {
            finish();
            return;
        }

        appType = intent.getIntExtra("BUNDLE_SHOW_TYPE", 0);
        // Null when the extra is absent. The fragment then keeps its default "app_recommend"
        // category, even for show type 1.
        appCategory = (AppCategory) intent.getSerializableExtra("BUNDLE_APP_CATEGORY");
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopTitle(AppModeUtils.isExtMode() ? ResourceStrings.ext_54 :
                ResourceStrings.app_center);
        mTitleBar.setRightBtnStatus(View.INVISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceLayouts.m_app_center_fag_group_timeline);
        initActionBar(this);
        readIntent(getIntent());
        // show type 2 is the search screen, which hides the title bar
        mTitleBar.setVisibility(appType != 2 ? View.VISIBLE :
                View.GONE);
        // A null category or a blank name keeps the mode-dependent title set in initTitleBar.
        if (appCategory != null && !TextUtils.isEmpty(appCategory.categoryName)) {
            mTitleBar.setTopTitle(appCategory.categoryName);
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        fragment = new AppCenterFragmentOld();
        // initArgs stores the values in plain fields, so it must run before the fragment's
        // onCreateView, which reads showType.
        fragment.initArgs(appType, appCategory);
        //绑定到这个layout中
        ft.replace(ResourceIds.group_timeline, fragment);
        // Unlike commit(), this does not throw when the activity state has already been saved. The
        // transaction can then be lost if the activity is restored.
        ft.commitAllowingStateLoss();
    }
}
