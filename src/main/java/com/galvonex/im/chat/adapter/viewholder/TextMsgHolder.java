package com.galvonex.im.chat.adapter.viewholder;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galvonex.im.MsgBlockParser;
import com.galvonex.im.chat.entity.TextMsgEntity;

import java.util.regex.Matcher;

import app.im.span.TextSpanHelper;

/**
 * The chat's text message row: how a text message's content is laid out.
 */
public class TextMsgHolder {

    /**
     * The content with its links made tappable in linkColor: for a block message (msgType 23) each
     * block of msg.markBlocks, else each web address in the text. The view is kept to maxWidth.
     */
    public static SpannableString formatContent(TextMsgEntity msg, SpannableString content, int linkColor,
                                                TextView view, int maxWidth, final TextSpanHelper.TextSpanConfig config,
                                                boolean fromSelf) {
        SpannableString result = new SpannableString(content);
        int color = ContextCompat.getColor(view.getContext(), linkColor);
        if (msg.msgType == 23 && msg.markBlocks != null) {
            for (MsgBlockParser.Block block : msg.markBlocks) {
                int end = block.start + block.length;
                if (block.start >= 0 && block.length > 0 && end <= result.length()) {
                    result.setSpan(new Link(block.uri, color, config), block.start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } else {
            Matcher m = Patterns.WEB_URL.matcher(result);
            while (m.find()) {
                result.setSpan(new Link(m.group(), color, config), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (maxWidth > 0) {
            view.setMaxWidth(maxWidth);
        }
        return result;
    }

    private static class Link extends ClickableSpan {
        private final String uri;
        private final int color;
        private final TextSpanHelper.TextSpanConfig config;

        Link(String uri, int color, TextSpanHelper.TextSpanConfig config) {
            this.uri = uri;
            this.color = color;
            this.config = config;
        }

        @Override
        public void onClick(View widget) {
            if (config != null) {
                config.onLinkClick(uri);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(false);
        }
    }
}
