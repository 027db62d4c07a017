package com.melvenix.android.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nbg.melvenix.client.R;

/**
 * The row at the end of a paged list: empty while idle, a spinner with "loading" while the next
 * page loads, and the end text once there is no more.
 */
public class LoadingFooter {

    public enum State { Idle, Loading, TheEnd }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinearLayout view;
    private final ProgressBar progress;
    private final TextView text;
    private String endText;
    private State state = State.Idle;

    public LoadingFooter(Context context) {
        view = new LinearLayout(context);
        view.setGravity(Gravity.CENTER);
        int h = (int) (48 * context.getResources().getDisplayMetrics().density);
        view.setMinimumHeight(h);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        text = new TextView(context);
        text.setTextColor(context.getResources().getColor(R.color.fc3));
        view.addView(progress);
        view.addView(text);
        endText = context.getString(R.string.loading_footer_end);
        setState(State.Idle);
    }

    public View getView() {
        return view;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        handler.removeCallbacksAndMessages(null);
        this.state = state;
        progress.setVisibility(state == State.Loading ? View.VISIBLE : View.GONE);
        text.setVisibility(state == State.Idle ? View.GONE : View.VISIBLE);
        if (state == State.Loading) {
            text.setText(R.string.loading_footer_loading);
        } else if (state == State.TheEnd) {
            text.setText(endText);
        }
    }

    /** Changes the state after delayMillis (a later setState wins). */
    public void setStateDelayed(final State state, long delayMillis) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setState(state);
            }
        }, delayMillis);
    }

    /** The text shown at the end (an empty one shows nothing). */
    public void setEndText(String endText) {
        this.endText = endText;
        if (state == State.TheEnd) {
            text.setText(endText);
        }
    }

    /** The end text from a string resource. */
    public void setEndTextRes(int resId) {
        setEndText(text.getContext().getString(resId));
    }

    /** The text shown now, which the end (TheEnd set after it) keeps. */
    public void setText(String value) {
        endText = value;
        text.setText(value);
    }

    public void setTextColor(int color) {
        text.setTextColor(color);
    }
}
