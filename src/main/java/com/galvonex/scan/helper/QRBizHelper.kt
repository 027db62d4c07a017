package com.galvonex.scan.helper

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.webkit.URLUtil
import camera.CodeDecoder
import com.galvonex.ui.dialog.CommonDialog
import com.google.zxing.FinishListener
import com.google.zxing.RGBLuminanceSource
import com.nbg.melvenix.client.R
import result.CodeResult
import result.RecognizeCallback

/**
 * What the scan screen does with a code: a caller that asked for the code (fromTypeKey set) gets it
 * back as the result "qrcode_string_data", its format as "code_type"; otherwise a web address opens
 * and any other text is shown. Also decodes codes from a picked picture.
 */
class QRBizHelper {
    companion object {
        const val EXTRA_RESULT = "qrcode_string_data"

        /** the screens whose codes come from a picture they show: they stay open after the code is handled */
        private val fromImage = java.util.WeakHashMap<Activity, Boolean>()

        /** the format (zxing's name) of each code that a screen decoded last, by its text */
        private val codeTypes = java.util.WeakHashMap<Activity, Map<String, String>>()

        @JvmStatic
        fun setCodeTypes(activity: Activity, result: camera.ScanResult2) {
            codeTypes[activity] = result.contents.zip(result.formats).toMap()
        }

        @JvmStatic
        /** Draws the QR code of the text at the size, the logo (if any) in its middle. */
        fun createQrBitmap(context: Context, width: Int, height: Int, text: String, logo: Bitmap?, callback: qrcode.QrCodeCallback) {
            val encoded = presenter.GroupQRCodePresenterImpl.encode(text, minOf(width, height))
            if (encoded == null) {
                callback.onFailure(IllegalArgumentException("no QR code for $text"))
                return
            }
            val code = encoded.copy(Bitmap.Config.ARGB_8888, true)
            if (logo != null) {
                val side = code.width / 5
                android.graphics.Canvas(code).drawBitmap(Bitmap.createScaledBitmap(logo, side, side, true),
                    ((code.width - side) / 2).toFloat(), ((code.height - side) / 2).toFloat(), null)
            }
            callback.onSuccess(code)
        }

        @JvmStatic
        fun setScanFromImage(activity: Activity, scanFromImage: Boolean) {
            fromImage[activity] = scanFromImage
        }

        fun handleResult(activity: Activity, content: String, fromTypeKey: String?) {
            if (!fromTypeKey.isNullOrEmpty()) {
                activity.setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_RESULT, content)
                    .putExtra("code_type", codeTypes[activity]?.get(content)))
                activity.finish()
                return
            }
            if (URLUtil.isNetworkUrl(content)) {
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(content)))
                    if (fromImage[activity] != true) activity.finish()
                    return
                } catch (e: ActivityNotFoundException) {
                    // no browser: the address is shown as text
                }
            }
            CommonDialog.Builder(activity)
                .setTitle(activity.getString(R.string.qrcode_scan_result))
                .setMessage(content)
                .setPositiveButton(R.string.confirm,
                    if (fromImage[activity] == true) null as DialogInterface.OnClickListener? else FinishListener(activity))
                // back on the result closes the scan screen too: its decoding stopped at the result
                .setOnCancelListener(if (fromImage[activity] == true) null else FinishListener(activity))
                .show()
        }

        /** Decodes the codes in a picture; the callback hears only when codes were found. */
        fun decode(activity: Activity, bitmap: Bitmap?, path: String, callback: result.QrDecodeCallback) {
            decodeImage(activity, bitmap, path, object : RecognizeCallback {
                override fun onFailed() {}
                override fun onSuccess(codeResult: CodeResult) = callback.onResult(codeResult)
            })
        }

        /** Decodes the codes in a picture, given as a bitmap or else by its file path. */
        fun decodeImage(activity: Activity, bitmap: Bitmap?, path: String, callback: RecognizeCallback) {
            val main = Handler(Looper.getMainLooper())
            Thread {
                val image = bitmap ?: BitmapFactory.decodeFile(path)
                val result = image?.let {
                    val pixels = IntArray(it.width * it.height)
                    it.getPixels(pixels, 0, it.width, 0, 0, it.width, it.height)
                    CodeDecoder.decode(RGBLuminanceSource(it.width, it.height, pixels), null)
                }
                main.post {
                    if (result == null) callback.onFailed() else {
                        setCodeTypes(activity, result)
                        callback.onSuccess(CodeResult(result.contents))
                    }
                }
            }.start()
        }

        /** Vibrates briefly when a code is found. */
        @JvmStatic
        fun playScanFeedback(context: Context, vibrate: Boolean) {
            if (vibrate) {
                (context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.vibrate(200)
            }
        }
    }
}
