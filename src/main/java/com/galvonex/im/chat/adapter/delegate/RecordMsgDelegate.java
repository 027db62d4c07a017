package com.galvonex.im.chat.adapter.delegate;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvonex.common.ui.adapter.recyclerview.base.ViewHolder;
import com.galvonex.im.pin.PinModel;
import com.nbg.melvenix.client.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A chat record (msgType 16, messages forwarded together): its title, then one line a message
 * ("name: content") of its param's "list".
 */
public class RecordMsgDelegate extends ItemDelegateBase<PinModel> {
    public static final int MSG_TYPE_RECORD = 16;

    private final int layoutId;
    private final int containerId;

    public RecordMsgDelegate(Activity activity, int layoutId, int containerId) {
        super(activity);
        this.layoutId = layoutId;
        this.containerId = containerId;
    }

    @Override
    public int getItemViewLayoutId() {
        return layoutId;
    }

    @Override
    public boolean isForViewType(PinModel item, int position) {
        return !item.footer && item.bizMsgInfo.msgType == MSG_TYPE_RECORD;
    }

    @Override
    public void convert(ViewHolder holder, PinModel item, int position) {
        ViewGroup container = holder.getView(containerId);
        container.removeAllViews();
        TextView title = new TextView(activity);
        title.setText(item.bizMsgInfo.content);
        title.setTextColor(activity.getResources().getColor(R.color.fc1));
        container.addView(title);
        JSONArray lines = VideoMsgDelegate.param(item.bizMsgInfo.paramJson).optJSONArray("list");
        for (int i = 0; lines != null && i < lines.length(); i++) {
            JSONObject line = lines.optJSONObject(i);
            if (line != null) {
                TextView text = new TextView(activity);
                text.setText(line.optString("name") + ": " + line.optString("content"));
                text.setTextColor(activity.getResources().getColor(R.color.fc2));
                container.addView(text);
            }
        }
    }
}
