package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nbg.melvenix.client.R;

import span.ClickableSpanText;

/**
 * Small helpers about a screen: whether it can still be used (the callers ask under several
 * names), hiding the soft keyboard, finishing it.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** The activity behind a context, or null. */
    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** True when the context is missing, or is (or wraps) an activity that is finishing or destroyed. */
    public static boolean isActivityDestroyed(Context context) {
        if (context == null) {
            return true;
        }
        Activity activity = activityOf(context);
        return activity != null && (activity.isFinishing() || activity.isDestroyed());
    }

    public static boolean isActivityFinished(Context context) { return isActivityDestroyed(context); }

    public static boolean isActivityFinishing(Context context) { return isActivityDestroyed(context); }

    public static boolean isFinishing(Context context) { return isActivityDestroyed(context); }

    public static boolean isFinished(Context context) { return isActivityDestroyed(context); }

    public static boolean isDestroyed(Context context) { return isActivityDestroyed(context); }

    public static boolean isFinishedOrDestroyed(Context context) { return isActivityDestroyed(context); }

    public static boolean isInvalid(Context context) { return isActivityDestroyed(context); }

    public static boolean isActivityInvalid(Context context) { return isActivityDestroyed(context); }

    public static boolean isUnavailable(Context context) { return isActivityDestroyed(context); }

    public static boolean isActivityValid(Context context) { return !isActivityDestroyed(context); }

    /** Hides the soft keyboard of the activity's focused view (or its window). */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Activity activity) { hideKeyboard(activity); }

    public static void hideSoftKeyboard(Activity activity) { hideKeyboard(activity); }

    public static void finishActivity(Activity activity) {
        if (!isActivityDestroyed(activity)) {
            activity.finish();
        }
    }

    /** Puts the drawable at the right end of the text. */
    public static void setRightDrawable(TextView view, int drawableRes) {
        Drawable d = ContextCompat.getDrawable(view.getContext(), drawableRes);
        if (d != null) {
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        }
        view.setCompoundDrawables(null, null, d, null);
    }

    /**
     * Makes the first occurrence of target in the text tappable (in the colour) and shows the
     * text; the text is shown as it is when it holds no target.
     */
    public static void setClickableSpan(Context context, TextView view, SpannableString text, String target,
                                        ClickableSpanText.OnSpanClickListener listener, int colorRes) {
        int start = target == null ? -1 : text.toString().indexOf(target);
        if (start >= 0) {
            text.setSpan(new ClickableSpanText(target, ContextCompat.getColor(context, colorRes), listener),
                    start, start + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
        view.setText(text);
    }

    /**
     * Shows a chat text whose links are already marked: taps on them work, the text and link
     * colours are set, and the given listeners and tag (when not null) go on the view.
     */
    public static void setRichText(Activity activity, TextView view, SpannableString text,
                                   android.view.View.OnClickListener clickListener,
                                   android.view.View.OnLongClickListener longClickListener, Object tag,
                                   int textColor, int linkColor, int highlightColor, boolean selectable) {
        view.setText(text);
        view.setTextColor(ContextCompat.getColor(activity, textColor));
        view.setLinkTextColor(ContextCompat.getColor(activity, linkColor));
        view.setHighlightColor(ContextCompat.getColor(activity, highlightColor) & 0x40FFFFFF);
        if (text.getSpans(0, text.length(), android.text.style.ClickableSpan.class).length > 0) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
        view.setTextIsSelectable(selectable);
        if (clickListener != null) {
            view.setOnClickListener(clickListener);
        }
        if (longClickListener != null) {
            view.setOnLongClickListener(longClickListener);
        }
        if (tag != null) {
            view.setTag(tag);
        }
    }
}
