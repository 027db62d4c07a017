/*
 * Shows a file list for the user and group passed in the "userId" and "groupId" extras, with
 * "userName" as the title. All list work is handed to MyAllFilesViewHolder, and lifecycle
 * callbacks are forwarded to it. Results from screens the holder starts come back to this
 * activity.
 */
package com.galvonex.chatfile.history.myallfile;

import android.content.Intent;
import android.os.Bundle;

import com.didi.drouter.annotation.Router;
import com.melvenix.android.ui.SwipeBackActivity;
import com.nbg.melvenix.client.R;

@Router(uri = "cloudhub://file/myAllFiles")
public class MyAllFilesActivity extends SwipeBackActivity {

    private MyAllFilesViewHolder viewHolder;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        titleBar.setTopTextColor(R.color.fc1);
        titleBar.setRightBtnTextColor(R.color.fc5);
        titleBar.setTopTitle(getIntent().getExtras().getString("userName"));
        titleBar.setTopLeftClickListener(v -> finish());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 99 only refreshes the list. 100 is the code selectFileFromMyFiles uses, and a successful
        // pick is passed straight back to this screen's caller before it closes. Any other code,
        // such as 102 from the file preview, is ignored here.
        if (requestCode == 99) {
            viewHolder.refreshAdapter();
        } else if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                setResult(resultCode, data);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the holder's onInit runs, because onInit looks up the
        // list, the no-file view and the upload button by id.
        setContentView(R.layout.xtfile_detail_chat);
        initActionBar(this);

        viewHolder = new MyAllFilesViewHolder(
                this,
                getIntent().getExtras().getString("groupId"),
                getIntent().getExtras().getString("userId"));
        viewHolder.onInit();
    }

    @Override
    protected void onDestroy() {
        // In the holder, onShow cancels the pending file-list request through its loader.
        viewHolder.onShow();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewHolder.onHide();
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewHolder.onRelease();
    }

}
