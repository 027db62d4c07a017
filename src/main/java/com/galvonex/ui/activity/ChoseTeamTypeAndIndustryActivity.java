package com.galvonex.ui.activity;

import android.content.Intent;

import com.galvonex.account.login.activity.ShowIndustryAndTypesActivity;
import com.melvenix.android.domain.IndustryBean;

/** Picks the industry (team type) of a new company; it goes back as "Industry": "code##id". */
public class ChoseTeamTypeAndIndustryActivity extends ShowIndustryAndTypesActivity {

    @Override
    protected boolean isScale() {
        return false;
    }

    @Override
    protected Intent result(IndustryBean bean) {
        return new Intent().putExtra("Industry", bean.code + "##" + bean.id);
    }
}
