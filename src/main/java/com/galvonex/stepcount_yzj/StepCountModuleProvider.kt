/*
 * Supplies the StepCount module to the module framework. manifestOf builds it through a factory
 * that delegates to generateModule, and the module's init sets up the step manager with the
 * application and then cancels the step notification.
 */
package com.galvonex.stepcount_yzj

import android.app.Application

import app.steps.NotificationCanceller
import app.steps.StepManager

import com.galvonex.module.sdk.factory.IModuleProvider

import module.ModuleDefinition

import modulefactory.ModuleFactory

class StepCountModuleProvider : IModuleProvider {
    /**
     * Always a single-entry list; each call creates a new factory and a new module instance.
     */
    override fun manifestOf(): List<ModuleDefinition> {
        return arrayListOf(of().createModule("StepCount"))
    }


    private fun generateModule(moduleName: String): ModuleDefinition {
        return StepCountModule(moduleName)
    }

    /**
     * Each call returns a fresh anonymous factory; it holds no state beyond its reference to this
     * provider.
     */
    fun of() = object : ModuleFactory {
        override fun createModule(moduleName: String): ModuleDefinition {
            return generateModule(moduleName)
        }
    }

    class StepCountModule(id: String) : ModuleDefinition(id) {
        /**
         * On application init, this module readies the step store and cancels the step
         * notification.
         */
        override fun init(application: Application) {
            StepManager.init(application)
            NotificationCanceller.cancelStepNotification()
        }
    }
}
