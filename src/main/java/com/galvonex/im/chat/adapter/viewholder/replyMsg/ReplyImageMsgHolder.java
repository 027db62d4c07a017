package com.galvonex.im.chat.adapter.viewholder.replyMsg;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.galvonex.im.chat.entity.replyMsg.ReplyImageMsgEntity;
import com.nbg.melvenix.client.R;

import app.im.callback.MsgCallback;
import app.im.span.TextSpanHelper;
import image.ImageLoader;

/** A reply that quotes a picture: the picture small beside the quote's sender. */
public class ReplyImageMsgHolder extends ReplyMsgHolder {
    private final ImageView image;

    public ReplyImageMsgHolder(Activity activity, View itemView, TextSpanHelper.TextSpanConfig spanConfig) {
        super(activity, itemView, spanConfig);
        image = itemView.findViewById(R.id.reply_quote_image);
    }

    public void bindReplyMsg(ReplyImageMsgEntity item, MsgCallback callBack) {
        bindReply(item, callBack);
        ImageLoader.load(activity, item.replyUrl, image);
    }
}
