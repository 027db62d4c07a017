/*
 * Lets a bridge caller pick images from the camera, the album or both. dispose reads count,
 * sizeType and sourceType into fields, then showChooser on the main thread starts the camera, the
 * media picker or a dialog to choose between them. Each launch carries a request code, and
 * onActivityResult routes the returned code to a handler. The handler may crop the image, or
 * compress it and copy it into the app's image directory. The fields and cameraFile set at launch
 * are read again when the result arrives. Results end in respondWithFiles, which answers with
 * tempFilePaths and tempFiles, or in mResp.fail.
 */
package app.jsbridge

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import jsbridge.JsRequest
import jsbridge.JsResponse
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import camera.CameraFeatures
import com.melvenix.android.domain.ImageUrl
import com.dornemex.xuntong.lightapp.runtime.sa.operation.RequestCodes
import file.FileUtils
import com.dornemex.xuntong.lightapp.runtime.sa.utils.LocalResourceUtils
import com.nbg.melvenix.client.R
import com.galvonex.care.service.ICareService
import com.galvonex.mediapicker.bean.BMediaFile
import com.galvonex.utils.FileNameUtils
import com.galvonex.utils.PathUtils
import image.ImageFileUtils
import listener.ActivityResultListener
import org.json.JSONArray
import org.json.JSONObject
import picker.MediaPicker
import app.util.FileUtils2
import app.util.ImageUtils
import app.util.ResourceUtils
import util.StringUtils2
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 功能描述: 选择图片api
 */

