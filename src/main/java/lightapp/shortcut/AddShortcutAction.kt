/*
 * Creates a launcher shortcut for a light app from JS parameters appId, url, name and iconUrl.
 * dispose marks the response async and loads the icon with Glide. On success it builds the
 * shortcut and then always shows a dialog pointing to the app settings; on failure it answers with
 * the error. From Android O the shortcut goes through ShortcutHelper, which reports back through
 * the ShortcutResultCallback methods here. Older systems get an INSTALL_SHORTCUT broadcast
 * instead, and that path involves no callback.
 */
package lightapp.shortcut

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.appcompat.app.AlertDialog
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.graphics.drawable.IconCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.dornemex.xuntong.lightapp.runtime.sa.operation.BaseJsOperation
import com.galvonex.log_utils.log.LogUtils
import com.nbg.melvenix.client.R
import com.zennoria.shortcutproject.ShortcutWakeupActivity

import jsbridge.JsRequest
import jsbridge.JsResponse
import launchershortcut.ShortcutExecutor
import launchershortcut.ShortcutHelper
import launchershortcut.ShortcutResultCallback

import org.json.JSONObject

/**
 * 生成快捷方式的桥接类
 * 1。接收js传递的appId,url,name,iconUrl
 * 2。与网络加载图片将图片和appID,url,name构成快捷方式Intent进行创建
 */
class AddShortcutAction(activity: Activity, vararg orgs: Any?) : BaseJsOperation(
        activity, orgs
), ShortcutResultCallback {
    override fun onShortcutAdded(flag: Boolean) {
        mResp.success(JSONObject())
    }

    /**
     * The page gets the same empty success payload as onShortcutAdded, so both outcomes look alike
     * to JS.
     */
    override fun onShortcutFailed(flag: Boolean, errorCode: Int, executor: ShortcutExecutor) {
        mResp.success(JSONObject())
    }

    override fun dispose(
            req: JsRequest?,
            mResp: JsResponse?
    ) {
        // The field is set before any async work, because the Glide and shortcut callbacks answer
        // through mResp rather than through the parameter.
        this.mResp = mResp
        // Async is required because the answer comes later, from the Glide callback or the
        // ShortcutHelper result.
        mResp!!.setAsync(true)
        // Parameters are read from the mReq field, not from the req argument.
        val params = mReq.params
        // Only an empty params object is rejected here. A missing key becomes an empty string
        // through optString, so it still reaches Glide and the shortcut.
        if (params.length() > 0) {
            val appId = params.optString("appId")
            val url = params.optString("url")
            val name = params.optString("name")
            val iconUrl = params.optString("iconUrl")
            LogUtils.i("轻应用传递的参数：appid:${appId},url:${url},name:${name},iconUrl:${iconUrl}")
            LogUtils.i("开始从网络上获取图片")
            runOnMainThread {
                Glide.with(mActivity).load(iconUrl).asBitmap()
                        .placeholder(R.drawable.img)
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(bitmap: Bitmap, transition: GlideAnimation<in Bitmap>?) {
                                LogUtils.i("图片获取成功，开始创建快捷方式:${bitmap.height},${bitmap.width}")
                                runOnMainThread {
                                    // The permission dialog follows every successful icon load,
                                    // whatever the shortcut outcome, because the launcher may
                                    // silently refuse without the permission.
                                    createShortcut(appId, url, name, bitmap)
                                    // 提示用户到设置中开启快捷方式权限
                                    showPermissionDialog()
                                }
                            }

                            // an icon that can't be had: no shortcut is made, and the page is told so
                            override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
                                // e can be null, and then the fail message is null too.
                                mResp!!.fail(e?.message)
                            }
                        })
            }
        } else {
            mResp!!.fail("参数异常")
        }
    }

    @SuppressLint("RestrictedApi")
    private fun createShortcut(appId: String, url: String, name: String, resource: Bitmap) {
        val intent = Intent()
        intent.putExtra("appId", appId)
        intent.putExtra("url", url)
        intent.setClass(mActivity, ShortcutWakeupActivity::class.java)
        intent.action = "android.intent.action.VIEW"

        val builder: ShortcutInfoCompat

        // Pinned shortcuts need API 26 or higher. The shortcut id is the name, so two apps with
        // the same name share an id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = ShortcutInfoCompat.Builder(mActivity, name).setShortLabel(name)
                    .setIcon(
                            IconCompat.createWithBitmap(resource)
                    ).setIntent(intent).build()

            val shortcutHelper = ShortcutHelper.getInstance()
            shortcutHelper.addShortcut(mActivity, builder, true, true, this)
        } else {
            // This path uses the packaged R.drawable.img as the icon; the downloaded bitmap is not
            // used.
            val addShortcutIntent = Intent("com.android.launcher.action.INSTALL_SHORTCUT")
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name)
            // Asks the launcher not to add a second icon when one with the same name exists.
            addShortcutIntent.putExtra("duplicate", false)
            addShortcutIntent.putExtra(
                    Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(mActivity, R.drawable.img)
            )
            addShortcutIntent.putExtra(
                    Intent.EXTRA_SHORTCUT_INTENT,
                    intent
            )
            mActivity.sendBroadcast(addShortcutIntent)
        }
    }

    private fun showPermissionDialog() {
        val dialog: Dialog = AlertDialog.Builder(mActivity).setTitle("权限提示")
            .setMessage(mActivity.getString(R.string.webview_setting_remain_shortcut))
            .setPositiveButton("进入设置") { di: DialogInterface, i: Int ->
                //进入应用设置
                LogUtils.i("用户点击了设置")
                openAppSettings()
                di.cancel()
            }
            .setNegativeButton("我知道了") { di: DialogInterface, i: Int ->
                di.cancel()
                LogUtils.i("用户点击了我知道了")
            }.create()
        // Touching outside does not close the dialog, so the user has to press one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * 跳转到app的权限设置界面
     */
    private fun openAppSettings() {
        // A failure to open the settings screen, such as a missing activity, is logged and
        // swallowed.
        try {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.fromParts("package", mActivity.packageName, null)
            intent.data = uri
            mActivity.startActivity(intent)
        } catch (e: Exception) {
            LogUtils.e("跳转到权限设置页面报错:${e.message}")
        }
    }
}
