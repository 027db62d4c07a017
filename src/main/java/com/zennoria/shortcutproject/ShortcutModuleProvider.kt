package com.zennoria.shortcutproject

import android.app.Application
import com.galvonex.log_utils.log.LogUtils
import com.galvonex.module.sdk.data.UserWrapper
import com.galvonex.module.sdk.factory.IModuleProvider
import lightapp.shortcut.LoginPrefs
import module.definition.ModuleDefinition
import module.factory.ModuleFactory

class ShortcutModuleProvider : IModuleProvider {

    override fun manifestOf(): MutableList<ModuleDefinition> {
        val list = mutableListOf<ModuleDefinition>()
        list.add(of().create("nbg.shortcut"))
        return list
    }

    fun of():ModuleFactory {
        return ModuleFactory { moduleName -> createModule(moduleName) }
    }

    companion object {
        private fun createModule(moduleName: String): ModuleDefinition {
            return object : ModuleDefinition(moduleName) {
                override fun onApplicationCreate(application: Application) {
                    LogUtils.initLog(application)
                }
            }.apply {
                setOnUserChangedListener { moduleName, userWrapper -> onModuleState(moduleName, userWrapper) }
            }
        }
        private fun onModuleState(major: String, userWrapper: UserWrapper?) {
            // state 为 136 时视为已登录
            LoginPrefs.isLogin = userWrapper!!.state == 136
        }
    }

}
