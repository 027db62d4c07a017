package modules;

import androidx.collection.SimpleArrayMap;

import com.galvonex.module.sdk.ModuleLoader;
import com.galvonex.module.sdk.data.UserWrapper;

import module.ModuleDefinition;

/**
 * The started modules by id, with the current user and language handed to them.
 */
public final class ModuleManager {
    private static final ModuleManager INSTANCE = new ModuleManager();
    private UserWrapper user;
    private String language;

    public static ModuleManager getInstance() {
        return INSTANCE;
    }

    public SimpleArrayMap<String, ModuleDefinition> getModules() {
        SimpleArrayMap<String, ModuleDefinition> modules = new SimpleArrayMap<>();
        for (ModuleDefinition module : ModuleLoader.modules()) {
            modules.put(module.getId(), module);
        }
        return modules;
    }

    public void updateUser(UserWrapper user) {
        this.user = user;
        for (ModuleDefinition module : ModuleLoader.modules()) {
            module.notifyState(user);
        }
    }

    public UserWrapper getUser() {
        return user;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }
}
