/*
 * Registers the JS API name nbg.uploadStep so that it maps to StepUploadOperation; the other
 * registration hooks add nothing.
 */
package com.galvonex.stepcount_yzj

import android.content.Context

import app.steps.StepUploadOperation

import com.dornemex.xuntong.lightapp.runtime.sa.common.IJsBridgeModule
import com.dornemex.xuntong.lightapp.runtime.sa.operation.BaseOperation
import com.dornemex.xuntong.lightapp.runtime.sa.operation.BaseJsOperation

class StepCountJsBridgeModule : IJsBridgeModule {
    override fun applyOptions(context: Context?) {
    }

    override fun registerBaseOperation(operationMap: MutableMap<String, Class<out BaseOperation<*>>>?) {
    }

    /**
     * A null map is skipped through the safe call, so nothing is registered.
     */
    override fun registerBaseJsOperation(jsOperationMap: MutableMap<String, Class<out BaseJsOperation>>?) {
        // 轻应用 JS API：nbg.uploadStep
        jsOperationMap?.put("nbg.uploadStep", StepUploadOperation::class.java)
    }
}
