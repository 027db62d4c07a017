package com.galvonex.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galvonex.ui.viewHolder.KdMyFileListViewHolder;
import com.melvenix.android.ui.SwipeBackActivity;
import com.nbg.melvenix.client.R;

/**
 * One of the user's file lists in the file picker (uploaded, downloaded or favourites, by the
 * "titleName" extra), listed and picked in the KdMyFileListViewHolder delegate; "发送" returns the
 * picks (RESULT_OK), back returns them to be counted (RESULT_FIRST_USER).
 */
public class KdMyFileListActivity extends SwipeBackActivity {

    private KdMyFileListViewHolder viewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fag_xtfile_share);
        setupWindow(this);
        String title = getIntent().getStringExtra("titleName");
        titleBar.setTopTitle(title);
        titleBar.setTopRightClickListener(v -> viewHolder.sendFile(false));
        KdMyFileListViewHolder.RequestType type = KdMyFileListViewHolder.RequestType.TYPE_UPLOAD;
        if (getString(R.string.myfile_download_byme).equals(title)) {
            type = KdMyFileListViewHolder.RequestType.TYPE_DOWNLOAD;
        } else if (getString(R.string.myfile_collection_byme).equals(title)) {
            type = KdMyFileListViewHolder.RequestType.TYPE_COLLECT;
        }
        viewHolder = new KdMyFileListViewHolder(this, title, type, null, null);
        viewHolder.onInit();
    }

    @Override
    public void onBackPressed() {
        viewHolder.finishWithResult(false, Activity.RESULT_FIRST_USER);
    }
}
