/*
 * Reads three colors from the activity's resources and returns them under a style object as
 * "#RRGGBB" strings. Unlike the other operations it extends BaseJsOperation directly and replies
 * through the passed resp.
 */
package app.jsbridge

import android.app.Activity
import com.dornemex.xuntong.lightapp.runtime.sa.operation.BaseJsOperation
import com.nbg.melvenix.client.R
import org.json.JSONException
import org.json.JSONObject
import jsbridge.JsRequest
import jsbridge.JsResponse
import java.util.Locale

// 获取定制的主题色
class GetThemeStyleOperation(activity: Activity?, vararg callbacks: Any?) :
    BaseJsOperation(activity, *callbacks) {

    companion object

    @Throws(JSONException::class)
    override fun dispose(req: JsRequest, resp: JsResponse) {
        resp.setAsync(true)
        val themeColor: Int = mActivity.resources.getColor(R.color.theme_fc18)
        val fc31 = mActivity.resources.getColor(R.color.fc31)
        val fc32 = mActivity.resources.getColor(R.color.fc32)
        val jo = JSONObject()
        val styleJo = JSONObject()
        // For an ARGB int such as 0xFF1A2B3C, toHexString gives "FF1A2B3C"; the subSequence below
        // drops the first two characters, the alpha byte, giving "#1A2B3C".
        val theme18Str = Integer.toHexString(themeColor).uppercase(Locale.ENGLISH)
        val theme31Str = Integer.toHexString(fc31).uppercase(Locale.ENGLISH)
        val theme32Str = Integer.toHexString(fc32).uppercase(Locale.ENGLISH)
        styleJo.putOpt("FC18", "#" + theme18Str.subSequence(2, theme18Str.length))
        styleJo.putOpt("FC31", "#" + theme31Str.subSequence(2, theme31Str.length))
        styleJo.putOpt("FC32", "#" + theme32Str.subSequence(2, theme32Str.length))
        jo.put("style", styleJo)
        resp.send(jo, true)
    }

}
