package app.callbacks

/**
 * The result is untyped and nullable; callers must cast it and handle null.
 */
interface FeatureValueProvider {

    // 通过 key 获取特性值
    fun getFeatureValue(key: String): Any?
}
