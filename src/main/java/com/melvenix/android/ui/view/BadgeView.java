package com.melvenix.android.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nbg.melvenix.client.R;

/**
 * A small badge (a count or a word) over the top right corner of another view. The target is
 * put in a frame, in its own place, with the badge above it; the badge starts hidden.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context, View target) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setTextSize(10);
        setTextColor(context.getResources().getColor(R.color.fc6));
        setGravity(Gravity.CENTER);
        setPadding((int) (4 * density), 0, (int) (4 * density), 0);
        setMinWidth((int) (16 * density));
        setBackgroundResource(R.drawable.badge_view_bg);
        setVisibility(GONE);
        if (target != null && target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout frame = new FrameLayout(context);
            frame.addView(target, new FrameLayout.LayoutParams(lp.width, lp.height));
            frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    (int) (16 * density), Gravity.TOP | Gravity.END));
            parent.addView(frame, index, lp);
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
