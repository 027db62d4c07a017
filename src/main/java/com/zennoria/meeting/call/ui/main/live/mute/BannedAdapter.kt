/*
 * Shows each banned meeting user as a row with their name and an avatar loaded from a URL resized
 * to 180, and sends taps on the row's cancel control to the UnMuteListener given at construction.
 * All rows share one click listener. It reads the row's model back from the tag that convert
 * stores on the clicked view and passes that model to the listener.
 */
package com.zennoria.meeting.call.ui.main.live.mute

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.galvonex.common.ui.adapter.recyclerview.CommonAdapter
import com.galvonex.common.ui.adapter.recyclerview.base.ViewHolder
import com.zennoria.meeting.call.request.MeetingUserStatusModel
import image.ImageLoader
import app.resources5.ResId
import com.nbg.melvenix.client.R.layout as ResLayout

class BannedAdapter(
    context: Context, datas: List<MeetingUserStatusModel>,
    onClickUnMuteListener: UnMuteListener
) : CommonAdapter<MeetingUserStatusModel>(context, ResLayout.meeting_item_banned, datas) {
    /**
     * Built once per adapter rather than once per row, so the clicked row can be identified only
     * through the view tag set in convert.
     */
    private val unMuteClickListener = View.OnClickListener { view ->
        onUnMuteClick(
            onClickUnMuteListener, view
        )
    }

    protected override fun convert(
        holder: ViewHolder,
        model: MeetingUserStatusModel,
        position: Int
    ) {
        holder.setText(ResId.meeting_item_banned_name, model.personName)
        ImageLoader.load(
            getContext(), ImageLoader.resizeUrl(
                model.personAvatar, 180
            ), holder.getView(ResId.meeting_item_banned_avatar) as ImageView
        )
        // The same view id is used for both the tag and the listener, so the tag sits on the exact
        // view that receives the click.
        val cancelId = ResId.meeting_item_banned_cancel
        // The model travels as the view's tag so the shared click listener knows which user to unmute
        holder.setTag(cancelId, model)
            .setOnClickListener(cancelId, unMuteClickListener)
    }

    interface UnMuteListener {
        fun onUnMute(model: MeetingUserStatusModel)
    }

    companion object {
        private fun onUnMuteClick(
            onClickUnMuteListener: UnMuteListener,
            view: View
        ) {
            // The cast depends on convert having tagged this view with a MeetingUserStatusModel
            // before the listener was attached.
            onClickUnMuteListener.onUnMute(view.tag as MeetingUserStatusModel)
        }
    }
}
