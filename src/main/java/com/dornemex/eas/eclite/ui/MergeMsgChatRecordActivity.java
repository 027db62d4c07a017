/*
 * Shows a merged chat record. start puts the merge id and title in the intent, onCreate reads them
 * and sends a ChatRecordRequest through AsyncTaskRunner, and a successful answer fills the list
 * through MergeAdapter. The task id is kept so onDestroy can cancel the request. Voice playback
 * stops whenever the screen pauses or closes.
 */
package com.dornemex.eas.eclite.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.SwipeBackActivity;
import com.dornemex.eas.eclite.message.ChatRecordRequest;
import com.dornemex.eas.eclite.message.ChatRecordResponse;
import com.dornemex.eas.eclite.support.net.NetworkClient;
import com.nbg.melvenix.client.R;
import com.galvonex.utils.DeviceTypeUtils;

import app.util.ActivityUtils;
import util.ToastUtils;

import app.widget.MergeAdapter;

import task.AsyncTaskRunner;
import voice.VoicePlayer;

public class MergeMsgChatRecordActivity extends SwipeBackActivity {
    private String title = "";
    private ListView listView;
    protected MergeAdapter adapter;
    private RelativeLayout chatLayout;
    /**
     * Stays -1 until requestMergeRecords stores the id that AsyncTaskRunner.execute returns.
     */
    private int loadTaskId = -1;
    private String mergeId;

    /** Opens the merged chat record; from tells who opened it (0 a light app). */
    public static void start(android.app.Activity activity, String mergeId, String title, int from) {
        activity.startActivity(new android.content.Intent(activity, MergeMsgChatRecordActivity.class)
                .putExtra("mergeId", mergeId)
                .putExtra("title", title)
                .putExtra("from", from));
    }

    private void initViews() {
        this.title = getIntent().getStringExtra("title");
        this.mergeId = getIntent().getStringExtra("mergeId");
        initBase(this);
        this.listView = (ListView) findViewById(R.id.common_listView);
        this.chatLayout = (RelativeLayout) findViewById(R.id.chat_lay);
        DeviceTypeUtils.adaptLayout(this, this.chatLayout);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        this.titleBar.setTopTitle(this.title);
        this.titleBar.getTopRightBtn().setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merge_msg_chat_record_activity);
        // initViews must run first: it reads mergeId, which the request needs.
        initViews();
        loadChatRecords();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the load by the id kept in loadTaskId, then stops any voice that is playing.
        AsyncTaskRunner.get().getExecutor().cancel(this.loadTaskId, true);
        VoicePlayer.stop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        VoicePlayer.stop();
    }

    private void loadChatRecords() {
        requestMergeRecords();
    }

    private void requestMergeRecords() {
        this.loadTaskId = AsyncTaskRunner.execute(null, new AsyncTaskRunner.TaskCallback<String>() {
            ChatRecordResponse response = null;

            @Override
            public void doInBackground(String arguments) throws AbsException {
                ChatRecordRequest request = new ChatRecordRequest();
                request.mergeId = MergeMsgChatRecordActivity.this.mergeId;
                this.response = new ChatRecordResponse();
                NetworkClient.send(request, this.response);
            }

            @Override
            public void onSuccess(String result) {
                // A finished activity gets no adapter. A null or not-ok response shows the
                // toast_69 message instead of the list.
                if (!ActivityUtils.isActivityFinished(MergeMsgChatRecordActivity.this)) {
                    if (this.response == null || !this.response.isOk()) {
                        ToastUtils.show(MergeMsgChatRecordActivity.this, MergeMsgChatRecordActivity.this.getString(R.string.toast_69));
                        return;
                    }
                    MergeMsgChatRecordActivity.this.adapter = new MergeAdapter(MergeMsgChatRecordActivity.this, this.response.records);
                    MergeMsgChatRecordActivity.this.listView.setAdapter(MergeMsgChatRecordActivity.this.adapter);
                }
            }

            @Override
            public void onError(String result, AbsException e) {
                ToastUtils.show(MergeMsgChatRecordActivity.this, MergeMsgChatRecordActivity.this.getString(R.string.toast_69));
            }
        });
    }
}
