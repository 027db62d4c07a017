package com.galvonex.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galvonex.ui.viewHolder.NormalFileListPresenter;
import com.melvenix.android.domain.KdFileInfo;
import com.melvenix.android.ui.SwipeBackActivity;
import com.nbg.melvenix.client.R;

import java.io.Serializable;
import java.util.List;

/**
 * One folder of the file picker (its subfolders open in place): the NormalFileListPresenter
 * delegate lists it. "发送" returns the picked files (RESULT_OK), the close button gives up the
 * whole pick (RESULT_CANCELED), back at the top folder returns the picks so far to be counted
 * (RESULT_FIRST_USER).
 */
public class KdNormalFileListActivity extends SwipeBackActivity {

    private NormalFileListPresenter presenter;

    /** Opens folder folderId (named title) of list requestType (1, 2, 3) with the picks so far. */
    public static void startForResult(Activity activity, int requestCode, String title, String folderId,
                                      int requestType, List<KdFileInfo> selected, int selectSize) {
        Intent intent = new Intent(activity, KdNormalFileListActivity.class);
        intent.putExtra("titleName", title);
        intent.putExtra("folderId", folderId);
        intent.putExtra("requestType", requestType);
        intent.putExtra("fileList", (Serializable) selected);
        intent.putExtra("selectSize", selectSize);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_kd_file_main);
        setupWindow(this);
        titleBar.setTopTitle(getIntent().getStringExtra("titleName"));
        titleBar.setLeftBtnIcon(R.drawable.selector_nav_btn_close);
        titleBar.setTopLeftClickListener(v -> presenter.finishWithResult(Activity.RESULT_CANCELED));
        titleBar.setTopRightClickListener(v -> presenter.finishWithResult(Activity.RESULT_OK));
        presenter = new NormalFileListPresenter(this);
        presenter.onInit();
    }

    @Override
    public void onBackPressed() {
        if (!presenter.goBack()) {
            presenter.finishWithResult(Activity.RESULT_FIRST_USER);
        }
    }
}
