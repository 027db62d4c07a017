/*
 * A single logger object prints messages to logcat and, when saving is on, puts each message on an
 * unbounded channel. One IO coroutine reads that channel in order and hands each item to QLog's
 * writer for its level. initLog must run first: it sets up QLog with a path inside the app's files
 * folder, a file-name prefix and a line format, turns saving on or off, and stores the Application
 * that saving needs. The setters return the object, so they can be chained, and uploadLog flushes
 * QLog and mails the log folder's files through SendMailCallback.
 */
package com.galvonex.log_utils.log

import android.app.Application
import android.content.pm.PackageManager
import android.os.Process
import android.text.TextUtils
import android.util.Log
import com.galvonex.log_utils.mail.MailData
import com.galvonex.log_utils.mail.MailSender
import com.galvonex.log_utils.permission.IPermissionListener
import com.galvonex.log_utils.permission.PermissionActivity
import com.galvonex.log_utils.utils.AppUtils
import java.io.File
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

object LogUtils {
    /**
     * 日志开关
     */
    private var isDebug = true

    /**
     * 保存log日志输出开关
     */
    private var isSaveSD = false

    /**
     * 日志文件路径 默认根目录下的 yzjSecDir
     */
    var logFileDir = FileUtils.getRoot() + "/yzjSecDir"

    /**
     * log日志文件大小 默认 20 M
     */
    private var logSize = 20 * 1024 * 1024L

    /**
     * Default tag for d, e, i, v and w; the default argument is read at each call, so logTag()
     * affects later calls.
     */
    private var logTag = "YZJ_SEC_LOG"

    /**
     * 允许删除修改30天前的日志文件
     */
    private var isDelete30Before = true

    /**
     * Keeps the folder deletion to at most once per process.
     */
    private var isDeleted = false

    /**
     * Makes sure the permission screen is shown only once; messages logged while the request is
     * pending get only a logcat error and are not queued.
     */
    private var isPermissionAsked = false

    // 是否记录 pid ,默认不记录
    private var isSavePid = false

    /**
     * 通过 Channel 按顺序写入日志
     */
    private val scope by lazy {
        // Runs on the IO dispatcher so file writes stay off the caller's thread.
        CoroutineScope(Dispatchers.IO)
    }
    /**
     * An unbounded channel: items are queued in the order they are sent, and callers of
     * saveToSD never wait.
     */
    private val logChannel by lazy {
        Channel<LogItem>(Channel.UNLIMITED)
    }

    private const val patternStr = "\\w.log" // 正则表达式
    private val compile by lazy {
        Pattern.compile(patternStr) // 编译正则表达式（检验.log的文件）
    }

    private var mContext: Application? = null

    /**
     * Runs on first access to the object and starts the only consumer, so items are written one at
     * a time in send order. A failing write is caught and logged, so the loop keeps going.
     */
    init {
        scope.launch {
            supervisorScope {
                logChannel.consumeEach { item ->
                    try {
                        writeLogFile(item)
                    } catch (e: Exception) {
                        Log.e(logTag, "写入异常，原因：${e.message},写入内容：${item.msg}")
                    } finally {
                        Log.i("Test", "日志写入完成")
                    }
                }
            }
        }
    }

    /**
     * 删除日志目录下的文件，只执行一次
     */
    private fun isDelete(isDelete: Boolean) {
        // When the flag is false it returns at once and isDeleted stays false, so a later call can
        // still delete.
        if (!isDelete) {
            return
        }
        if (!isDeleted) {
            FileUtils.deleteFiles(logFileDir)
            isDeleted = true
        }
    }

    /**
     * 记录PID
     */
    private fun isSavePid(isSavePidLog: Boolean, msg: String): String {
        if (!isSavePidLog) {
            return msg
        }
        // For example, pid 1234 and "start" give "[1234] start".
        return "[${Process.myPid()}] $msg"
    }

    /**
     * 日志保存到本地
     */
    private fun saveToSD(isSaveToLog: Boolean, type: Int, msg: String) {
        if (!isSaveToLog) {
            return
        }
        // With saving on and no context, every log call throws, so initLog or setContext must come
        // before logging.
        val mContext1 = mContext ?: throw RuntimeException("请调用LogUtils.init()方法")
        if (mContext1 != null) {
            // The app's own files folder needs no permission. Elsewhere, without write permission
            // the message is dropped and only a logcat error is printed.
            if (!File(QLog.getPath()).startsWith(mContext1.filesDir) &&
                PackageManager.PERMISSION_GRANTED != mContext1.checkCallingOrSelfPermission(
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                )
            ) {
                Log.e("LogUtils", "没有文件权限")
                // Asks for the storage permission once; the message is saved if it is granted.
                if (!isPermissionAsked) {
                    isPermissionAsked = true
                    PermissionActivity.requestPermission(mContext1, object : IPermissionListener {
                        override fun onGranted() {
                            // send suspends, so it runs in a launched coroutine; only the message
                            // that triggered the request is queued.
                            scope.launch { logChannel.send(LogItem(msg, type)) }
                        }

                        override fun onDenied() {}

                        override fun onCancel() {}
                    })
                }
            } else {
                // The channel is unlimited, so trySend succeeds without suspending as long as the
                // channel is open.
                logChannel.trySend(LogItem(msg, type))
            }
        }
    }

