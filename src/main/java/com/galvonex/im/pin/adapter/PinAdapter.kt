/*
 * Backs a RecyclerView of pinned messages, one row per PinModel, with a row type picked from a set
 * of item delegates. Most message delegates are wrapped in PinItemDelegate, while the file,
 * app-share and footer delegates are added directly. The adapter is also the PinDataSource those
 * delegates read from. It supplies the person and robot lookup maps, the edit-mode flag, the
 * selected keys and a per-item expand status. Row actions and position changes are passed to the
 * OnPinDataChangedListener. The group given to setGroup is stored and also handed to the app-share
 * controller.
 */
package com.galvonex.im.pin.adapter

import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager
import com.dornemex.eas.eclite.model.Group
import com.dornemex.eas.eclite.model.PersonDetail
import com.nbg.melvenix.client.R
import com.galvonex.common.ui.adapter.recyclerview.MultiItemTypeAdapter
import com.galvonex.im.pin.OnPinDataChangedListener
import com.galvonex.im.pin.PinModel
import com.galvonex.im.pin.SizeChangeLinearLayout.ExpandStatus
import com.galvonex.robot.request.bean.RobotCtoModel
import pindelegate.AppShareMsgDelegate
import pindelegate.FileMsgDelegate
import pindelegate.PinAudioHelper
import pindelegate.PinDataSource
import pindelegate.PinFooterDelegate
import pindelegate.PinItemDelegate
import com.galvonex.im.chat.adapter.delegate.DefaultMsgDelegate
import com.galvonex.im.chat.adapter.delegate.ItemDelegateBase
import com.galvonex.im.chat.adapter.delegate.MsgDelegate
import com.galvonex.im.chat.adapter.delegate.RecordMsgDelegate
import com.galvonex.im.chat.adapter.delegate.VideoMsgDelegate
import msgcontroller.AppShareController
import msgcontroller.AudioController
import msgcontroller.FileMsgController

class PinAdapter(
    private val activity: Activity, datas: List<PinModel>,
    private val personMap: Map<String, PersonDetail>,
    private val robotMap: Map<String, RobotCtoModel>, layoutManager: LinearLayoutManager,
    groupId: String, audioController: AudioController, listener: OnPinDataChangedListener
) : MultiItemTypeAdapter<PinModel>(activity, datas),
    PinDataSource {
    private val listener: OnPinDataChangedListener = listener

    private var group: Group? = null
    private var editMode = false
    /**
     * Keys keep insertion order. getSelectedKeys returns this same instance, so readers see later
     * changes. It is emptied only when edit mode is switched off.
     */
    private val selectedKeys: MutableSet<String> = LinkedHashSet()
    private val audioHelper: PinAudioHelper
    private val appShareController: AppShareController
    /**
     * Expand state per string key, handed out by getExpandStatusMap as the same instance. The
     * adapter itself never clears it.
     */
    private val expandStatusMap: MutableMap<String, ExpandStatus> = LinkedHashMap()

    init {
        // audioHelper is built before registration because it is added below as a row delegate and
        // is also the player behind playVoice.
        audioHelper = PinAudioHelper(activity, this, audioController)
        appShareController = AppShareController(activity, null)
        addDelegate(MsgDelegate(activity, datas))
        addDelegate(VideoMsgDelegate(activity, layoutManager, R.layout.message_left_video_item))
        addItemViewDelegate(FileMsgDelegate(activity, this, FileMsgController(activity, groupId).fileMsgCallBack))
        addItemViewDelegate(AppShareMsgDelegate(activity, this, appShareController.shareMsgCallBack))
        addDelegate(RecordMsgDelegate(activity, R.layout.im_pin_record, R.id.im_pin_record_crl))
        addDelegate(DefaultMsgDelegate(activity))
        addDelegate(audioHelper)
        addItemViewDelegate(PinFooterDelegate(activity, this))
    }

    /**
     * Wraps the delegate in PinItemDelegate with this adapter as its data source, which gives the
     * inner message view access to pin state.
     */
    private fun addDelegate(delegate: ItemDelegateBase<PinModel>) {
        addItemViewDelegate(PinItemDelegate(activity, this, delegate))
    }

    fun setGroup(group: Group) {
        this.group = group
        appShareController.setGroup(group)
    }

    /**
     * Flips the flag, then redraws every row with payload 1 so rows can rebind in part. Leaving
     * edit mode discards the selection. For example, calling it twice returns true and then false,
     * and the key set is empty afterwards.
     */
    fun toggleEditMode(): Boolean {
        editMode = !editMode
        notifyItemRangeChanged(0, itemCount, 1)
        if (!editMode) {
            selectedKeys.clear()
        }
        return editMode
    }

    /**
     * Always true for this adapter.
     */
    override fun isPinSupported(): Boolean {
        return true
    }

    override fun getPersonMap(): Map<String, PersonDetail> {
        return personMap
    }

    override fun getRobotMap(): Map<String, RobotCtoModel> {
        return robotMap
    }

    /**
     * Reported to the listener as a "more" click with the row position and user name.
     */
    override fun onPinItemAction(position: Int, pinModel: PinModel, userName: String) {
        listener.onMoreClick(position, pinModel, userName)
    }

    /**
     * Reported to the listener as a selection change at that position.
     */
    override fun onPinPositionChanged(position: Int) {
        listener.onSelectionChanged(position)
    }

    override fun isPinEditing(): Boolean {
        return editMode
    }

    /**
     * Returns the same flag as isPinEditing, for callers that do not use the data source
     * interface.
     */
    fun isEditMode(): Boolean {
        return editMode
    }

    override fun getSelectedKeys(): Set<String> {
        return selectedKeys
    }

    /**
     * The path is passed to the audio helper unchanged, including null.
     */
    fun playVoice(path: String?) {
        audioHelper.play(path)
    }

    override fun getExpandStatusMap(): Map<String, ExpandStatus> {
        return expandStatusMap
    }
}
