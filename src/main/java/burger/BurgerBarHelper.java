package burger;

import android.view.View;
import android.view.ViewGroup;

/** Slides a bar out of sight: a title bar up past the top, a bottom bar down past the bottom. */
public class BurgerBarHelper extends BurgerVisibilityController {
    public static final int MODE_TITLE = 0;
    public static final int MODE_BOTTOM = 1;

    private BurgerBarHelper(View view) {
        super(view);
    }

    public static BurgerBarHelper from(View view) {
        return new BurgerBarHelper(view);
    }

    @Override
    protected void animateShow() {
        view.animate().translationY(0).start();
    }

    @Override
    protected void animateHide() {
        float distance;
        if (mode == MODE_TITLE) {
            distance = -(startY + view.getHeight());
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            distance = (parent == null ? view.getHeight() : parent.getHeight()) - startY;
        }
        view.animate().translationY(distance).start();
    }
}
