/*
 * Renders Adaptive Cards TextBlock elements as TextViews whose links open through WebLauncher
 * instead of the default URL handling. render expands and styles the text, swaps every URLSpan for
 * a ClickableUrlSpan, and attaches a LinkTouchListener built on the same builder, so touch points
 * are mapped to spans by hand. The single instance from getInstance is what
 * InteractiveCardRenderer registers for the TextBlock type.
 */
package card.view;

import android.app.Activity;
import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.melvenix.android.config.MelvenixApplication;

import app.util.WebLauncher;

import io.adaptivecards.objectmodel.BaseCardElement;
import io.adaptivecards.objectmodel.HostConfig;
import io.adaptivecards.objectmodel.TextBlock;
import io.adaptivecards.renderer.RenderArgs;
import io.adaptivecards.renderer.RenderedAdaptiveCard;
import io.adaptivecards.renderer.TagContent;
import io.adaptivecards.renderer.Util;
import io.adaptivecards.renderer.actionhandler.ICardActionHandler;
import io.adaptivecards.renderer.readonly.DateTimeParser;
import io.adaptivecards.renderer.readonly.RendererUtil;
import io.adaptivecards.renderer.readonly.TextBlockRenderer;

public class SpannableTextBlockRenderer extends TextBlockRenderer {
    private static SpannableTextBlockRenderer instance = null;

    public SpannableTextBlockRenderer() {
    }

    /**
     * Creates the shared renderer on the first call and returns that same object afterwards.
     */
    public static SpannableTextBlockRenderer getInstance() {
        if (instance == null) {
            instance = new SpannableTextBlockRenderer();
        }

        return instance;
    }

    @Override
    public View render(RenderedAdaptiveCard renderedCard, Context context, FragmentManager fragmentManager, ViewGroup viewGroup, BaseCardElement baseCardElement, ICardActionHandler cardActionHandler, HostConfig hostConfig, RenderArgs renderArgs) throws Exception {
        TextBlock textBlock = (TextBlock)Util.castTo(baseCardElement, TextBlock.class);
        // An empty text yields no view, and nothing is added to viewGroup.
        if (textBlock.GetText().isEmpty()) {
            return null;
        } else {
            TextView textView = new TextView(context);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with a height that fits the
            // text.
            textView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            TagContent tagContent = new TagContent(textBlock);
            textView.setTag(tagContent);
            DateTimeParser dateParser = new DateTimeParser(textBlock.GetLanguage());
            // Date and time functions in the text are expanded using the block's language before
            // special text handling turns the result into styled text.
            String generatedText = dateParser.GenerateString(textBlock.GetTextForDateParsing());
            CharSequence textToDisplay = RendererUtil.handleSpecialText(generatedText);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(textToDisplay);
            URLSpan[] spans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), URLSpan.class);

            // 用可点击的链接替换原有的 URLSpan
            for (URLSpan span : spans) {
                int start = spannableStringBuilder.getSpanStart(span);
                int end = spannableStringBuilder.getSpanEnd(span);
                String url = span.getURL();
                ClickableUrlSpan clickableUrlSpan = new ClickableUrlSpan(url);
                // Start and end are read before removal, because a removed span no longer has a
                // position; 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does
                // not join the link.
                spannableStringBuilder.removeSpan(span);
                spannableStringBuilder.setSpan(clickableUrlSpan, start, end, 33);
            }

            textView.setText(spannableStringBuilder);
            // Non-wrapping blocks are limited to one line here and again after styling below.
            if (!textBlock.GetWrap()) {
                textView.setMaxLines(1);
            }

            textView.setEllipsize(TextUtils.TruncateAt.END);
            // The listener reads spans from this builder and sets its selection, and this is the
            // builder whose URLSpans were just replaced.
            textView.setOnTouchListener(new LinkTouchListener(spannableStringBuilder));
            textView.setHorizontallyScrolling(false);
            TextBlockRenderer.applyTextFormat(textView, hostConfig, textBlock.GetStyle(), textBlock.GetFontType(), textBlock.GetTextWeight(), renderArgs);
            TextBlockRenderer.applyTextSize(textView, hostConfig, textBlock.GetStyle(), textBlock.GetFontType(), textBlock.GetTextSize(), renderArgs);
            TextBlockRenderer.applyTextColor(textView, hostConfig, textBlock.GetStyle(), textBlock.GetTextColor(), textBlock.GetIsSubtle(), renderArgs.getContainerStyle(), renderArgs);
            TextBlockRenderer.applyHorizontalAlignment(textView, textBlock.GetHorizontalAlignment(), renderArgs);
            TextBlockRenderer.applyAccessibilityHeading(textView, textBlock.GetStyle());
            // The element's maxLines applies only when wrapping. For example, wrap=true with
            // maxLines=3 gives at most three lines ending in an ellipsis, while wrap=false gives
            // one line whatever maxLines says.
            int maxLines = (int)textBlock.GetMaxLines();
            if (maxLines > 0 && textBlock.GetWrap()) {
                textView.setMaxLines(maxLines);
            } else if (!textBlock.GetWrap()) {
                textView.setMaxLines(1);
            }

            // The view is added to the parent and also returned to the card renderer.
            viewGroup.addView(textView);
            return textView;
        }
    }

    /**
     * Link span whose click opens its URL through WebLauncher in the application's current top
     * activity.
     */
    static class ClickableUrlSpan extends URLSpan {
        public ClickableUrlSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            Activity activity = MelvenixApplication.getInstance().getTopActivity();
            // With no top activity the click does nothing.
            if (activity != null) {
                WebLauncher.openUrl(activity, getURL(), null);
            }
        }
    }

    /**
     * Maps touch points to character offsets and dispatches the ClickableSpan found there in the
     * shared Spannable.
     */
    static class LinkTouchListener implements View.OnTouchListener {
        Spannable spannable;

        public LinkTouchListener(Spannable spannable) {
            this.spannable = spannable;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            if (!(v instanceof TextView)) {
                return false;
            } else {
                TextView textView = (TextView)v;
                // Only ACTION_UP (1) and ACTION_DOWN (0) are handled; moves and cancels return
                // false unconsumed.
                if (action != 1 && action != 0) {
                    return false;
                } else {
                    int x = (int)event.getX();
                    int y = (int)event.getY();
                    // Converts view coordinates into layout coordinates by removing padding and
                    // adding scroll; a tap at x=40 with 16px left padding and no scroll lands at
                    // layout x=24.
                    x -= textView.getTotalPaddingLeft();
                    y -= textView.getTotalPaddingTop();
                    x += textView.getScrollX();
                    y += textView.getScrollY();
                    Layout layout = textView.getLayout();
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, (float)x);
                    // With start and end both at off, the query returns the spans covering that
                    // character.
                    ClickableSpan[] links = this.spannable.getSpans(off, off, ClickableSpan.class);
                    if (links.length != 0) {
                        // Down highlights the link by selecting its range and up fires its click;
                        // returning true consumes the down, so the matching up also reaches this
                        // listener.
                        if (action == 1) {
                            links[0].onClick(textView);
                        } else if (action == 0) {
                            Selection.setSelection(this.spannable, this.spannable.getSpanStart(links[0]), this.spannable.getSpanEnd(links[0]));
                        }

                        return true;
                    } else {
                        // A touch off any link clears the highlight and returns false, so the
                        // TextView handles the event itself.
                        Selection.removeSelection(this.spannable);
                        return false;
                    }
                }
            }
        }
    }
}
