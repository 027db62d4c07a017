package com.galvonex.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galvonex.ui.viewHolder.KdFileMainViewHolder;
import com.melvenix.android.ui.SwipeBackActivity;
import com.nbg.melvenix.client.R;

/**
 * The file picker that sends files into a chat or a group's folder: its list is the
 * KdFileMainViewHolder delegate, which reads the extras set here (the group, the folder the files
 * go to, whether to go on to the chat).
 */
public class KdFileMainActivity extends SwipeBackActivity {

    /** Picks files for groupId's folder dirId (named dirName), for a result under requestCode. */
    public static void startForResult(Activity activity, String groupId, String dirId, String dirName,
                                      boolean jumpToChat, int requestCode) {
        Intent intent = new Intent(activity, KdFileMainActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("from_dir_id", dirId);
        intent.putExtra("from_dir_name", dirName);
        intent.putExtra("is_jump_2_chatact", jumpToChat);
        activity.startActivityForResult(intent, requestCode);
    }

    private KdFileMainViewHolder viewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_kd_file_main);
        setupWindow(this);
        titleBar.setTopTitle(getString(R.string.file_select_title));
        viewHolder = new KdFileMainViewHolder(this);
        viewHolder.onInit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        viewHolder.onActivityResult(requestCode, resultCode, data);
    }
}
