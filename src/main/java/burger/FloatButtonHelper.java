package burger;

import android.view.View;

/** Shrinks a floating button away while the list scrolls down, and back when it scrolls up. */
public class FloatButtonHelper extends BurgerVisibilityController {

    private FloatButtonHelper(View view) {
        super(view);
    }

    public static FloatButtonHelper from(View view) {
        return new FloatButtonHelper(view);
    }

    @Override
    protected void animateShow() {
        view.animate().scaleX(1f).scaleY(1f).start();
    }

    @Override
    protected void animateHide() {
        view.animate().scaleX(0f).scaleY(0f).start();
    }
}
