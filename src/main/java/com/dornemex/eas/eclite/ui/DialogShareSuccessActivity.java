/*
 * Shows the dialog that follows a share and decides where each of its two buttons leads. From the
 * launch intent it reads userId, groupId, appId, appName (falling back to the data URI's query),
 * shareType and a flag for the success image, and resolves the target group through Cache when
 * only a user id was passed. The back-to-app button finishes the flow or sends the user back to an
 * open contact-select or forwarding screen; the stay button broadcasts "light_app_share" and opens
 * the matching chat, or goes to the home screen. The back key is swallowed, so the user has to
 * leave through one of the buttons.
 */
package com.dornemex.eas.eclite.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.ShareConstants;
import com.nbg.melvenix.client.R;
import com.galvonex.contact.personselected.PersonContactsSelectActivity;
import com.galvonex.im.chat.ui.ChatActivity;
import com.galvonex.im.forward.activity.ForwardingSelectActivity;

import activity.ActivityStack;
import app.util.ActivityLauncher;
import util.StringUtils2;

import java.util.List;
import java.util.Map;

/**
 * 分享成功页
 **/
public class DialogShareSuccessActivity extends Activity {
    private Button backToAppButton;
    private Button stayButton;
    /**
     * Kept so the anonymous click listeners can send broadcasts through the activity.
     */
    private Activity activity = this;
    private String userId = null;
    private String groupId;
    private String appId;
    /**
     * Stays null when no group id can be found or the cache has no such group; the stay button
     * then falls back to groupId or userId.
     */
    private Group group = null;
    private ImageView successImage;
    private TextView shareText;
    private boolean showSuccess = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.share_dialog_success);

        userId = getIntent().getStringExtra("userId");
        groupId = getIntent().getStringExtra("groupId");
        appId = getIntent().getStringExtra("appId");

        if (StringUtils2.isEmpty(groupId)) {
            // With no explicit group id, the cache lookup by user id supplies one.
            groupId = Cache.getGroupIdByUserId(userId);
        }

        if (!StringUtils2.isEmpty(groupId)) {
            group = Cache.getGroupById(groupId);
        }

        String appName = getIntent().getStringExtra("appName");
        Uri uri = getIntent().getData();
        if (StringUtils2.isEmpty(appName) && uri != null) {
            appName = uri.getQueryParameter("appName");
        }
        final String shareType = getIntent().getStringExtra("shareType");
        stayButton = (Button) findViewById(R.id.stay_in_paper);
        backToAppButton = (Button) findViewById(R.id.back_to_applications);
        // The app name is put into the button label, or an empty string when none was given.
        backToAppButton.setText(String.format(getString(R.string.ext_538), StringUtils2.isEmpty(appName) ? "" : appName));
        backToAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an app id it broadcasts, closes itself and also closes the current home
                // instance.
                if (TextUtils.isEmpty(appId)) {
                    Intent intent = new Intent("light_app_share");
                    activity.sendBroadcast(intent);
                    finish();
                    HomeMainFragmentActivity.finishCurrentInstance();
                } else {
                    // Goes back to the first open selector found in the activity stack, contact
                    // select first and forwarding second; CLEAR_TOP with cmdFinish is sent to that
                    // screen. If neither is open, the tap does nothing.
                    Map<String, List<Activity>> map = ActivityStack.getActivityMap();
                    if (map != null && map.get(PersonContactsSelectActivity.class.getSimpleName()) != null) {
                        Intent intent = new Intent(DialogShareSuccessActivity.this, PersonContactsSelectActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("cmdFinish", true);
                        startActivity(intent);
                        finish();
                    } else if (map != null && map.get(ForwardingSelectActivity.class.getSimpleName()) != null) {
                        Intent intent = new Intent(DialogShareSuccessActivity.this, ForwardingSelectActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("cmdFinish", true);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });

        if (ShareConstants.ShareTypes.LIGHT_APP.value().equals(shareType)) {
            // 轻应用分享
            backToAppButton.setVisibility(View.GONE);
            stayButton.setText(R.string.sure);
        } else {
            stayButton.setText(R.string.ext_539);
        }
        stayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The broadcast is sent on every tap, before the share type is checked.
                Intent intent = new Intent("light_app_share");
                activity.sendBroadcast(intent);
                if (ShareConstants.ShareTypes.LIGHT_APP.value().equals(shareType) || ShareConstants.ShareTypes.REDPACKET.value().equals(shareType)) {
                    // Targets in order of preference: the cached group, then a bare group id, then
                    // a one-to-one chat by user id, and otherwise the dialog just closes.
                    if (group != null) {
                        openGroupChat(group);
                        return;
                    }
                    if (groupId != null) {
                        ActivityLauncher.openChat(DialogShareSuccessActivity.this, groupId, null, null);
                        finish();
                    } else if (userId != null) {
                        Intent intent1 = new Intent();
                        intent1.putExtra("userId", userId);
                        intent1.setClass(DialogShareSuccessActivity.this, ChatActivity.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        DialogShareSuccessActivity.this.startActivity(intent1);
                        finish();
                    } else
                        finish();
                } else {
                    // For other share types the home screen is launched and this dialog is not
                    // finished.
                    ActivityLauncher.launch(DialogShareSuccessActivity.this, HomeMainFragmentActivity.class);
                }
            }
        });

        showSuccess = getIntent().getBooleanExtra("extra_show_success", false);
        successImage = (ImageView) findViewById(R.id.iv_share_suc);
        successImage.setVisibility(showSuccess ? View.VISIBLE : View.GONE);
        shareText = (TextView) findViewById(R.id.tv_share);
        // If the flag is missing or false, the image is hidden and the text falls back to the tip
        // string.
        if (!showSuccess) {
            shareText.setText(R.string.tip);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false without calling super skips Activity's back tracking, so the back
            // key does not close the dialog.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void openGroupChat(Group group) {
        Intent intent = new Intent();
        intent.setClass(this, ChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("groupId", group.groupId);
        intent.putExtra("header", group);
        intent.putExtra("title", group.groupName);
        // For a group with exactly one participant, that participant's id is passed along as
        // userId.
        if (group.paticipant.size() == 1) {
            intent.putExtra("userId", group.paticipant.get(0).id);
        }

        this.startActivity(intent);
        finish();
    }
}
