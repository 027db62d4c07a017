package module;

import android.app.Application;

import com.galvonex.module.sdk.data.UserWrapper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import modulelistener.ModuleStateListener;

/**
 * One module of the app, named by its id. The ModuleLoader calls init once when the application
 * starts.
 */
public abstract class ModuleDefinition {
    private final String id;
    private final List<ModuleStateListener<UserWrapper>> stateListeners = new CopyOnWriteArrayList<>();

    public ModuleDefinition(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void init(Application application) {
        onCreate(application);
    }

    public void onCreate(Application application) {
    }

    /** The listener hears of each change of the current user (ModuleManager.updateUser). */
    public void addStateListener(ModuleStateListener<UserWrapper> listener) {
        stateListeners.add(listener);
    }

    public void notifyState(UserWrapper user) {
        for (ModuleStateListener<UserWrapper> listener : stateListeners) {
            listener.onStateChanged(id, user);
        }
    }

    /** Called when the home screen comes up, before bind. */
    public void attach(modules.ModuleHost host) {
    }

    public void bind(modules.ModuleCallback callback) {
    }
}
