/*
 * Dialog fragment that lists the people in personDetails under a title and tip chosen by status: 0
 * shows the error texts, any other value shows the "same" success texts with status formatted into
 * the tip. onCreateDialog inflates the layout, sizes the list to at most four visible rows and
 * attaches LinkGroupAdapter with a divider decoration. onStart then sets the window width to 72%
 * of the screen. personDetails is lateinit and must be assigned before the dialog is created.
 */
package com.zennoria.meeting.call.ui.main.live

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.KingdeeDialogFragment
import com.dornemex.eas.eclite.model.PersonDetail
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.galvonex.utils.ClickUtils
import app.resources5.ColorResources as ResColor
import com.nbg.melvenix.client.R.dimen as ResDimen
import app.resources5.ResId
import com.nbg.melvenix.client.R.layout as ResLayout
import com.nbg.melvenix.client.R.string as ResString
import app.util.DensityUtils
import app.util.ResourceUtils

class LinkGroupErrorDialogFragment : KingdeeDialogFragment() {
    companion object

    private var status: Int=0
    lateinit var personDetails : MutableList<PersonDetail>
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(LayoutInflater.from(activity).inflate(ResLayout.meeting_dialog_link_group, null))

        // The non-null assertions require the inflated layout to contain these ids; otherwise
        // dialog creation throws.
        val tv_meeting_dialog_link_group_title=dialog.findViewById<TextView>(ResId.meeting_dialog_link_group_title)!!

        val tv_group_link_tip=dialog.findViewById<TextView>(ResId.meeting_dialog_link_group_tip)!!

        if(status==0){
            tv_meeting_dialog_link_group_title.setText(ResString.meeting_link_error_title)
            tv_group_link_tip.setText(ResString.meeting_link_error_tip)
        }else{
            tv_meeting_dialog_link_group_title.setText(ResString.meeting_link_success_same_title)
            tv_group_link_tip.setText(ResourceUtils.getStringResFormat(ResString.meeting_link_success_same_tip, status))
        }

        // Dismissal allows state loss, so tapping the button after the state has been saved does
        // not throw.
        ClickUtils.setClickListener(dialog.findViewById(ResId.meeting_dialog_link_group_known)) {
            dismissDialog(this)
        }

        var rv_link_group=dialog.findViewById<RecyclerView>(ResId.meeting_dialog_link_group_rv)!!

        // Example: 2 people give 2 item heights plus 1 divider plus the dp_4 padding. With 6
        // people the height covers 4 items and 3 dividers with no padding, and the remaining rows
        // scroll.
        val shownCount = Math.min(personDetails.size, 4)

        val totalHeight = this.resources.getDimension(ResDimen.meeting_live_relate_group_item_height) * shownCount +
                this.resources.getDimension(ResDimen.meeting_live_relate_group_item_divider) * (shownCount - 1) +
                if (shownCount < 4) this.resources.getDimension(ResDimen.meeting_dp_4) else 0f

        val layoutParams = rv_link_group.layoutParams
        // The height is applied only when layout params already exist.
        if (layoutParams != null) {
            layoutParams.height = totalHeight.toInt()
            rv_link_group.layoutParams = layoutParams
        }

        // context!! throws if the fragment is not attached when the dialog is created.
        var linkGroupAdapter=LinkGroupAdapter(this@LinkGroupErrorDialogFragment.context!!,personDetails)
        // The divider uses the same dimension as the divider term in totalHeight, so the computed
        // height matches the drawn rows.
        rv_link_group.addItemDecoration(
                HorizontalDividerItemDecoration.Builder(this@LinkGroupErrorDialogFragment.activity)
                        .colorResId(ResColor.dividing_line)
                        .sizeResId(ResDimen.meeting_live_relate_group_item_divider).build()
        )
        rv_link_group.adapter=linkGroupAdapter
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // The width is set only when both the context and the dialog window exist; the height
        // stays WRAP_CONTENT.
        context?.let {
            val window = dialog?.window
            if (window != null) {
                val width = (DensityUtils.getScreenWidth(it) * 0.72).toInt()
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }
    private fun dismissDialog(fragment: LinkGroupErrorDialogFragment) {
        fragment.dismissAllowingStateLoss()
    }

}
