package com.galvonex.im.chat.adapter.delegate;

import android.app.Activity;
import android.text.util.Linkify;
import android.widget.TextView;

import com.galvonex.common.ui.adapter.recyclerview.base.ViewHolder;
import com.galvonex.im.pin.PinModel;
import com.nbg.melvenix.client.R;

import java.util.List;

/** A text message (msgType 2, or 23 in blocks): its text, with web addresses to tap. */
public class MsgDelegate extends ItemDelegateBase<PinModel> {
    private final List<PinModel> items;

    public MsgDelegate(Activity activity, List<PinModel> items) {
        super(activity);
        this.items = items;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.im_pin_msg_text;
    }

    @Override
    public boolean isForViewType(PinModel item, int position) {
        return !item.footer && (item.bizMsgInfo.msgType == 2 || item.bizMsgInfo.msgType == 23);
    }

    @Override
    public void convert(ViewHolder holder, PinModel item, int position) {
        TextView text = holder.getView(R.id.im_pin_msg_text);
        text.setText(item.bizMsgInfo.content);
        Linkify.addLinks(text, Linkify.WEB_URLS);
    }
}
