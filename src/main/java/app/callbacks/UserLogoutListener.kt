/*
 * Contract for modules that react to user logout, given a Context.
 */
package app.callbacks

import android.content.Context

/**
 * 退出登录的监听器，其他模块如果有监听需求，实现此监听即可。
 */
interface UserLogoutListener {
    fun parseUserLogout(context: Context)
}
