package com.melvenix.android.dailog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.domain.MediaMessage;
import com.melvenix.android.util.SharedUtil;
import com.nbg.melvenix.client.R;

/**
 * Invites colleagues out of the app: the description above one button a way (or only the ways
 * asked for) and "cancel". SMS opens the messaging app with the invitation and reports it sent
 * (the invite-result broadcast); the others go through the sharing SDK, which reports its own.
 */
public class ShareDialog extends Dialog {
    public static final String ACTION_INVITE_RESULT = "com.galvonex.share.invitejoingroup";

    private final Activity activity;
    private final TextView description;
    private final LinearLayout ways;
    private final Button cancel;
    private String shareWay;

    public ShareDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        description = new TextView(activity);
        description.setId(R.id.share_description);
        ways = new LinearLayout(activity);
        ways.setOrientation(LinearLayout.VERTICAL);
        cancel = new Button(activity);
        cancel.setId(R.id.share_cancel);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        // leaving the sheet with back cancels it as its button does
        setOnCancelListener(d -> cancel.performClick());
        root.addView(description);
        root.addView(ways);
        root.addView(cancel);
        setContentView(root);
    }

    public void setShareWay(String shareWay) {
        this.shareWay = shareWay;
    }

    public void setDescription(String text) {
        description.setText(text);
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        cancel.setOnClickListener(listener);
    }

    public void showDialog() {
        ways.removeAllViews();
        for (int i = 0; i < ShareOtherDialog.WAYS.length; i++) {
            final String way = ShareOtherDialog.WAYS[i];
            if (!TextUtils.isEmpty(shareWay) && !shareWay.contains(way)) {
                continue;
            }
            Button button = new Button(activity);
            button.setText(ShareOtherDialog.labelOf(i));
            button.setTag(way);
            button.setOnClickListener(v -> invite(way));
            ways.addView(button);
        }
        show();
    }

    private void invite(String way) {
        dismiss();
        String text = description.getText().toString();
        if ("sms".equals(way)) {
            boolean sent;
            try {
                activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", text));
                sent = true;
            } catch (ActivityNotFoundException e) {
                sent = false;
            }
            activity.sendBroadcast(new Intent(ACTION_INVITE_RESULT).setPackage(activity.getPackageName())
                    .putExtra("isSuccess", sent));
        } else {
            MediaMessage message = new MediaMessage();
            message.shareType = MediaMessage.TYPE_TEXT;
            message.shareContent = text;
            new SharedUtil(activity).share(message);
        }
    }
}