class ImageChooserHandler(
        activity: Activity,
        vararg args: Any
) : BaseOperation(activity, *args), ActivityResultListener {
    /**
     * Each code is a RequestCodes value plus 200. onActivityResult compares results against these,
     * while the multi-select picker uses RequestCodes.PICK_MULTI_MEDIA unshifted.
     */
    companion object {

        //媒体选择界面
        private val CODE_SOURCE_DIALOG: Int = RequestCodes.SOURCE_DIALOG + 200
        //拍照
        private val CODE_CAMERA_CAPTURE: Int = RequestCodes.TAKE_PHOTO_CROP + 200
        //拍照
        private val CODE_CAMERA_CAPTURE_ALT: Int = RequestCodes.TAKE_PHOTO + 200
        //选择单张图片
        private val CODE_ALBUM_PICK: Int = RequestCodes.PICK_IMAGE_CROP + 200
        //选择单张图片
        private val CODE_ALBUM_PICK_ALT: Int = RequestCodes.PICK_IMAGE + 200
        //选择图片滤镜
        private val CODE_FILTER_PICK: Int = RequestCodes.IMAGE_FILTER + 200
        //裁剪图片
        private val CODE_CROP_PICK: Int = RequestCodes.CROP_IMAGE + 200
    }

    private var singleMode: Boolean = false
    private var multiSelect: Boolean = false
    /**
     * Set from "count" in dispose. Any value above 1 switches on multiSelect.
     */
    private var maxCount = 9
    /**
     * Set from "sizeType"; passed to the multi picker as its initial original-size choice.
     */
    private var originalSize = true
    /**
     * Both sources start enabled. A non-empty "sourceType" clears both, then re-enables only the
     * ones it lists.
     */
    private var albumSource = true
    private var cameraSource = true
    /**
     * Set by startCamera before the camera opens, then read by the camera result handlers after
     * the activity returns.
     */
    private var cameraFile: File? = null

    // 根据 sourceType 打开相机、相册或让用户选择来源的对话框
    private fun showChooser() {
        // With singleMode false, camera plus album (or neither) shows the dialog with
        // CODE_SOURCE_DIALOG. Camera only captures with CODE_CAMERA_CAPTURE_ALT, which
        // onCameraResult compresses without cropping. Album only opens the picker.
        when {
            cameraSource && albumSource -> showSourceDialog(if (singleMode) 0 else CODE_SOURCE_DIALOG)
            cameraSource -> startCamera(if (singleMode) CODE_CAMERA_CAPTURE else CODE_CAMERA_CAPTURE_ALT)
            albumSource -> {
                // The multi-select result comes back under PICK_MULTI_MEDIA and is handled by
                // onMultiMediaResult.
                if (multiSelect) {
                    MediaPicker.with(mActivity)
                            .maxCount(maxCount)
                            .showOriginal(this@ImageChooserHandler.originalSize)
                            .imageOnly(true)
                            .start(RequestCodes.PICK_MULTI_MEDIA)

                } else {
                    // With singleMode false this uses CODE_ALBUM_PICK_ALT, so onPickResult
                    // compresses the first pick instead of cropping it.
                    MediaPicker.with(mActivity)
                            .singleSelect(true)
                            .mediaType(0)
                            .imageOnly(true)
                            .start(if (singleMode) CODE_ALBUM_PICK else CODE_ALBUM_PICK_ALT)
                }

            }
            else -> showSourceDialog(if (singleMode) 0 else CODE_SOURCE_DIALOG)
        }
    }

    // 压缩图片并复制一份到图片目录，回调压缩后的文件
    private fun copyImageToCache(
            filePath: String?,
            emitter: ObservableEmitter<File>
    ) {
        // Runs on the io thread inside Observable.create. It compresses the picked file into the
        // cache directory and copies it into the image directory under its resource id. It then
        // emits the compressed cache file, not the copy. A thrown exception is routed by RxJava to
        // the observer's onError.
        val cacheDirPath = PathUtils.getCacheDir(appId)
        val imgDirPath = PathUtils.getImageDir(appId)
        val picturePath = ImageFileUtils.saveCompressWebImageFile(filePath, cacheDirPath)
        val closeImageFile = File(picturePath)
        val filename = LocalResourceUtils.getResourceId(picturePath)
        FileUtils.copyFile(closeImageFile, File(imgDirPath, filename))
        emitter.onNext(closeImageFile)
        emitter.onComplete()
    }

    /**
     * Answers from the first picked file. It always returns false, even when a response is
     * produced.
     */
    private fun onPickResult(
            resultCode: Int,
            intent: Intent?
    ): Boolean {
        if (resultCode == Activity.RESULT_OK) {
            var filePath: String? = null
            val beans: List<BMediaFile?> =
                    ResourceUtils.cast(intent!!.getSerializableExtra("EXTRA_MEDIA_PICK_DATA"))
            // Only the first entry is used, even if the picker returned several.
            if (!ResourceUtils.isEmpty(beans)) {
                filePath = beans[0]!!.path
            }
            if (StringUtils2.isNotEmpty(filePath)) {
                // Compression runs on an io thread (subscribeOn) and the result is delivered on
                // the main thread (observeOn), where the response is sent.
                Observable.create<File> { copyImageToCache(filePath, it) }
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                        .subscribe(object : Observer<File> {
                            override fun onNext(clipFile: File) {
                                respondWithFiles(listOf(clipFile))
                            }

                            override fun onComplete() {
                            }

                            override fun onError(e: Throwable) {
                                mResp.fail(e.message)
                            }

                            override fun onSubscribe(d: Disposable) {
                            }

                        })
            } else {
                mResp.fail("")
            }
        } else {
            mResp.fail("")
        }
        return false
    }

    /**
     * Sends the first picked image to the crop screen with CODE_CROP_PICK, so the answer comes
     * later from onCropResult. It returns true whenever the result is OK, even if the file is
     * missing and the call fails.
     */
    private fun onSingleMediaResult(resultCode: Int, data: Intent?): Boolean {
        var isConsumed = false
        if (resultCode == Activity.RESULT_OK) {
            isConsumed = true
            val beans: List<BMediaFile?> =
                ResourceUtils.cast(data!!.getSerializableExtra("EXTRA_MEDIA_PICK_DATA"))
            var imgFile: File? = null
            if (!ResourceUtils.isEmpty(beans)) {
                imgFile = File(beans[0]!!.path)
            }
            if (imgFile != null && imgFile.exists()) {
                CameraFeatures.cropImage(
                    mActivity, imgFile.absolutePath,
                    createCropOutputPath(), CODE_CROP_PICK
                )
            } else {
                mResp.fail("")
            }
        } else {
            mResp.fail("")
        }
        return isConsumed
    }

    /**
     * For each path, it compresses into the cache unless the original was requested. It then
     * copies the file into the image directory and collects the copies, not the cache files.
     */
    private fun copyUrlsToCache(
            filePathList: List<String>, openOrigin: Boolean, emitter: ObservableEmitter<List<File>>
    ) {
        val resultList = mutableListOf<File>()
        for (url in filePathList) {
            var picturePath = url
            val cacheDirPath = PathUtils.getCacheDir(appId)
            val imgDirPath = PathUtils.getImageDir(appId)
            // 非原图时先压缩
            if (!openOrigin) {
                picturePath = ImageFileUtils.saveCompressWebImageFile(url, cacheDirPath)
            }
            val closeImageFile = File(picturePath)
            val filename = LocalResourceUtils.getResourceId(picturePath)
            val finalFile = File(imgDirPath, filename)
            // If one copy fails, the call is failed and nothing is emitted, so no file list is
            // returned. Files copied before the failure stay on disk.
            try {
                FileUtils.copyFile(closeImageFile, finalFile)
            } catch (e: Exception) {
                mResp.fail(e.message)
                return
            }

            resultList.add(finalFile)
        }
        emitter.onNext(resultList)
        emitter.onComplete()
    }

    /**
     * Dismissing the dialog without a choice fails the call with a localized message.
     */
    private fun onCancel(
            di: DialogInterface
    ) {
        mResp.fail(ResourceUtils.getString(R.string.js_bridge_1))
    }

    /**
     * which follows the item order in showSourceDialog: 0 is the camera item, 1 the album item. A
     * dialog opened with CODE_SOURCE_DIALOG leads to the non-crop _ALT codes. Any other code, such
     * as 0 when singleMode is set, leads to the crop codes.
     */
    private fun onSourceSelected(
            requestCode: Int,
            di: DialogInterface,
            which: Int
    ) {
        if (which == 0) {
            startCamera(if (requestCode == CODE_SOURCE_DIALOG) CODE_CAMERA_CAPTURE_ALT else CODE_CAMERA_CAPTURE)
        } else if (which == 1) {
            if (multiSelect) {
                MediaPicker.with(mActivity)
                        .maxCount(maxCount)
                        .imageOnly(true)
                        .start(RequestCodes.PICK_MULTI_MEDIA)
            } else {
                MediaPicker.with(mActivity)
                        .singleSelect(true)
                        .imageOnly(true)
                        .start(if (requestCode == CODE_SOURCE_DIALOG) CODE_ALBUM_PICK_ALT else CODE_ALBUM_PICK)

            }
        }
    }

    /**
     * The captured photo is registered with the media scanner and sent to crop. Only that case
     * returns true. A cancel or a null cameraFile returns false without calling mResp.
     */
    private fun onCameraCropResult(resultCode: Int, intent: Intent?): Boolean {
        if (resultCode == Activity.RESULT_OK) {
            if (cameraFile != null) {
                scanMediaFile(cameraFile)
                CameraFeatures.cropImage(
                    mActivity, cameraFile!!.absolutePath,
                    createCropOutputPath(), CODE_CROP_PICK
                )
                return true
            }
        }
        return false
    }

    /**
     * 多选情况下返回的 result 为 List<BMediaFile>
     */
    private fun onMultiMediaResult(resultCode: Int, intent: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            val imgFileList = mutableListOf<String>()
            // The picker's own original flag decides compression here, not the originalSize field.
            // When it is true, files are copied without being compressed.
            val oriSize = intent!!.getBooleanExtra("EXTRA_OPEN_ORIGIN", false)
            val beans: List<BMediaFile?> =
                    ResourceUtils.cast(intent.getSerializableExtra("EXTRA_MEDIA_PICK_DATA"))
            if (!ResourceUtils.isEmpty(beans)) {
                beans.forEach {
                    imgFileList.add(it!!.path)
                }
            }
            // Same threading as onPickResult. The emitted list is the set of image-directory
            // copies, in picker order.
            Observable.create<List<File>> { copyUrlsToCache(imgFileList, oriSize, it) }
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(object : Observer<List<File>> {
                    override fun onNext(t: List<File>) {
                        respondWithFiles(t)
                    }

                    override fun onComplete() {
                    }

                    override fun onError(e: Throwable) {
                        mResp.fail(e.message)
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                })
        } else {
            mResp.fail("")
        }
    }

    /**
     * The photo is scanned before the copy. The copy itself runs off the main thread, and the
     * answer is sent on the main thread.
     */
    private fun onCameraResult(resultCode: Int, intent: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            scanMediaFile(cameraFile)
            if (cameraFile != null) {
                Observable.create<File> { copyCameraFileToCache(it) }
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                        .subscribe(object : Observer<File> {
                            override fun onNext(t: File) {
                                respondWithFiles(listOf(t))
                            }

                            override fun onComplete() {
                            }

                            override fun onError(e: Throwable) {
                                mResp.fail(e.message)
                            }

                            override fun onSubscribe(d: Disposable) {
                            }

                        })
            } else {
                mResp.fail("")
            }
        } else {
            mResp.fail("")
        }
    }

    private fun onFilterResult(resultCode: Int, intent: Intent?) {
        // -1 equals Activity.RESULT_OK. The first ImageUrl under "sl" supplies the file through
        // its thumbUrl.
        if (-1 == resultCode) {
            val beans: ArrayList<ImageUrl> =
                ResourceUtils.cast(intent!!.getSerializableExtra("sl"))
            // An empty list, or a non-OK result, ends here without calling mResp.
            if (beans.size > 0) {
                val imagePath = beans[0].thumbUrl
                var imgFile: File? = null
                if (StringUtils2.isNotEmpty(imagePath)) {
                    imgFile = File(imagePath)
                }
                if (imgFile != null) {
                    respondWithFiles(listOf(imgFile))
                } else {
                    mResp.fail("")
                }
            }
        }
    }

    /**
     * Succeeds only when IMAGE_URI has a path and IMAGE_SAVE_PATH is non-empty and names an
     * existing file. Every other case falls through to the fail call at the end.
     */
    private fun onCropResult(resultCode: Int, intent: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            val uri = intent!!.getParcelableExtra<Uri>("IMAGE_URI")
            if (uri != null && !TextUtils.isEmpty(uri.path)
                    && intent.hasExtra("IMAGE_SAVE_PATH")
                    && !TextUtils.isEmpty(intent.getStringExtra("IMAGE_SAVE_PATH"))
            ) {
                val savePath = intent.getStringExtra("IMAGE_SAVE_PATH")
                val croppedFile = File(savePath)
                if (croppedFile.exists()) {
                    respondWithFiles(listOf(croppedFile))
                    return
                }
            }
        }
        mResp.fail("")
    }

    private fun startCamera(requestCode: Int) {
        // cameraFile is stored before launching, because the camera writes to it and the result
        // handlers read it afterwards.
        cameraFile = createImageFile()
        ImageUtils.takePhoto(mActivity, requestCode, cameraFile)
    }

    /**
     * Item order matters: onSourceSelected treats index 0 as camera and index 1 as album.
     * Cancelling the dialog calls onCancel.
     */
    private fun showSourceDialog(requestCode: Int) {
        val sourceDialogBuilder = AlertDialog.Builder(mActivity)
                .setOnCancelListener { di -> onCancel(di) }
                .setTitle(ResourceUtils.getString(R.string.ext_173))
                .setItems(
                        arrayOf<CharSequence>(
                                ResourceUtils.getString(R.string.multexpression_item_camera),
                                ResourceUtils.getString(R.string.contact_choose_picture)
                        )
                ) { di, which -> onSourceSelected(requestCode, di, which) }

        val careService = ICareService.getInstance()
        // The dialog is shown first, and the resulting AlertDialog instance is then passed to the
        // care service.
        val alertDialog = sourceDialogBuilder.show()
        careService.assistAlertDialog(alertDialog)
    }

    /**
     * Builds names like IMG_<date>_<time>_i.jpg in the image directory, trying i from 0 to 99 and
     * stopping at the first name not on disk. If _0 and _1 exist, _2 is returned. If all 100
     * exist, the existing _99 file is returned.
     */
    fun createImageFile(): File? {
        val date = Date(System.currentTimeMillis())
        val format =
            SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.getDefault())
        val fileDir = PathUtils.getImageDir(appId)
        var file: File? = null
        for (i in 0..99) {
            val postfix = "_$i"
            file = File(fileDir, format.format(date) + postfix + ".jpg")
            if (!file.exists()) {
                break
            }
        }
        return file
    }

    private fun scanMediaFile(file: File?) {
        // A null file is skipped, so callers can pass cameraFile unchecked.
        if (file == null) return
        FileUtils2.scanFile(file.absolutePath, null, null)
    }

    /**
     * Compresses the captured photo into the cache and copies it into the image directory. It
     * emits that copy; if the copy fails, it fails the call and emits nothing.
     */
    private fun copyCameraFileToCache(emitter: ObservableEmitter<File>) {
        val cacheDirPath = PathUtils.getCacheDir(appId)
        val imgDirPath = PathUtils.getImageDir(appId)
        val picturePath = ImageFileUtils.saveCompressWebImageFile(cameraFile!!.absolutePath, cacheDirPath)
        val closeImageFile = File(picturePath)
        val filename = LocalResourceUtils.getResourceId(picturePath)
        val finalFile = File(imgDirPath, filename)
        try {
            FileUtils.copyFile(closeImageFile, finalFile)
        } catch (e: Exception) {
            mResp.fail(e.message)
            return
        }

        emitter.onNext(finalFile)
        emitter.onComplete()
    }

    /**
     * Entries at the same index in tempFilePaths and tempFiles describe the same file. A null or
     * empty list fails the call instead.
     */
    private fun respondWithFiles(files: List<File>?) {
        if (files.isNullOrEmpty()) {
            mResp.fail("")
            return
        }
        val result = JSONObject()
        val tempFilePaths = JSONArray()
        val tempFiles = JSONArray()
        files.forEach {
            // The path entry is a local-resource scheme string built from the file's resource id.
            // The file object adds its byte size, name and absolute path.
            val scheme =
                    "yzjLocalResource://img?id=${LocalResourceUtils.getResourceId(it.absolutePath)}"
            tempFilePaths.put(scheme)
            val fileObj = JSONObject()
            fileObj.put("size", it.length())
            fileObj.put("name", it.name)
            fileObj.put("path", it.absolutePath)
            tempFiles.put(fileObj)
        }
        result.put("tempFilePaths", tempFilePaths)
        result.put("tempFiles", tempFiles)
        mResp.success(result)
    }

    /**
     * Gives the crop screen a fresh output path in the image directory; onCropResult later reads
     * the saved file back.
     */
    private fun createCropOutputPath(): String {
        val imgDirPath = PathUtils.getImageDir(appId)
        val fileName = FileNameUtils.generateName(null)
        val filename: String = ImageFileUtils.getImageFileName(fileName)
        val finalFile = File(imgDirPath, filename)
        return finalFile.absolutePath
    }

    /**
     * Routes each result code to its handler. Only the camera-crop, crop-pick and album-pick-_ALT
     * branches can report the result as consumed. The others return false even when they answer
     * the call.
     */
    override fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            intent: Intent?
    ): Boolean {
        var isConsumed = false
        if (requestCode == CODE_CAMERA_CAPTURE_ALT) {
            onCameraResult(resultCode, intent)
        } else if (requestCode == CODE_CAMERA_CAPTURE) {
            isConsumed = this@ImageChooserHandler.onCameraCropResult(resultCode, intent)
        } else if (requestCode == CODE_ALBUM_PICK_ALT) {
            isConsumed = this@ImageChooserHandler.onPickResult(resultCode, intent)
        } else if (requestCode == CODE_ALBUM_PICK) {
            isConsumed = this@ImageChooserHandler.onSingleMediaResult(resultCode, intent)
        } else if (requestCode == CODE_FILTER_PICK) {
            onFilterResult(resultCode, intent)
        } else if (requestCode == CODE_CROP_PICK) {
            onCropResult(resultCode, intent)
        } else if (requestCode == RequestCodes.PICK_MULTI_MEDIA) {
            onMultiMediaResult(resultCode, intent)
        }
        return isConsumed
    }

    /**
     * The response is async because the answer arrives only after the chooser activity or dialog
     * finishes.
     */
    override fun dispose(req: JsRequest, resp: JsResponse) {
        resp.setAsync(true)
        super.dispose(req, resp)
        val paramsObj = req.getParams()
        if (paramsObj != null) {
            // The default is 9. For example, count 1 keeps single selection, while 3 turns on the
            // multi picker with a limit of 3.
            maxCount = paramsObj.optInt("count", 9)
            val sizeTypeParams = paramsObj.optJSONArray("sizeType")
            if (sizeTypeParams != null && sizeTypeParams.length() > 0) {
                // Later entries override earlier ones, so ["original","compressed"] leaves
                // originalSize false. Unknown strings are ignored.
                for (i in 0 until sizeTypeParams.length()) {
                    val item = sizeTypeParams.optString(i)
                    when {
                        item == "original" -> originalSize = true
                        item == "compressed" -> originalSize = false
                    }
                }
            }
            val sourceTypeParams = paramsObj.optJSONArray("sourceType")
            if (sourceTypeParams != null && sourceTypeParams.length() > 0) {
                albumSource = false
                cameraSource = false
                // Unknown entries enable nothing. For example, ["video"] leaves both sources
                // false, and showChooser then falls to its else branch and shows the dialog.
                for (i in 0 until sourceTypeParams.length()) {
                    val item = sourceTypeParams.optString(i)
                    when {
                        item == "album" -> albumSource = true
                        item == "camera" -> cameraSource = true
                    }
                }
            }
        }

        // multiSelect is only ever set to true here and is never reset.
        if (maxCount > 1) {
            multiSelect = true
        }
        // showChooser may build an AlertDialog and start activities, which must happen on the main
        // thread.
        this.runOnMainThread { this@ImageChooserHandler.showChooser() }
    }
}
