/*
 * Row adapter for connected-mic participants in the live layout, built on
 * AbsConMikePayloadsAdapter. convert runs the base binding first and then sets the name text from
 * personName. The get*ViewId overrides tell the base class which views in meeting_item_live_con to
 * use, and loadAvatar loads images with the rectangular avatar placeholder.
 */
package com.zennoria.meeting.call.ui.main.live

import android.content.Context
import android.widget.ImageView
import com.galvonex.common.ui.adapter.recyclerview.base.ViewHolder
import com.zennoria.meeting.call.request.MeetingUserStatusModel
import com.zennoria.meeting.call.ui.adapter.AbsConMikePayloadsAdapter
import image.ImageLoader
import app.resources5.ResId
import com.nbg.melvenix.client.R.layout as ResLayout
import com.nbg.melvenix.client.R.mipmap as ResMipmap

class LiveConAdapter constructor(
    context: Context,
    datas: List<MeetingUserStatusModel>
) : AbsConMikePayloadsAdapter(context, ResLayout.meeting_item_live_con, datas) {

    override fun convert(
        viewHolder: ViewHolder,
        t: MeetingUserStatusModel,
        position: Int
    ) {
        super.convert(viewHolder, t, position)
        viewHolder.setText(
            ResId.meeting_item_live_con_name,
            t.personName
        )
    }

    /**
     * hostContext comes from the base adapter; meeting_rect_avatar is the placeholder passed to
     * ImageLoader for this load.
     */
    override fun loadAvatar(ivAvatar: ImageView, imgUrl: String) {
        ImageLoader.loadWithPlaceholder(
            hostContext, imgUrl, ivAvatar,
            ResMipmap.meeting_rect_avatar
        )
    }

    override fun getAvatarViewId() = ResId.meeting_item_live_con_avatar

    /**
     * Returns 0 instead of a layout id; this adapter writes the name itself in convert through
     * meeting_item_live_con_name.
     */
    override fun getNameViewId() = 0

    override fun getDebugViewId() = ResId.meeting_item_live_con_debug

    override fun getVoiceViewId() = ResId.meeting_item_live_con_mvv

    override fun getVideoContainerId() = ResId.meeting_item_live_con_vvc

}
