package app.callbacks

/**
 * 提供是否正在播放语音、视频
 */
interface MediaStatusProvider {

    /**
     * 是否正在使用媒体播放
     */
    fun isUsingMedia(): Boolean
}
