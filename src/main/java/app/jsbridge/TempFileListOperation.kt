/*
 * Opens a file chooser on the main thread and answers the bridge asynchronously with each chosen
 * file's size, name and path in a tempFiles array. The requested count is passed to FileChooser.
 */
package app.jsbridge

import android.app.Activity
import com.galvonex.filemanager.bean.FileBean
import filechooser.FileChooser
import org.json.JSONArray
import org.json.JSONObject
import jsbridge.JsRequest
import jsbridge.JsResponse

// 获取本地文件列表
class TempFileListOperation(activity: Activity, vararg args: Any) :
    BaseOperation(activity, *args) {
    companion object {}
    /**
     * Starts at 1; when params are null, the previous value is kept across calls, and a missing
     * key resets it to 1.
     */
    private var count = 1
    private val fileList: MutableList<String> = ArrayList()

    override fun dispose(req: JsRequest, resp: JsResponse) {
        resp.setAsync(true)
        super.dispose(req, resp)

        val requestParamJo = req.params
        if (requestParamJo != null) {
            count = requestParamJo.optInt("count", 1)
        }
        runOnMainThread {
            FileChooser.choose(mActivity, count) {
                sendFileList(it)
            }
        }
    }

    private fun sendFileList(files: List<FileBean?>) {
        val responseJo = JSONObject()
        val fileJa = JSONArray()
        for (fileBean in files) {
            // Null entries from the chooser are skipped, so the array may hold fewer items than
            // the list.
            fileBean ?: continue
            val fileJo = JSONObject()
            fileJo.put("size", fileBean.size)
            fileJo.put("name", fileBean.name)
            fileJo.put("path", fileBean.path)
            fileJa.put(fileJo)
        }
        responseJo.put("tempFiles", fileJa)
        mResp.send(responseJo)
    }

}
