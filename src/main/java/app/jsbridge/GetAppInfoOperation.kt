/*
 * Answers a bridge request asynchronously with a JSON description of the current app. It looks up
 * the entity for appId to get name and logo, then adds the product name, the current language, an
 * origin resolved from appId and a shortened version, and sends the object through mResp.
 */
package app.jsbridge

import android.app.Activity
import app.util.ResourceUtils
import com.galvonex.room.appcenter.AppEntity
import com.nbg.melvenix.client.R
import config.AppConfig
import origin.OriginResolver
import jsbridge.JsRequest
import jsbridge.JsResponse
import launcher.AppLauncher
import com.galvonex.language.LanguageManager
import org.json.JSONObject

// 获取当前应用信息
class GetAppInfoOperation(activity: Activity?, vararg args: Any) :
        BaseOperation(activity, *args) {

    companion object {}

    override fun dispose(req: JsRequest, resp: JsResponse) {
        resp.setAsync(true)
        super.dispose(req, resp)

        val entity: AppEntity? = AppLauncher.findApp(appId)
        var appName: String? = null
        var logo: String? = null
        // If no entity matches appId, appName and logo stay null, and putOpt leaves those keys out
        // of the JSON.
        entity?.run {
            appName = entity.appName
            logo = entity.appLogo
        }
        val productName: String = ResourceUtils.getStringRes(R.string.app_name)
        val platform: String = AppConfig.platform
        val language = LanguageManager.current().language
        val version: String = ResourceUtils.getAppVersion()
        // Keeps the text before the first dash, e.g. "3.1.0-release" becomes "3.1.0"; with no dash
        // the whole string is kept.
        val shortVersion = version.split("-").toTypedArray()[0]
        val jo = JSONObject()
        jo.putOpt("appId", appId)
        jo.putOpt("appName", appName)
        jo.putOpt("productName", productName)
        jo.putOpt("language", language)
        jo.putOpt("origin", OriginResolver.resolve(appId))
        jo.putOpt("version", shortVersion)
        jo.putOpt("platform", "android")
        jo.putOpt("logo", logo)
        mResp.send(jo, true)
    }
}
