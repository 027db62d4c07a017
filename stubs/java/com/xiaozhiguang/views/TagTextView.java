/*
 * Stand-in for the TagTextView widget library (not served by a registry here): a TextView that
 * shows a tag, a short label drawn on a background drawable in its own colour, before or after the
 * content, or over a given range of the text. Only the members the app calls.
 */
package com.xiaozhiguang.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class TagTextView extends TextView {
    public static final int TAGS_INDEX_AT_START = 0;
    public static final int TAGS_INDEX_AT_END = 1;

    private int tagTextColor = Color.WHITE;
    private int tagBackground;
    private int tagsIndex = TAGS_INDEX_AT_START;

    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagTextColor(String color) {
        tagTextColor = Color.parseColor(color);
    }

    public void setTagsBackgroundStyle(int drawableRes) {
        tagBackground = drawableRes;
    }

    public void setTagsIndex(int index) {
        tagsIndex = index;
    }

    /** The content with the tag before or after it (setTagsIndex). */
    public void setSingleTagAndContent(String tag, String content) {
        String body = content == null ? "" : content;
        String text = tagsIndex == TAGS_INDEX_AT_END ? body + tag : tag + body;
        int start = tagsIndex == TAGS_INDEX_AT_END ? body.length() : 0;
        setTagAnyway(start, start + tag.length(), text);
    }

    /** The text, its characters from start to end drawn as the tag. */
    public void setTagAnyway(int start, int end, String text) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new TagSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannable);
    }

    private final class TagSpan extends ReplacementSpan {
        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return (int) paint.measureText(text, start, end) + pad() * 3;
        }

        private int pad() {
            return (int) (4 * getResources().getDisplayMetrics().density);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            float width = paint.measureText(text, start, end);
            if (tagBackground != 0) {
                Drawable background = getResources().getDrawable(tagBackground, null);
                background.setBounds((int) x + pad(), top, (int) (x + width) + pad() * 3, bottom);
                background.draw(canvas);
            }
            int color = paint.getColor();
            paint.setColor(tagTextColor);
            canvas.drawText(text, start, end, x + pad() * 2, y, paint);
            paint.setColor(color);
        }
    }
}
