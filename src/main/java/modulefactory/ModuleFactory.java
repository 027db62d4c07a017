package modulefactory;

import module.ModuleDefinition;

/**
 * Makes a module by name.
 */
public interface ModuleFactory {
    ModuleDefinition createModule(String moduleName);
}
