/*
 * Shows a file-selection screen and hands its work to a FileSelectPresenterImpl. onCreate sets the
 * layout and action bar and then creates and initialises the presenter. Only successful activity
 * results are forwarded to the presenter, and it is released in onDestroy. onActivityResult and
 * onDestroy both assume onCreate has already assigned the presenter.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import filelist.BaseDelegate;
import filelist.FileSelectPresenterImpl;

import com.didi.drouter.annotation.Router;
import com.melvenix.android.ui.SwipeBackActivity;
import com.nbg.melvenix.client.R;

/**
 * 文档-我的文件
 */
@Router(uri = "cloud://file/select/documentation/data/back")
public class MyFileActivity extends SwipeBackActivity {
    private BaseDelegate presenter;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setSystemStatusBg(this);
        titleBar.setTopTitle(R.string.myfile_select_file);
        // INVISIBLE hides the right button but keeps its space in the title bar layout.
        titleBar.setRightBtnStatus(View.INVISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results stop here, so the presenter only ever receives RESULT_OK
        // results.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_myfile);
        initActionBar(this);
        // The presenter is created after setContentView and initActionBar, so it is handed an
        // activity whose content view already exists.
        presenter = new FileSelectPresenterImpl(this);

        presenter.onInit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the superclass teardown has run.
        presenter.onRelease();
    }
}
