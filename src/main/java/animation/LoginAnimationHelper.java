package animation;

import android.view.View;

/**
 * The login screens' animations: the background circles breathe, the form's rows slide in one
 * after another, and while the keyboard shows the form moves up and the title buttons hide.
 */
public final class LoginAnimationHelper {
    private static final LoginAnimationHelper INSTANCE = new LoginAnimationHelper();
    private static final long DURATION = 300L;
    private static final long STEP = 60L;

    private LoginAnimationHelper() {
    }

    public static LoginAnimationHelper getInstance() {
        return INSTANCE;
    }

    /** Lets each circle grow and shrink a little, each at its own pace. */
    public void startCircleAnimation(View... circles) {
        int i = 0;
        for (View circle : circles) {
            if (circle == null) {
                continue;
            }
            long duration = 2000L + 400L * i++;
            circle.animate().scaleX(1.08f).scaleY(1.08f).setDuration(duration)
                    .withEndAction(() -> circle.animate().scaleX(1f).scaleY(1f).setDuration(duration).start())
                    .start();
        }
    }

    public void animateCircles(View... circles) {
        startCircleAnimation(circles);
    }

    public void startCircles(View... circles) {
        startCircleAnimation(circles);
    }

    public void showCircles(View... circles) {
        startCircleAnimation(circles);
    }

    public void setCircleViews(View... circles) {
        startCircleAnimation(circles);
    }

    /** Fades the views in from a little below, one after another. */
    public void startEnterAnimation(View... views) {
        long delay = 0;
        for (View view : views) {
            if (view == null) {
                continue;
            }
            view.setAlpha(0f);
            view.setTranslationY(40f);
            view.animate().alpha(1f).translationY(0f).setStartDelay(delay).setDuration(DURATION).start();
            delay += STEP;
        }
    }

    public void startViews(View... views) {
        startEnterAnimation(views);
    }

    public void animateViews(View... views) {
        startEnterAnimation(views);
    }

    public void animateForm(View... views) {
        startEnterAnimation(views);
    }

    public void animateCodeForm(View... views) {
        startEnterAnimation(views);
    }

    public void animateEntrance(View... views) {
        startEnterAnimation(views);
    }

    public void setAnimatedViews(View... views) {
        startEnterAnimation(views);
    }

    /** The keyboard shows: the form moves up and the title buttons fade out. */
    public void animateKeyboardShown(View form, View left, View right) {
        moveView(form, left, right, -40, -1);
    }

    public void playKeyboardShownAnimation(View form, View left, View right) {
        animateKeyboardShown(form, left, right);
    }

    public void hideViews(View form, View left, View right) {
        animateKeyboardShown(form, left, right);
    }

    public void animateLayout(View form, View left, View right) {
        animateKeyboardShown(form, left, right);
    }

    /** The keyboard hides: the form and the title buttons come back. */
    public void animateKeyboardHidden(View form, View left, View right) {
        if (form != null) {
            form.animate().translationY(0f).setDuration(DURATION).start();
        }
        for (View button : new View[]{left, right}) {
            if (button != null) {
                button.animate().alpha(1f).setDuration(DURATION).start();
            }
        }
    }

    public void playKeyboardHiddenAnimation(View form, View left, View right) {
        animateKeyboardHidden(form, left, right);
    }

    public void showViews(View form, View left, View right) {
        animateKeyboardHidden(form, left, right);
    }

    /**
     * Moves the form by dy dp and hides the title buttons; a top margin of 0 or more (dp) is set
     * on the form as well.
     */
    public void moveView(View form, View left, View right, int dy, int topMarginDp) {
        if (form != null) {
            float density = form.getResources().getDisplayMetrics().density;
            if (topMarginDp >= 0 && form.getLayoutParams() instanceof android.view.ViewGroup.MarginLayoutParams) {
                ((android.view.ViewGroup.MarginLayoutParams) form.getLayoutParams()).topMargin = (int) (topMarginDp * density);
                form.requestLayout();
            }
            form.animate().translationY(dy * density).setDuration(DURATION).start();
        }
        for (View button : new View[]{left, right}) {
            if (button != null) {
                button.animate().alpha(0f).setDuration(DURATION).start();
            }
        }
    }
}
