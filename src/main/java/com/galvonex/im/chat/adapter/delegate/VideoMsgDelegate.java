package com.galvonex.im.chat.adapter.delegate;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galvonex.common.ui.adapter.recyclerview.base.ViewHolder;
import com.galvonex.im.pin.PinModel;
import com.nbg.melvenix.client.R;

import org.json.JSONException;
import org.json.JSONObject;

import util.ToastUtils;

/** A video message (msgType 10): its name; a tap plays its "url" in the device's video player. */
public class VideoMsgDelegate extends ItemDelegateBase<PinModel> {
    public static final int MSG_TYPE_VIDEO = 10;

    private final LinearLayoutManager layoutManager;
    private final int layoutId;

    public VideoMsgDelegate(Activity activity, LinearLayoutManager layoutManager, int layoutId) {
        super(activity);
        this.layoutManager = layoutManager;
        this.layoutId = layoutId;
    }

    @Override
    public int getItemViewLayoutId() {
        return layoutId;
    }

    @Override
    public boolean isForViewType(PinModel item, int position) {
        return !item.footer && item.bizMsgInfo.msgType == MSG_TYPE_VIDEO;
    }

    @Override
    public void convert(ViewHolder holder, PinModel item, final int position) {
        holder.setText(R.id.message_video_name, item.bizMsgInfo.content);
        final String url = param(item.bizMsgInfo.paramJson).optString("url");
        holder.setOnClickListener(R.id.message_video_name, v -> {
            layoutManager.scrollToPosition(position);
            if (TextUtils.isEmpty(url)) {
                ToastUtils.show(activity, R.string.im_pin_video_missing);
                return;
            }
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "video/*"));
            } catch (ActivityNotFoundException e) {
                ToastUtils.show(activity, R.string.im_pin_video_missing);
            }
        });
    }

    static JSONObject param(String json) {
        try {
            return new JSONObject(json == null ? "{}" : json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
