package app.callbacks

/**
 * 提供是否投屏的状态
 */
interface CastStatusProvider {

    /**
     * 是否能够投屏
     */
    fun isEnableCast(): Boolean

    /**
     * 是否正在投屏，即当前投屏状态
     */
    fun isUsingCast(): Boolean
}
