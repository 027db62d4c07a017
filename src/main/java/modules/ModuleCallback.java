package modules;

/**
 * What a module bound to the home screen may call back.
 */
public interface ModuleCallback {
}
