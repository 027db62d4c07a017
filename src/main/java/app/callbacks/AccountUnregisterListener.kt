/*
 * Contract for modules that react to account unregistration, given a Context.
 */
package app.callbacks

import android.content.Context

/**
 * 注销账户的监听器，其他模块如果有监听需求，实现此监听即可。
 */
interface AccountUnregisterListener {
    fun parseAccountUnRegister(context: Context)
}
