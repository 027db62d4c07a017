package com.galvonex.im.chat.adapter.viewholder.replyMsg;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galvonex.im.chat.entity.replyMsg.ReplyLinkMsgEntity;
import com.nbg.melvenix.client.R;

import app.im.callback.MsgCallback;
import app.im.span.TextSpanHelper;

/** A reply that quotes a link or a share: its title; a tap on the title opens its address. */
public class ReplyLinkMsgHolder extends ReplyMsgHolder {
    private final TextView title;

    public ReplyLinkMsgHolder(Activity activity, View itemView, TextSpanHelper.TextSpanConfig spanConfig) {
        super(activity, itemView, spanConfig);
        title = itemView.findViewById(R.id.reply_quote_title);
    }

    public void bindReplyMsg(final ReplyLinkMsgEntity item, MsgCallback callBack) {
        bindReply(item, callBack);
        title.setText(item.replyContent);
        title.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(item.replyUrl) && spanConfig != null) {
                spanConfig.onLinkClick(item.replyUrl);
            }
        });
    }
}
