/*
 * Scheme parsing contract: an implementation returns whether it handles the uri and reports the
 * outcome to a listener as a bean whose jumped flag defaults to true.
 */
package app.callbacks

import android.net.Uri
import androidx.fragment.app.FragmentActivity

/**
 *
 * 用于解析常规场景的scheme及其回调的处理
 *
 */
interface SchemeCallbackHandler {
    /**
     * 解析是否是跳转的scheme，处理结果通过 [iCallback] 回调
     */
    fun parseCallbackNormalScheme(fragmentActivity: FragmentActivity, uri: Uri, iCallback: SchemeCallbackListener): Boolean

   /**
     * 回调类，这些回调参数如果需要增加，请将参数都放入 Bean 里
     */
    interface SchemeCallbackListener {
        fun onSchemeParsed(bean: SchemeCallbackBean)
    }

    data class SchemeCallbackBean(val jumped: Boolean = true)
}
