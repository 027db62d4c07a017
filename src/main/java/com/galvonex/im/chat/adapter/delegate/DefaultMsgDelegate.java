package com.galvonex.im.chat.adapter.delegate;

import android.app.Activity;
import android.text.TextUtils;

import com.galvonex.common.ui.adapter.recyclerview.base.ViewHolder;
import com.galvonex.im.pin.PinModel;
import com.nbg.melvenix.client.R;

/** Any other message: its text, or a note that this version can't show it (a voice, added after this, plays in its own row). */
public class DefaultMsgDelegate extends ItemDelegateBase<PinModel> {

    public DefaultMsgDelegate(Activity activity) {
        super(activity);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.im_pin_msg_text;
    }

    @Override
    public boolean isForViewType(PinModel item, int position) {
        return !item.footer && item.bizMsgInfo.msgType != pindelegate.PinAudioHelper.MSG_TYPE_VOICE;
    }

    @Override
    public void convert(ViewHolder holder, PinModel item, int position) {
        String content = item.bizMsgInfo.content;
        holder.setText(R.id.im_pin_msg_text, TextUtils.isEmpty(content) ? activity.getString(R.string.im_pin_unknown_msg) : content);
    }
}
