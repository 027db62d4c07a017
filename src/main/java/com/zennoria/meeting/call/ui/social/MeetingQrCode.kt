package com.zennoria.meeting.call.ui.social

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Environment
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.io.File
import java.io.FileOutputStream

/** The QR code of a meeting's link: drawn, and saved among the app's pictures. */
object MeetingQrCode {
    fun draw(text: String, size: Int = 400): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        for (x in 0 until size) for (y in 0 until size) {
            bitmap.setPixel(x, y, if (matrix.get(x, y)) Color.BLACK else Color.WHITE)
        }
        return bitmap
    }

    /** The saved file, or null when it could not be written. */
    fun save(context: Context, text: String, name: String): File? {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: return null
        val file = File(dir, "meeting_$name.png")
        return try {
            dir.mkdirs()
            FileOutputStream(file).use { draw(text).compress(Bitmap.CompressFormat.PNG, 100, it) }
            file
        } catch (e: java.io.IOException) {
            null
        }
    }
}
