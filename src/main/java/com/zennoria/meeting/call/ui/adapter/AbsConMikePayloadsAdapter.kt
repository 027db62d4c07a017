package com.zennoria.meeting.call.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.galvonex.common.ui.adapter.recyclerview.CommonAdapter
import com.galvonex.common.ui.adapter.recyclerview.base.ViewHolder
import com.zennoria.meeting.call.request.MeetingUserStatusModel

/**
 * The rows of the users on mic: each subclass names the views of its layout, and this binds the
 * avatar, the name (when the layout has one), the microphone mark (activated while the mic is on)
 * and the video area (shown while the camera is on).
 */
abstract class AbsConMikePayloadsAdapter(
    context: Context,
    layoutId: Int,
    datas: List<MeetingUserStatusModel>
) : CommonAdapter<MeetingUserStatusModel>(context, layoutId, datas) {

    val hostContext: Context
        get() = context

    abstract fun loadAvatar(ivAvatar: ImageView, imgUrl: String)

    abstract fun getAvatarViewId(): Int

    /** 0 when the row shows no name of its own. */
    abstract fun getNameViewId(): Int

    abstract fun getDebugViewId(): Int

    abstract fun getVoiceViewId(): Int

    abstract fun getVideoContainerId(): Int

    public override fun convert(viewHolder: ViewHolder, t: MeetingUserStatusModel, position: Int) {
        loadAvatar(viewHolder.getView(getAvatarViewId()), t.personAvatar ?: "")
        if (getNameViewId() != 0) {
            viewHolder.setText(getNameViewId(), t.personName)
        }
        viewHolder.getView<View>(getVoiceViewId()).isActivated = t.micStatus == STATUS_ON
        viewHolder.getView<View>(getVideoContainerId()).visibility =
            if (t.cameraStatus == STATUS_ON) View.VISIBLE else View.GONE
        viewHolder.getView<View>(getDebugViewId()).visibility = View.GONE
    }

    companion object {
        /** The value of micStatus and cameraStatus while on. */
        const val STATUS_ON = 1
    }
}
