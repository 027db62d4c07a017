/*
 * Registers the shortcut-creation JS operation with the light app bridge; the other two bridge
 * hooks do nothing.
 */
package com.zennoria.shortcutproject

import android.content.Context
import com.dornemex.xuntong.lightapp.runtime.sa.common.IJsBridgeModule
import com.dornemex.xuntong.lightapp.runtime.sa.operation.BaseJsOperation
import com.dornemex.xuntong.lightapp.runtime.sa.operation.BaseOperation
import com.galvonex.android.service.base.IProguard
import lightapp.shortcut.AddShortcutAction

class ShortcutJsModule : IJsBridgeModule{

    override fun applyOptions(context: Context?) {

    }

    override fun registerBaseJsOperation(operatorMap: MutableMap<String, Class<out BaseJsOperation>>?) {
        // Maps the bridge name liteApp.createShortcut to the AddShortcutAction class; a null map
        // is skipped by the safe call, so nothing is registered.
        operatorMap?.put("liteApp.createShortcut",AddShortcutAction::class.java)
    }

    override fun registerBaseOperation(operatorMap: MutableMap<String, Class<out BaseOperation<IProguard>>>?) {
    }

}
