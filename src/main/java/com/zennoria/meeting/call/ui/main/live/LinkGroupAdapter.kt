/*
 * Binds each PersonDetail into a meeting_item_link_group row, setting the name text and loading
 * the photo URL resized to 180 into the avatar view through ImageLoader.
 */
package com.zennoria.meeting.call.ui.main.live

import android.content.Context
import android.widget.ImageView
import com.dornemex.eas.eclite.model.PersonDetail
import com.galvonex.common.ui.adapter.recyclerview.CommonAdapter
import com.galvonex.common.ui.adapter.recyclerview.base.ViewHolder
import image.ImageLoader
import app.resources5.ResId
import com.nbg.melvenix.client.R.layout as ResLayout

class LinkGroupAdapter(context: Context, datas: List<PersonDetail>?) :
        CommonAdapter<PersonDetail>(context, ResLayout.meeting_item_link_group,datas) {


    override fun convert(viewHolder: ViewHolder, t: PersonDetail, position: Int) {
        viewHolder.setText(ResId.meeting_item_link_group_name, t.name)
        // The cast is nullable, so if the row has no avatar view, ImageLoader receives null
        // instead of the cast throwing.
        ImageLoader.load(context,
                ImageLoader.resizeUrl(t.photoUrl, 180),
                viewHolder.getView(ResId.meeting_item_link_group_avatar) as ImageView?)
    }
}
