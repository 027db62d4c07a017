package com.galvonex.guide;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.nbg.melvenix.client.R;

/**
 * The guide's page texts and its end panel. The title of the current page follows the swipe
 * (fading and sinking as it is dragged away); once the guide has ended (enabled), the panel with
 * the start and replay buttons shows.
 */
public class PageHelper {

    private final TextView title;
    private final View endPanel;
    private final View startButton;
    private final View replayButton;
    private final String[] titles;
    private int offset;

    public PageHelper(Activity activity) {
        title = activity.findViewById(R.id.guide_page_title);
        endPanel = activity.findViewById(R.id.guide_end);
        startButton = activity.findViewById(R.id.guide_start);
        replayButton = activity.findViewById(R.id.guide_replay);
        titles = activity.getResources().getStringArray(R.array.guide_page_titles);
    }

    /** The height of the pages: a title dragged away sinks by a tenth of it. */
    public void setPosition(int height) {
        offset = height / 10;
    }

    public void attach(GuideTouchHelper touchHelper) {
        touchHelper.addOnPageListener(new GuideTouchHelper.OnPageListener() {
            @Override
            public void onPage(int page, float rate) {
                title.setText(titles[Math.min(page, titles.length - 1)]);
                title.setAlpha(1f - Math.abs(rate));
                title.setTranslationY(Math.abs(rate) * offset);
            }
        });
    }

    public void setOnStartClickListener(View.OnClickListener listener) {
        startButton.setOnClickListener(listener);
    }

    public void setOnReplayClickListener(View.OnClickListener listener) {
        replayButton.setOnClickListener(listener);
    }

    public void setEnabled(boolean enabled) {
        endPanel.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void hide() {
        title.setVisibility(View.INVISIBLE);
    }

    public void reset() {
        endPanel.setVisibility(View.GONE);
        title.setVisibility(View.VISIBLE);
        title.setText(titles[0]);
        title.setAlpha(1f);
        title.setTranslationY(0);
    }
}
