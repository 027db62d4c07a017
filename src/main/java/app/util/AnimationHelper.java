/*
 * Plays a 500 ms translate animation on a view and returns the X end offset so the caller can keep
 * track of where the slide ended.
 */
package app.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationHelper {
    public static int slideView(View view, int startAtX, int toXDelta, int fromYDelta, int toYDelta, Animation.AnimationListener listener) {
        TranslateAnimation translateAnimation = new TranslateAnimation((float) startAtX, (float) toXDelta, (float) fromYDelta, (float) toYDelta);
        // No fill-after is set, so when the animation ends the view is drawn back at its layout
        // position.
        translateAnimation.setDuration(500);
        if (listener != null) {
            translateAnimation.setAnimationListener(listener);
        }
        view.startAnimation(translateAnimation);
        return toXDelta;
    }
}
