/*
 * Declares a single module named nbg.shortcut. Creating it initializes logging with the
 * application, and its state listener keeps the login flag in LoginPrefs in step with the user
 * state reported for the module.
 */
package com.zennoria.shortcutproject

import android.app.Application
import com.galvonex.log_utils.log.LogUtils
import com.galvonex.module.sdk.data.UserWrapper
import com.galvonex.module.sdk.factory.IModuleProvider
import lightapp.shortcut.LoginPrefs
import module.ModuleDefinition
import modulefactory.ModuleFactory

class ShortcutModuleProvider : IModuleProvider {

    override fun manifestOf(): MutableList<ModuleDefinition> {
        val list = mutableListOf<ModuleDefinition>()
        list.add(of().createModule("nbg.shortcut"))
        return list
    }

    /**
     * Returns a new factory on each call, which builds modules through the companion's
     * createModule.
     */
    fun of():ModuleFactory {
        return ModuleFactory { moduleName -> createModule(moduleName) }
    }

    companion object {
        private fun createModule(moduleName: String): ModuleDefinition {
            return object : ModuleDefinition(moduleName) {
                override fun onCreate(application: Application) {
                    LogUtils.initLog(application)
                }
            }.apply {
                addStateListener { moduleName, userWrapper -> onModuleState(moduleName, userWrapper) }
            }
        }
        /**
         * The login flag is true only when the state equals 136 exactly; a null userWrapper throws
         * a NullPointerException through the non-null assertion.
         */
        private fun onModuleState(major: String, userWrapper: UserWrapper?) {
            // state 为 136 时视为已登录
            LoginPrefs.setLogin(userWrapper!!.state == 136)
        }
    }

}
