package com.melvenix.android.dailog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import com.melvenix.android.domain.MediaMessage;
import com.melvenix.android.util.SharedUtil;
import com.nbg.melvenix.client.R;

/**
 * Shares a message out of the app: one button a way (WeChat, Moments, QQ, SMS), or only the way
 * asked for. SMS opens the messaging app with the text; the others go through the sharing SDK.
 * The listener hears the way chosen.
 */
public class ShareOtherDialog extends Dialog {

    public interface ShareSelectionListener {
        void onSelected(String shareWay);
    }

    static final String[] WAYS = {"wechat", "moments", "qq", "sms"};
    private static final int[] LABELS = {R.string.share_way_wechat, R.string.share_way_moments,
            R.string.share_way_qq, R.string.share_way_sms};

    private final Activity activity;
    private final LinearLayout root;
    private ShareSelectionListener listener;
    private String shareWay;
    private boolean textShare;
    private boolean showPreview = true;
    private boolean showSaveButton;
    private MediaMessage message;

    public ShareOtherDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        setContentView(root);
    }

    public void setOnShareWaySelectListener(ShareSelectionListener listener) {
        this.listener = listener;
    }

    /** Only this way is offered; empty offers all. */
    public void setShareWay(String shareWay) {
        this.shareWay = shareWay;
    }

    public void setTextShare(boolean textShare) {
        this.textShare = textShare;
    }

    public void setShowPreview(boolean showPreview) {
        this.showPreview = showPreview;
    }

    public void setShowSaveButton(boolean showSaveButton) {
        this.showSaveButton = showSaveButton;
    }

    public void show(MediaMessage message) {
        share(message);
    }

    /** Shows the ways for the message. */
    public void share(MediaMessage message) {
        this.message = message;
        root.removeAllViews();
        if (showPreview && !TextUtils.isEmpty(message.shareTitle)) {
            setTitle(message.shareTitle);
        }
        for (int i = 0; i < WAYS.length; i++) {
            final String way = WAYS[i];
            if (!TextUtils.isEmpty(shareWay) && !shareWay.contains(way)) {
                continue;
            }
            Button button = new Button(activity);
            button.setText(LABELS[i]);
            button.setTag(way);
            button.setOnClickListener(v -> choose(way));
            root.addView(button);
        }
        show();
    }

    private void choose(String way) {
        dismiss();
        if (listener != null) {
            listener.onSelected(way);
        }
        if ("sms".equals(way)) {
            String text = textShare || TextUtils.isEmpty(message.shareUrl) ? message.shareContent
                    : (message.shareTitle == null ? "" : message.shareTitle + " ") + message.shareUrl;
            try {
                activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
                        .putExtra("sms_body", text));
            } catch (ActivityNotFoundException e) {
                // no messaging app
            }
        } else {
            message.shareTarget = indexOf(way);
            new SharedUtil(activity).share(message);
        }
    }

    static int labelOf(int index) {
        return LABELS[index];
    }

    private static int indexOf(String way) {
        for (int i = 0; i < WAYS.length; i++) {
            if (WAYS[i].equals(way)) {
                return i;
            }
        }
        return -1;
    }
}
