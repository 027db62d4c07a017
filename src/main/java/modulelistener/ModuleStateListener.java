package modulelistener;

/** Hears of a module's state: the module's name and the data of the change. */
public interface ModuleStateListener<T> {
    void onStateChanged(String name, T data);
}
