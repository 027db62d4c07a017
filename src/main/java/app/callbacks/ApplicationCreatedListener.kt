package app.callbacks

import android.app.Application

/**
 * 用于Application.onCreate 中的一些初始化，会传递一个是否高优先级的标志
 */
interface ApplicationCreatedListener {

    /**
     * Application.onCreate 方法中处理逻辑
     * @param shouldHighPriority 是否是高优先级的 [Application.onCreate]
     */
    fun parseApplicationCreated(application: Application, shouldHighPriority: Boolean)
}
