package com.galvonex.im.forward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.Group;
import com.galvonex.im.chat.ui.ChatActivity;

import java.util.List;

import forward.ShareableItem;

/**
 * Asks before forwarding: names the target chats; "发送" opens the (first) target's chat with the
 * messages of data under requestCode, and that screen's result closes this dialog.
 */
public class ForwardDialog extends Dialog {

    public ForwardDialog(final Activity activity, final List<ShareableItem> targets, final Intent data, final int requestCode) {
        super(activity);
        StringBuilder names = new StringBuilder();
        for (ShareableItem target : targets) {
            if (target instanceof Group) {
                names.append(names.length() == 0 ? "" : "、").append(((Group) target).groupName);
            }
        }
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(activity);
        text.setText("发送给：" + names);
        root.addView(text);
        Button send = new Button(activity);
        send.setText("发送");
        send.setOnClickListener(v -> {
            for (ShareableItem target : targets) {
                if (target instanceof Group) {
                    Intent intent = new Intent(activity, ChatActivity.class);
                    intent.putExtras(data);
                    intent.putExtra("groupId", ((Group) target).groupId);
                    activity.startActivityForResult(intent, requestCode);
                    return;
                }
            }
        });
        root.addView(send);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel);
        setContentView(root);
    }

    public void handleResult(Intent data) {
        dismiss();
    }
}
