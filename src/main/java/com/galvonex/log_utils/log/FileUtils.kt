/*
 * Builds default storage paths for logs and MMKV data, creates files and directories on demand,
 * and appends text to files. It also lists a directory's entries newest first and zips a folder's
 * direct children into one archive, reporting the outcome through a ZipCallback. It deletes files
 * whose names carry a yyyy-MM-dd date that is more than 30 whole days away from now.
 */
package com.galvonex.log_utils.log

import android.content.Context
import android.os.Environment
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object FileUtils {
    private const val MONTHTIMEMILLIS = -1702967296
    /**
     * Parses only the date part taken from file names in deleteFiles.
     */
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

    fun getRoot(): String {
        // Uses external storage when it is mounted, and otherwise falls back to the system root
        // directory.
        return if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            Environment.getExternalStorageDirectory().absolutePath
        } else {
            Environment.getRootDirectory().absolutePath
        }
    }

    fun getFileDir(context: Context): String {
        return context.filesDir.absolutePath
    }

    fun getDefaultLogDir(context: Context): String {
        return "${getRoot()}/yzjSecLog/${context.packageName}"
    }

    fun getDefaultMMKVDir(context: Context): String {
        return "${getFileDir(context)}/${context.packageName}/MMKV"
    }

    fun createFile(filePath: String) {
        File(filePath).apply {
            if (!exists()) createNewFile()
        }
    }

    fun createDir(dirPath: String) {
        File(dirPath).apply {
            if (!exists()) mkdirs()
        }
    }


    fun getLength(file: File): Long {
        return file.length()
    }

    /**
     * appendText calls this first, so the first append creates the file.
     */
    private fun createFile(file: File) {
        if (!file.exists()) {
            file.createNewFile()
        }
    }

    fun appendText(file: File, content: String) {
        createFile(file)
        file.appendText(content)
    }

    fun createFile(dirPath: String, filePath: String) {
        val contentFile = File(dirPath, filePath)
        if (!contentFile.exists()) {
            contentFile.createNewFile()
        }
    }

    // 按修改时间排序，最新的在前
    fun sortByTime(file: File): Array<out File>? {
        if (!file.exists()) {
            return null
        }
        return file.listFiles()?.run {
            if (this.isEmpty()) return null
            // Sorts ascending by modification time, then reverses in place, so times 5, 9, 7
            // become 5, 7, 9 and end as 9, 7, 5.
            if (this.size > 1) this.sortBy { it.lastModified() }
            this.reverse()
            return this
        }
    }

    private fun deleteFile(file: File) {
        if (!file.exists()) {
            return
        }
        file.delete()
    }
    /**
     * Archives only the folder's direct children, each as a flat entry named after the file. A
     * missing folder or a subdirectory throws, and the exception is reported through onFail.
     */
    fun zipFolder(
        inputFolderPath: String, outZipPath: String,
        callback: ZipCallback
    ) {
        try {
            val outZip = FileOutputStream(outZipPath)
            val zipout = ZipOutputStream(outZip)
            zipout.use { _ ->
                val inputFile = File(inputFolderPath)
                val listFiles: Array<File> = inputFile.listFiles()
                (listFiles.indices).forEach {
                    val buffer = ByteArray(1024)
                    val fileInputStream = FileInputStream(listFiles[it])
                    fileInputStream.use { _ ->
                        zipout.putNextEntry(ZipEntry(listFiles[it].name))
                        var temp: Int
                        // Copies in 1024-byte chunks until read returns -1 at end of stream.
                        while (fileInputStream.read(buffer).also { rb -> temp = rb } > 0) {
                            zipout.write(buffer, 0, temp)
                        }
                        zipout.closeEntry()
                        fileInputStream.close()
                    }
                }
                zipout.close()
            }
            // Runs only after the archive stream has been closed, so the zip is complete.
            callback.onSuccess(File(outZipPath))
        } catch (e: Exception) {
            callback.onFail(e.localizedMessage)
        }
    }

    /**
     * Skips everything but regular files, and a failure on one file is logged without stopping the
     * rest.
     */
    fun deleteFiles(dirPath: String) {
        val file = File(dirPath)
        if (!file.exists()) {
            return
        }
        try {
            file.listFiles()?.run {
                val tempListFile = mutableListOf<File>()
                for (f in this) {
                    if (!f.isFile) continue
                    tempListFile.add(f)
                }
                for (f in tempListFile) {
                    try {
                        val fName = f.name
                        // 文件名中 "_" 后的部分为日期
                        val subFileName = fName.split("_")[1]
                        // parse reads the date from the start of the string and ignores trailing
                        // text such as ".log".
                        val parseTime = dateFormat.parse(subFileName).time
                        // 创建一个Calendar对象
                        val calendar = Calendar.getInstance()
                        // 设置Calendar的时间为指定时间的时间戳
                        calendar.timeInMillis = parseTime
                        // Since the gap is absolute, dates in the future also count. A gap of 31
                        // days deletes the file, and a gap of 30 keeps it.
                        if (getDistDates(Date(), calendar.time) > 30) { // 日志文件超过 30 天,就需要删除掉
                            Log.e("FileUtil", "需要删除文件")
                            deleteFile(f)
                        } else {
                            Log.e("FileUtil", "不需要删除文件")
                        }
                    } catch (e: Exception) {
                        Log.e("FileUtil", "历史日志文件删除失败:${e.message}")
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("FileUtil", "历史日志文件删除失败:${e.message}")
        }
    }

    /**
     * 两个时间相差多少天
     *
     * @param date1 时间参数 1：
     * @param date2 时间参数 2：
     * @return 相差天
     */
    private fun getDistDates(date1: Date?, date2: Date?): Long {
        val calendar = Calendar.getInstance()
        calendar.time = date1
        val time1 = calendar.timeInMillis
        calendar.time = date2
        val time2 = calendar.timeInMillis
        // Divides by 86,400,000 ms and truncates, so a gap of 30.9 days counts as 30.
        return kotlin.math.abs((time2 - time1)) / (1000 * 3600 * 24)
    }

}
