/*
 * Sends each log message both to logcat and to daily log files on external storage. printLog
 * stamps the message with the current time and queues a LogWriteTask on a single-thread executor.
 * It then prints the message to logcat at the requested level. The task picks or creates the file
 * for today, starting a new numbered file once the current one passes maxFileSize. logDir is
 * resolved once, when the object is first used.
 */
package app.filelog

import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object FileLogger {

    private var logEnabled = true
    private var fileLogEnabled = true
    /**
     * One worker thread runs tasks one at a time in submission order, so appends from different
     * callers never interleave within a file.
     */
    private val writeExecutor: ExecutorService = Executors.newFixedThreadPool(1)
    private const val REVISION = 106

    /**
     * 日志文件保存路径。
     */
    private var logDir = ""

    /**
     * 日志文件最大大小，超过此大小之后就不再向在当前日志文件写入，默认 20MB。
     */
    private var maxFileSize = 20 * 1024 * 1024L

    /**
     * Runs on first access to the object, so logDir is set before any write task reads it.
     */
    init {
        initLogDir()
    }

    /**
     * A level outside VERBOSE to ERROR still goes to the file but prints nothing to logcat.
     */
    private fun printLog(enabled: Boolean, tag: String, msg: String, level: Int) {
        if (enabled) {
            /* 写入日志文件 */
            val currentTimeString: String =
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                    .format(Date()) + "   "
            writeToFile(
                fileLogEnabled,
                currentTimeString,
                msg
            )

            /* 写入日志系统 */
            when (level) {
                Log.VERBOSE -> Log.v(tag, msg)
                Log.DEBUG -> Log.d(tag, msg)
                Log.INFO -> Log.i(tag, msg)
                Log.WARN -> Log.w(tag, msg)
                Log.ERROR -> Log.e(tag, msg)
                else -> {
                }
            }
        }
    }


    private fun initLogDir() {
        logDir = FileUtils2.getExternalStoragePath() + "/step_log"
        FileUtils2.createDirectories(logDir)
    }

    /**
     * Only queues the work; file selection and disk I/O happen later on the executor thread, so
     * callers do not wait for the disk.
     */
    private fun writeToFile(fileLogEnabled: Boolean, time: String, msg: String) {
        if (!fileLogEnabled) return
        writeExecutor.submit(LogWriteTask(time, msg))
    }

    fun d(tag: String, msg: String) {
        printLog(logEnabled, tag, msg, Log.DEBUG)
    }

    /**
     * Always logs under the fixed "StepCount" tag at debug level.
     */
    fun logStepCount(tag: String, msg: String) {
        printLog(logEnabled, "StepCount", msg, Log.DEBUG)
    }

    private class LogWriteTask(private val time: String, private val msg: String) : Runnable {
        override fun run() {
            try {
            val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
            // Files are named "<date>_N.log"; because the list comes newest first, index 0 is the
            // latest file for today.
            val bitmapFileList = FileUtils2.listSortedFiles(File(logDir))
            val todayRightFileNameList = bitmapFileList?.filter { it.name.contains(date) }
            val  realFilePath = if (todayRightFileNameList!=null && todayRightFileNameList.isNotEmpty()) {
                val filePathIncludeName = FileUtils2.getFileSize(todayRightFileNameList[0])
                // Example: if "<date>_3.log" is over 20 MB, N is parsed as 3 and "<date>_4.log" is
                // created for this write.
                if (filePathIncludeName > maxFileSize) {
                    val currentIndex =
                        todayRightFileNameList[0].name.replace(date + "_", "")
                            .replace(".log", "").toInt()
                    "$logDir/${date}_${currentIndex + 1}.log".apply {
                        FileUtils2.createFileFromPath(this)
                    }
                } else {
                    todayRightFileNameList[0].absolutePath
                }
            } else {
                "$logDir/${date}_1.log".apply{
                    FileUtils2.createFileFromPath(this)
                }
            }
            FileUtils2.writeFile(File(realFilePath), "\r\n$time\n$msg")
            } catch (e: Exception) {
                // A failed write is only reported to logcat; the message is not retried.
                Log.e("FileLogger", "Failed to write log file: $msg", e)
            }
        }

    }

}