    internal fun writeLogFile (item: LogItem) {
        // Any type other than these five levels, such as Log.ASSERT, matches no branch and is not
        // written.
        when (item.type) {
            Log.VERBOSE -> QLog.v(item.msg)
            Log.DEBUG -> QLog.d(item.msg)
            Log.INFO -> QLog.i(item.msg)
            Log.WARN -> QLog.w(item.msg)
            Log.ERROR -> QLog.e(item.msg)
        }
    }

    fun initLog(application: Application, logPrefix: String? = null, isSaveLogToSD: Boolean = true) {
        // A null or empty prefix becomes the version code plus ".default", so version code 12
        // gives "12.default".
        val prefix = if (TextUtils.isEmpty(logPrefix)) AppUtils.getAppVersionCode()
            .toString() + ".default" else logPrefix
        // Each line is the level, tag and message separated by spaces, then "~" and the extra
        // value.
        val config = QLog.QLogConfig.Build(application).path(application.filesDir.path + "/${application.packageName}/yzjLog")
            .buffSize(128 * 1024).debug(true).delay(10 * 1000).day(10)
            .fileNamePrefix(prefix).logFormat { level, tag, message, extra ->
                "$level $tag $message ~$extra"
            }.build()
        QLog.init(config)
        // Both the save flag and the context are set before initLog returns.
        isSaveToSD(isSaveLogToSD)
        setContext(application)
        QLog.Util.checkLog(config)
    }
    fun uploadLog(message: String, content: String, callback: SendMailCallback) {
        val mailInfo = MailData(
            "smtp.qq.com", "587", "sender@mail.example",
            arrayOf("sender@mail.example"), arrayOf("sender@mail.example"), arrayOf("sender@mail.example"),
            "sender",
            "YOUR_SMTP_PASSWORD", true, message, content, null
        )
        // Flushes first so buffered lines are in the files before they are attached.
        QLog.flush()
        val file = File(QLog.getPath())
        // If the log folder does not exist, the callback gets "暂无日志" and no mail is sent.
        if (!file.exists()) {
            callback.sendFail("暂无日志")
            return
        }
        val mailSender = MailSender()
        // Every entry in the log folder is attached.
        mailSender.sendFileMail(mailInfo, file.listFiles(), callback)
    }

    fun isSavePid(isSave: Boolean): LogUtils {
        this.isSavePid = isSave
        return this
    }

    fun d(msg: String, tag: String = logTag) {
        debugLog(isDebug, tag, msg, Log.DEBUG)
    }

    fun e(msg: String, tag: String = logTag) {
        debugLog(isDebug, tag, msg, Log.ERROR)
    }

    fun i(msg: String, tag: String = logTag) {
        debugLog(isDebug, tag, msg, Log.INFO)
    }

    fun v(msg: String, tag: String = logTag) {
        debugLog(isDebug, tag, msg, Log.VERBOSE)
    }

    fun w(msg: String, tag: String = logTag) {
        debugLog(isDebug, tag, msg, Log.WARN)
    }

    /**
     * Logcat output depends on isDebug; saving depends only on isSaveSD.
     */
    private fun debugLog(isDebug: Boolean, tag: String, msg: String, type: Int) {
        if (isDebug) {
            Log.println(type, tag, msg)
        }
        // The pid prefix is added only to the saved copy; logcat gets the bare message.
        saveToSD(isSaveSD, type, isSavePid(isSavePid, msg))
    }

    /**
     * Returns the object, so calls can be chained, for example
     * LogUtils.isDebug(false).logTag("X").
     */
    fun isDebug(debug: Boolean): LogUtils {
        this.isDebug = debug
        return this
    }

    fun isDelete30Before(isDelete: Boolean): LogUtils {
        isDelete30Before = isDelete
        return this
    }

    fun isSaveToSD(isSave: Boolean): LogUtils {
        this.isSaveSD = isSave
        return this
    }

    fun logFileDir(dir: String): LogUtils {
        this.logFileDir = dir
        return this
    }

    fun logSize(size: Long): LogUtils {
        this.logSize = size
        return this
    }

    fun logTag(tag: String): LogUtils {
        this.logTag = tag
        return this
    }
    /**
     * saveToSD uses this context for its filesDir check and its permission check.
     */
    fun setContext(context: Application) {
        mContext = context
    }
}
