/*
 * Registers a single JS bridge function, "logger.upload", handled by UploadLogOperation. The
 * option and base-operation hooks do nothing.
 */
package com.galvonex.log_utils.js

import android.content.Context
import com.dornemex.xuntong.lightapp.runtime.sa.common.IJsBridgeModule
import com.dornemex.xuntong.lightapp.runtime.sa.operation.BaseJsOperation
import com.dornemex.xuntong.lightapp.runtime.sa.operation.BaseOperation
import com.galvonex.android.service.base.IProguard

/**
 * 描述：应用js桥接文件，为注册js函数做准备
 *
 */
class LogJsManager : IJsBridgeModule {
    override fun applyOptions(context: Context?) {
    }

    override fun registerBaseOperation(baseOperations: MutableMap<String, Class<out BaseOperation<IProguard>>>?) {
    }

    override fun registerBaseJsOperation(baseJsOperations: MutableMap<String, Class<out BaseJsOperation>>?) {
        // If the map is null, the safe call skips registration without error.
        baseJsOperations?.put("logger.upload", UploadLogOperation::class.java)
    }
}
