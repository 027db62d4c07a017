package com.galvonex.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.view.View;

import com.nbg.melvenix.client.R;

/**
 * The guide's bubble: it drifts with the swipe and grows a little each page. On the last page
 * it plays its closing animation, whose listener the guide gives; leaving the last page before
 * it ends cancels it. Enabled once the guide has ended, it plays no more.
 */
public class BubbleHelper {

    private static final long END_DURATION = 600;

    private final View bubble;
    private int width;
    private GuideTouchHelper touchHelper;
    private boolean enabled;
    private ObjectAnimator endAnimator;
    private Animator.AnimatorListener animationListener;

    public BubbleHelper(Activity activity) {
        bubble = activity.findViewById(R.id.guide_bubble);
    }

    /** The width the bubble drifts over in a whole swipe. */
    public void setPosition(int width) {
        this.width = width;
    }

    public void attach(GuideTouchHelper touchHelper) {
        this.touchHelper = touchHelper;
        touchHelper.addOnPageListener(new GuideTouchHelper.OnPageListener() {
            @Override
            public void onPage(int page, float rate) {
                onPageMoved(page, rate);
            }
        });
    }

    private void onPageMoved(int page, float rate) {
        bubble.setTranslationX(-rate * width / 2f);
        float scale = 1f + 0.1f * (page + rate);
        bubble.setScaleX(scale);
        bubble.setScaleY(scale);
        if (page == touchHelper.getPageCount() - 1 && rate == 0) {
            if (!enabled && (endAnimator == null || !endAnimator.isRunning())) {
                playEnd(scale);
            }
        } else if (endAnimator != null && endAnimator.isRunning()) {
            endAnimator.cancel();
        }
    }

    private void playEnd(float from) {
        endAnimator = ObjectAnimator.ofPropertyValuesHolder(bubble,
                PropertyValuesHolder.ofFloat("scaleX", from, from * 1.5f),
                PropertyValuesHolder.ofFloat("scaleY", from, from * 1.5f)).setDuration(END_DURATION);
        endAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                if (animationListener != null) {
                    animationListener.onAnimationCancel(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animationListener != null) {
                    animationListener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (animationListener != null) {
                    animationListener.onAnimationStart(animation);
                }
            }
        });
        endAnimator.start();
    }

    public void setAnimationListener(Animator.AnimatorListener listener) {
        this.animationListener = listener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void reset() {
        if (endAnimator != null && endAnimator.isRunning()) {
            endAnimator.cancel();
        }
        bubble.setTranslationX(0);
        bubble.setScaleX(1f);
        bubble.setScaleY(1f);
    }

    /** The window has focus again (a dialog over it has closed, say): the bubble shows. */
    public void onWindowFocus() {
        bubble.setVisibility(View.VISIBLE);
    }
}
