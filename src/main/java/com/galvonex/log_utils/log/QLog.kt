package com.galvonex.log_utils.log

import android.content.Context
import android.os.Build
import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The file log behind LogUtils: lines are formatted by the config's logFormat, kept in a buffer and
 * appended to "<fileNamePrefix>_<yyyy-MM-dd>.log" in the config's path once the buffer reaches
 * buffSize or delay milliseconds after the first unwritten line.
 */
object QLog {
    private const val TAG = "QLog"
    private var config: QLogConfig? = null
    private val buffer = StringBuilder()
    private var flushPending = false
    private val writer = Executors.newSingleThreadScheduledExecutor()

    class QLogConfig private constructor(b: Build) {
        val context: Context = b.context
        val path: String = b.path
        val buffSize: Int = b.buffSize
        val debug: Boolean = b.debug
        val delay: Long = b.delay
        val day: Int = b.day
        val fileNamePrefix: String = b.fileNamePrefix ?: "default"
        val logFormat: (String, String, String, String) -> String = b.logFormat

        class Build(val context: Context) {
            internal var path: String = context.filesDir.path + "/qlog"
            internal var buffSize = 64 * 1024
            internal var debug = false
            internal var delay = 10 * 1000L
            internal var day = 7
            internal var fileNamePrefix: String? = null
            internal var logFormat: (String, String, String, String) -> String =
                { level, tag, message, extra -> "$level $tag $message $extra" }

            fun path(path: String) = apply { this.path = path }
            fun buffSize(size: Int) = apply { buffSize = size }
            fun debug(debug: Boolean) = apply { this.debug = debug }
            fun delay(millis: Int) = apply { delay = millis.toLong() }
            fun day(day: Int) = apply { this.day = day }
            fun fileNamePrefix(prefix: String?) = apply { fileNamePrefix = prefix }
            fun logFormat(format: (level: String, tag: String, message: String, extra: String) -> String) =
                apply { logFormat = format }

            fun build() = QLogConfig(this)
        }
    }

    fun init(config: QLogConfig) {
        this.config = config
        File(config.path).mkdirs()
    }

    /** The folder of the log files, or "" before init. */
    fun getPath(): String = config?.path ?: ""

    fun v(msg: String) = log(Log.VERBOSE, "V", msg)
    fun d(msg: String) = log(Log.DEBUG, "D", msg)
    fun i(msg: String) = log(Log.INFO, "I", msg)
    fun w(msg: String) = log(Log.WARN, "W", msg)
    fun e(msg: String) = log(Log.ERROR, "E", msg)

    private fun log(priority: Int, level: String, msg: String) {
        val c = config ?: return
        if (c.debug) Log.println(priority, TAG, msg)
        val extra = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date()) +
                " " + Thread.currentThread().name
        synchronized(buffer) {
            buffer.append(c.logFormat(level, TAG, msg, extra)).append('\n')
            if (buffer.length >= c.buffSize) {
                flush()
            } else if (!flushPending) {
                flushPending = true
                writer.schedule({ flush() }, c.delay, TimeUnit.MILLISECONDS)
            }
        }
    }

    /** Writes the buffered lines to today's file now. */
    fun flush() {
        val c = config ?: return
        synchronized(buffer) {
            flushPending = false
            if (buffer.isEmpty()) return
            val dir = File(c.path).apply { mkdirs() }
            val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
            File(dir, "${c.fileNamePrefix}_$day.log").appendText(buffer.toString())
            buffer.setLength(0)
        }
    }

    object Util {
        /** Deletes the log files last written more than config.day days ago. */
        fun checkLog(config: QLogConfig) {
            val oldest = System.currentTimeMillis() - config.day * 24L * 3600 * 1000
            File(config.path).listFiles()?.filter { it.isFile && it.lastModified() < oldest }?.forEach { it.delete() }
        }

        fun dumpPhoneInfo(context: Context): String {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            return "App Version: ${info.versionName}_${info.versionCode}; " +
                    "OS Version: ${Build.VERSION.RELEASE}_${Build.VERSION.SDK_INT}; " +
                    "Vendor: ${Build.MANUFACTURER}; Model: ${Build.MODEL}; " +
                    "CPU ABI: ${Build.SUPPORTED_ABIS.joinToString(",")}"
        }
    }
}
