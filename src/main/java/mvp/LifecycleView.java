package mvp;

/**
 * A presenter tied to a screen's life: the screen calls start once its views are ready. Presenters
 * with nothing to load at start keep the empty default.
 */
public interface LifecycleView {

    default void start() {
    }
}
