/*
 * Collects step readings and uploads them. enqueue puts a StepRecord on a blocking queue, and a
 * daemon thread started by init drains it, saving each record as a database row for the current
 * user. init must run before enqueue because the queue is lateinit. uploadSteps reads the user's
 * rows from the dao, sends them, and on ret 1 marks every row not dated today as uploaded.
 */
package app.steps

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import app.filelog.FileLogger
import app.record.StepRecord
import app.step.StepDataEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.google.gson.JsonObject
import com.galvonex.stepcount_yzj.database.StepCountDatabase
import com.galvonex.stepcount_yzj.func.DateUtils
import com.galvonex.stepcount_yzj.func.SharesHelper
import stepcount.upload.StepApiClient
import stepcount.upload.StepRequestBuilder
import java.util.concurrent.LinkedBlockingDeque

@SuppressLint("StaticFieldLeak")
object StepManager {

    var tag: String = ""
        private set

    var appContext: Context? = null
        private set

    lateinit var queue: LinkedBlockingDeque<StepRecord>

    /**
     * Keeps the application context, opens the step preferences and starts the thread that saves
     * each queued reading as a row of the step database under the current user.
     */
    @Synchronized
    fun init(context: Context) {
        // A second call returns here, so only one queue and one saver thread ever exist;
        // @Synchronized keeps two racing calls from both passing this check.
        if (appContext != null) return
        appContext = context.applicationContext
        SharesHelper.getInstance().init(appContext!!)
        queue = LinkedBlockingDeque()
        // The loop blocks on take and never exits; a failing save is logged and skipped so one bad
        // record does not stop later ones.
        val saver = Thread({
            while (true) {
                val record = queue.take()
                try {
                    save(record)
                } catch (e: Exception) {
                    FileLogger.d("StepManager", "save failed ${e.message}")
                }
            }
        }, "StepManager")
        // As a daemon, the thread does not keep the process alive on its own.
        saver.isDaemon = true
        saver.start()
    }

    private fun save(record: StepRecord) {
        val time = record.time
        // The uid is read when the row is saved, not when it was queued; the time is stored both
        // raw and formatted, and both flags start as false.
        StepCountDatabase.getInstance().stepDataDao().insertStepData(
            StepDataEntity(0, time, DateUtils.formatTime(time), record.step.toLong(),
                SharesHelper.getInstance().getCurrentUid(), false, false, record.currSensorOffset)
        )
    }

    @SuppressLint("CheckResult")
    fun enqueue(first: Int, second: Int, time: Long = System.currentTimeMillis()) {
        // An unbounded LinkedBlockingDeque never fills, so put does not block; calling this before
        // init throws because the queue is unset.
        queue.put(StepRecord(first, second, time))
    }

    @SuppressLint("CheckResult")
    fun uploadSteps(
        fromWhere: String,
        uid: String,
        networkId: String,
        callback: ResultCallback? = null
    ) {
        // 从本地数据库获取数据
        var originalDatas: List<StepDataEntity> = ArrayList()
        // This runs on the io scheduler; an empty result ends the chain with an error, so the
        // callback gets false and nothing is sent.
        Observable.create<List<StepDataEntity>> { observableEmitter ->
            originalDatas = StepCountDatabase.getInstance().stepDataDao().queryStepData(
                uid,
                false
            )
            if (originalDatas.isEmpty()) {
                observableEmitter.onError(Throwable("没有数据"))
            } else {
                observableEmitter.onNext(originalDatas)
            }
            observableEmitter.onComplete()
        }.flatMap { stepDataEntities: List<StepDataEntity> ->
            val requestBody = StepRequestBuilder.buildRequestBody(
                uid,
                stepDataEntities,
                networkId
            )
            // 上传到服务端
            StepApiClient.createApi().uploadSteps(
                requestBody
            )
        }.flatMap { jsonObject: JsonObject ->
            val ret = jsonObject.get("ret").asInt
            // With rows dated yesterday and today, only yesterday's row gets isUpload set and is
            // written back, while today's stays unmarked; success is still reported when no row
            // changed.
            if (ret == 1) {
                val datas = ArrayList<StepDataEntity>()
                val copyDatas = ArrayList<StepDataEntity>()
                for (data in originalDatas) {
                    if (!TextUtils.equals(data.dateString, DateUtils.getCurrentDateString())) {
                        copyDatas.add(data)
                    }
                }
                for (copyData in copyDatas) {
                    copyData.isUpload = true
                    datas.add(copyData)
                }
                if (!datas.isEmpty()) {
                    StepCountDatabase.getInstance().stepDataDao().updateStepData(datas)
                    FileLogger.d("StepManager", "$fromWhere 需要修改的数据data = $datas")
                }
                // The success record is updated on every ret of 1, whether or not any rows were
                // marked.
                SharesHelper.getInstance().updateUploadSuccess()
                Observable.just(originalDatas)
            } else {
                Observable.error<List<StepDataEntity>>(Throwable("上传接口服务端返回 ret = $ret"))
            }
        }.subscribeOn(Schedulers.io()
        ).observeOn(AndroidSchedulers.mainThread()
        ).subscribe({ stepDataList: List<StepDataEntity> ->
            FileLogger.d("StepManager", "$fromWhere 上传成功data = $stepDataList")
            // Both callbacks run on the main thread because of observeOn.
            callback?.onResult(true)
        }, { throwable: Throwable? ->
            callback?.onResult(false)
            FileLogger.d(
                "StepManager", "$fromWhere 上传失败${throwable?.message}"
            )
        })
    }
}
