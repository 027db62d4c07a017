package span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A tappable stretch of text in the given colour (underlined unless told otherwise); a tap hands
 * the span's text to the listener. The TextView needs LinkMovementMethod for taps to arrive.
 */
public class ClickableSpanText extends ClickableSpan {

    public interface OnSpanClickListener {
        void onSpanClick(String text);
    }

    public interface ClickCallback {
        void onClick(String text);
    }

    private final String text;
    private final int color;
    private final OnSpanClickListener listener;
    private final boolean underline;

    public ClickableSpanText(String text, int color, OnSpanClickListener listener, boolean underline) {
        this.text = text;
        this.color = color;
        this.listener = listener;
        this.underline = underline;
    }

    public ClickableSpanText(String text, int color, OnSpanClickListener listener) {
        this(text, color, listener, true);
    }

    public ClickableSpanText(String text, int color, final ClickCallback callback) {
        this(text, color, callback == null ? null : new OnSpanClickListener() {
            @Override
            public void onSpanClick(String t) {
                callback.onClick(t);
            }
        }, true);
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onSpanClick(text);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(underline);
    }
}
