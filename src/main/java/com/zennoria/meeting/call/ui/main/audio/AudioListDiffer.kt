/*
 * Builds the ordered audio participant list from an AudioUsers snapshot, compares it with the
 * previously built list using DiffUtil, and emits the new list with its DiffResult through the
 * emitter that BaseDiffHelper.execute supplies. The last list is kept in audioModels and replaced
 * after every diff, so each update is measured against the one before it. Rows run: connected-mic
 * users (or a placeholder when there are none), a divider when hand-up or guest users exist,
 * hand-up users, then guests, with a size cap and a trailing "more guests" stub once totalCount
 * exceeds 500.
 */
package com.zennoria.meeting.call.ui.main.audio

import androidx.recyclerview.widget.DiffUtil
import audiomodel.IAudioAdapterModel
import com.zennoria.meeting.call.ui.main.audio.data.AudioStubModel
import diff.BaseDiffHelper
import logging.Logger
import io.reactivex.Emitter
import users.audio.AudioUsers

class AudioListDiffer : BaseDiffHelper<AudioListDiffer.Entity>() {

    /**
     * Pairs the list the adapter should show with the DiffResult that turns the previous list into
     * it; the list is the same instance stored in audioModels.
     */
    data class Entity(
        val iAudioAdapterModels: MutableList<IAudioAdapterModel>,
        val diffResult: DiffUtil.DiffResult
    )

    private val tag = "AudioDiffResultHelper"

    /**
     * Starts empty, so the first diff reports every row of the first list as an insertion.
     */
    private var audioModels: MutableList<IAudioAdapterModel> = ArrayList()

    /**
     * Each call runs one computation through execute, which emits a single Entity and then
     * completes.
     */
    fun updateUserModel(userModel: AudioUsers) {
        execute {
            computeAudioList(userModel, it)
        }
    }

    /**
     * 生成新的列表，计算与旧列表的差异并发出
     */
    private fun computeAudioList(
        userModel: AudioUsers,
        emitter: Emitter<Entity>
    ) {
        val startTime = System.currentTimeMillis()
        Logger.e(tag, " ")
        Logger.e(tag, "----------开始计算----------")
        Logger.e(tag, "线程名=${Thread.currentThread().name}")
        Logger.e(tag, "总个数=${userModel.totalCount}")
        // 实际排序后的模型
        val newList = ArrayList<IAudioAdapterModel>()
        //添加连麦人员-------------------------------------------------------------------------------
        if (userModel.conMikeUsers.isEmpty()) {
            newList.add(AudioStubModel.createNoConMike())
        } else {
            newList.addAll(userModel.conMikeUsers)
        }
        //添加分隔-----------------------------------------------------------------------------------
        if (userModel.handUpUsers.isEmpty()) {
            if (userModel.guestUsers.isNotEmpty()) {
                newList.add(AudioStubModel.createDivider())
            }
        } else {
            newList.add(AudioStubModel.createDivider())
        }

        // Example: 3 mic users and 7 hand-up users give offset 10, so 490 guests are taken, for
        // 500 user rows. With 10 mic users and 600 hand-up users, only 490 hand-up users are taken
        // and no guests.
        if (userModel.totalCount > 500) {
            val offset = userModel.conMikeUsers.size + userModel.handUpUsers.size
            if (offset < 500) {
                newList.addAll(userModel.handUpUsers)
                newList.addAll(userModel.guestUsers.subList(0, 500 - offset))
            } else {
                newList.addAll(userModel.handUpUsers.subList(0, 500 - userModel.conMikeUsers.size))
            }
            newList.add(AudioStubModel.createMoreGuest())
        } else {
            newList.addAll(userModel.handUpUsers)
            newList.addAll(userModel.guestUsers)
        }

        Logger.e(
            tag,
            "根据个数限制叠加List耗时${System.currentTimeMillis() - startTime}ms"
        )
        // The old side is the previous audioModels, so the diff must run before the field is
        // replaced below.
        val diffResult = DiffUtil.calculateDiff(
            AudioDiffCallback(
                audioModels, newList
            )
        )
        // Replaced before emitting, so the next update diffs against exactly the list handed to
        // the adapter.
        audioModels = newList
        val time = System.currentTimeMillis() - startTime
        Logger.e(
            tag,
            "算出DiffResult所需时间=${time}ms"
        )
        Logger.e(tag, "----------计算结束----------")
        Logger.e(tag, " ")
        emitter.onNext(Entity(audioModels, diffResult))
        Logger.info(
            "callMeeting", "Audio update list," +
                    "size = ${userModel.totalCount},take ${time}ms"
        )
        emitter.onComplete()
    }

}
