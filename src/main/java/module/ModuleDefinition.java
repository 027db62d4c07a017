package module;

import android.app.Application;

/**
 * One module of the app, named by its id. The ModuleLoader calls init once when the application
 * starts.
 */
public abstract class ModuleDefinition {
    private final String id;

    public ModuleDefinition(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void init(Application application) {
    }

    /** Called when the home screen comes up, before bind. */
    public void attach(modules.ModuleHost host) {
    }

    public void bind(modules.ModuleCallback callback) {
    }
}
