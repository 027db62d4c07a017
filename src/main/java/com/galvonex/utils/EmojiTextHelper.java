package com.galvonex.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the emoji codes of a message text ("[name]") as their pictures.
 */
public final class EmojiTextHelper {
    /** Emoji code -> drawable. */
    public static final Map<String, Integer> emojiResMap = new HashMap<>();

    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]+\\]");

    private EmojiTextHelper() {
    }

    /** The text with each known emoji code drawn as its picture, at the text's size. */
    public static SpannableString toSpannable(Context context, String text) {
        SpannableString result = new SpannableString(text == null ? "" : text);
        Matcher m = CODE.matcher(result);
        while (m.find()) {
            Integer res = emojiResMap.get(m.group());
            if (res == null) {
                continue;
            }
            Drawable d = context.getResources().getDrawable(res, null);
            int size = (int) (context.getResources().getDisplayMetrics().scaledDensity * 18);
            d.setBounds(0, 0, size, size);
            result.setSpan(new ImageSpan(d), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }
}
