package com.galvonex.im.chat.adapter.viewholder.replyMsg;

import android.app.Activity;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.galvonex.im.chat.adapter.data.ContentHolder;
import com.galvonex.im.chat.adapter.viewholder.TextMsgHolder;
import com.galvonex.im.chat.entity.TextMsgEntity;
import com.galvonex.im.chat.entity.replyMsg.ReplyMsgEntity;
import com.nbg.melvenix.client.R;

import app.im.callback.MsgCallback;
import app.im.span.TextSpanHelper;

/**
 * A reply row: the reply's text (its links tappable) and the quote's sender; a tap on the quote
 * shows the quoted message.
 */
public class ReplyMsgHolder extends ContentHolder {
    protected final Activity activity;
    protected final TextSpanHelper.TextSpanConfig spanConfig;
    private final TextView content;
    private final TextView quoteName;
    protected final View quote;

    public ReplyMsgHolder(Activity activity, View itemView, TextSpanHelper.TextSpanConfig spanConfig) {
        super(itemView);
        this.activity = activity;
        this.spanConfig = spanConfig;
        content = itemView.findViewById(R.id.reply_msg_content);
        quoteName = itemView.findViewById(R.id.reply_quote_name);
        quote = itemView.findViewById(R.id.reply_quote);
    }

    protected void bindReply(final ReplyMsgEntity item, final MsgCallback callBack) {
        TextMsgEntity text = new TextMsgEntity();
        text.msgType = 2;
        text.content = item.content;
        content.setText(TextMsgHolder.formatContent(text, new SpannableString(item.content == null ? "" : item.content),
                R.color.theme_fc18, content, 0, spanConfig, false));
        content.setMovementMethod(LinkMovementMethod.getInstance());
        quoteName.setText(activity.getString(R.string.reply_quote_name, item.replyPersonName));
        quote.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onQuoteClick(item.replyMsgId);
            }
        });
    }
}
