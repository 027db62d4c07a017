package burger;

import android.view.View;

/**
 * Shows and hides a view that scrolls away with the list (a title bar, a bottom bar, a floating
 * button). State 1 is shown, 0 hidden.
 */
public abstract class BurgerVisibilityController {
    protected final View view;
    protected float startY;
    protected int mode;
    private int state = 1;

    protected BurgerVisibilityController(View view) {
        this.view = view;
    }

    public int getState() {
        return state;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void show() {
        state = 1;
        animateShow();
    }

    public void hide() {
        state = 0;
        animateHide();
    }

    protected abstract void animateShow();

    protected abstract void animateHide();
}
