package span;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds a text with tappable parts: each part is found in the text, tapping it calls its
 * listener; build() puts the text into the view and makes the taps arrive.
 */
public class ClickableSpanBuilder {

    public interface OnClickListener {
        void onClick(View view, String text);
    }

    private final TextView view;
    private final String text;
    private final List<Object[]> spans = new ArrayList<>();
    private final Map<String, Integer> colors = new HashMap<>();

    private ClickableSpanBuilder(TextView view, String text) {
        this.view = view;
        this.text = text;
    }

    public static ClickableSpanBuilder create(TextView view, String text) {
        return new ClickableSpanBuilder(view, text);
    }

    public ClickableSpanBuilder addSpan(OnClickListener listener, boolean underline, String part) {
        spans.add(new Object[]{listener, underline, part});
        return this;
    }

    /** Colours the parts with the colour resource. */
    public ClickableSpanBuilder setColor(int colorRes, String... parts) {
        for (String part : parts) {
            colors.put(part, ContextCompat.getColor(view.getContext(), colorRes));
        }
        return this;
    }

    public void build() {
        SpannableString spannable = new SpannableString(text);
        for (Object[] span : spans) {
            final OnClickListener listener = (OnClickListener) span[0];
            final boolean underline = (Boolean) span[1];
            final String part = (String) span[2];
            final Integer color = colors.get(part);
            int start = text.indexOf(part);
            if (start < 0) {
                continue;
            }
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onClick(widget, part);
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    super.updateDrawState(paint);
                    paint.setUnderlineText(underline);
                    if (color != null) {
                        paint.setColor(color);
                    }
                }
            }, start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(spannable);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
