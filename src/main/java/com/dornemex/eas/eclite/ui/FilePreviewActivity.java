/*
 * Shows a file preview reached through the router URI and leaves the work to FilePreviewPresenter.
 * The activity builds the presenter in onCreate and passes it activity results, back presses and
 * person-sync events until onDestroy releases it.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;
import android.os.Bundle;

import com.didi.drouter.annotation.Router;
import com.melvenix.android.ui.SwipeBackActivity;
import com.nbg.melvenix.client.R;
import com.squareup.otto.Subscribe;

import app.util.EventBusHolder;

import uo.PersonSyncEvent;
import filepreview.FilePreviewPresenter;

@Router(uri = "cloudhub://file/preview")
public class FilePreviewActivity extends SwipeBackActivity {
    private FilePreviewPresenter fileViewer;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.hold, R.anim.activity_out_to_right);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        this.titleBar.setTitleBgColorAndStyle(R.color.titlebar_common_background, true, true);
        this.titleBar.setTopTitle(R.string.file_preview_text);
        this.titleBar.setRightBtnText(R.string.more);
        // 4 is View.INVISIBLE, so the More button keeps its place in the title bar but is hidden.
        this.titleBar.setRightBtnStatus(4);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.fileViewer.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The presenter gets the back press first. The activity closes only when the presenter
        // returns false.
        if (!this.fileViewer.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fag_xtfile_viewer);
        initBase(this);
        this.fileViewer = new FilePreviewPresenter(this);
        this.fileViewer.onInit();
        // Registered only after the presenter exists, because onSyncPersonEvent forwards to it.
        EventBusHolder.register(this);
    }

    @Subscribe
    public void onSyncPersonEvent(PersonSyncEvent event) {
        this.fileViewer.onSyncPersonEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering before onRelease keeps sync events from reaching a released presenter.
        EventBusHolder.unregister(this);
        this.fileViewer.onRelease();
    }
}
