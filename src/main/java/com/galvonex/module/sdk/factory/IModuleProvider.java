package com.galvonex.module.sdk.factory;

import java.util.List;

import module.ModuleDefinition;

/**
 * Lists the modules that a feature brings. The application names each provider class in its
 * manifest (meta-data "module.provider") and ModuleLoader starts their modules.
 */
public interface IModuleProvider {
    List<ModuleDefinition> manifestOf();
}
