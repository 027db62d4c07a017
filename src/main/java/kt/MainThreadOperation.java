package kt;

import com.didi.drouter.api.DRouter;

/**
 * Reaches a function of another part of the app by its interface, through DRouter's service table.
 */
public final class MainThreadOperation<T> {
    private final Class<T> function;

    private MainThreadOperation(Class<T> function) {
        this.function = function;
    }

    public static <T> MainThreadOperation<T> forService(Class<T> function) {
        return new MainThreadOperation<>(function);
    }

    public T getService() {
        return DRouter.build(function).getService();
    }
}
