package keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells listeners when the soft keyboard opens or closes over a view: the keyboard is taken as
 * open while the view's visible part is more than a quarter shorter than the view.
 */
public class SoftKeyboardManager {

    /**
     * What a listener hears. The callers name the events differently; each overrides the names it
     * uses, the others stay empty.
     */
    public interface Listener {
        default void onKeyboardShown(int height) { }

        default void onKeyboardShow() { }

        default void onKeyboardHidden() { }

        default void onKeyboardHide(int height) { }

        /** Either way. */
        default void onKeyboardChange() { }

        default void onKeyboardStateChanged() { }

        default void onKeyboardToggle() { }

        default void onKeyboardChanged() { }

        default void onLayoutChanged() { }

        default void onKeyboardIdle() { }
    }

    public interface SoftKeyboardListener extends Listener {
    }

    public interface KeyboardListener extends Listener {
    }

    private static final SoftKeyboardManager INSTANCE = new SoftKeyboardManager();

    public static SoftKeyboardManager getInstance() {
        return INSTANCE;
    }

    /** Watches the view's window until the view is detached. */
    public void register(final View root, final Listener listener) {
        final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean shown;
            private int keyboardHeight;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int height = root.getRootView().getHeight();
                int covered = height - visible.bottom;
                boolean nowShown = height > 0 && covered > height / 4;
                if (nowShown == shown) {
                    return;
                }
                shown = nowShown;
                if (nowShown) {
                    keyboardHeight = covered;
                    listener.onKeyboardShown(covered);
                    listener.onKeyboardShow();
                } else {
                    listener.onKeyboardHidden();
                    listener.onKeyboardHide(keyboardHeight);
                }
                listener.onKeyboardChange();
                listener.onKeyboardStateChanged();
                listener.onKeyboardToggle();
                listener.onKeyboardChanged();
                listener.onLayoutChanged();
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                v.removeOnAttachStateChangeListener(this);
            }
        });
    }

    public void registerListener(View root, Listener listener) {
        register(root, listener);
    }

    public void addListener(View root, Listener listener) {
        register(root, listener);
    }

    public void attach(View root, Listener listener) {
        register(root, listener);
    }

    /** Watches the activity's window. */
    public void addListener(Activity activity, Listener listener) {
        register(activity.getWindow().getDecorView(), listener);
    }
}
