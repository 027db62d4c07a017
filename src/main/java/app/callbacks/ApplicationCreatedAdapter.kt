/*
 * Narrows creation callbacks to the high-priority pass: subclasses implement onAppCreated, which
 * runs only when the flag is true, so low-priority calls are ignored.
 */
package app.callbacks

import android.app.Application

/**
 * 一个适配器类，仅在高优先级时调用 [onAppCreated]
 */
abstract class ApplicationCreatedAdapter : ApplicationCreatedListener {

    override fun parseApplicationCreated(application: Application, shouldHighPriority: Boolean) {
        if (shouldHighPriority) {
            onAppCreated(application)
        }
    }

    /**
     * Application.onCreate 方法中处理逻辑
     */
    abstract fun onAppCreated(app: Application)
}
