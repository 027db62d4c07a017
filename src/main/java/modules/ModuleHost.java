package modules;

/**
 * The screen that modules attach to (the home screen).
 */
public interface ModuleHost {
}
