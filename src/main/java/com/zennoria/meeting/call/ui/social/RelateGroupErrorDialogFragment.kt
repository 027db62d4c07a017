/*
 * Dialog shown after linking people to a group in a live meeting. resultCode holds the count of
 * successful links and chooses the text: 0 shows the error title and tip, and any other value
 * shows the other title with the count filled into the tip. personDetails fills a RecyclerView
 * whose height is computed to fit at most four rows, so longer lists scroll. newInstance keeps
 * both values in the fragment's arguments, so a fragment made again after a rotation or a process
 * restore reads them too. onStart then sets the window to 72% of the screen width, with a height
 * that wraps its content.
 */
package com.zennoria.meeting.call.ui.social

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.KingdeeDialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.dornemex.eas.eclite.model.PersonDetail
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.galvonex.utils.ClickUtils
import com.zennoria.meeting.call.ui.main.live.LinkGroupAdapter
import app.meeting.RelateGroupResult
import app.resources5.ColorResources
import com.nbg.melvenix.client.R.dimen as ResDimen
import app.resources5.ResId
import com.nbg.melvenix.client.R.layout as ResLayout
import com.nbg.melvenix.client.R.string as ResString
import app.util.DensityUtils
import app.util.ResourceUtils

class RelateGroupErrorDialogFragment : KingdeeDialogFragment() {

    companion object {
        fun newInstance(relateGroupResult: RelateGroupResult) =
            RelateGroupErrorDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt("resultCode", relateGroupResult.relateSuccessCount)
                    putSerializable("personDetails", ArrayList(relateGroupResult.relateErrorList))
                }
            }
    }

    val resultCode get() = requireArguments().getInt("resultCode")
    @Suppress("UNCHECKED_CAST")
    val personDetails get() = requireArguments().getSerializable("personDetails") as List<PersonDetail>

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The Android window API needs features requested before content is set, so this call must
        // come before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(
            LayoutInflater.from(activity).inflate(
                ResLayout.meeting_dialog_link_group, null
            )
        )

        val title: TextView = dialog.findViewById(ResId.meeting_dialog_link_group_title)!!
        val tip: TextView = dialog.findViewById(ResId.meeting_dialog_link_group_tip)!!
        // For example, relateSuccessCount 3 gives the second branch, which formats 3 into the tip.
        if (resultCode == 0) {
            title.setText(ResString.meeting_link_error_title)
            tip.setText(ResString.meeting_link_error_tip)
        } else {
            title.setText(ResString.meeting_link_success_same_title)
            tip.text = ResourceUtils.getStringResFormat(
                ResString.meeting_link_success_same_tip, resultCode
            )
        }

        ClickUtils.click(dialog.findViewById(ResId.meeting_dialog_link_group_known)) {
            dismissSelf()
        }

        val rv: RecyclerView = dialog.findViewById(ResId.meeting_dialog_link_group_rv)!!
        // Worked example: two people give two item heights plus one divider plus the 4dp extra.
        // Six people give four items and three dividers with no extra, and the remaining rows
        // scroll.
        val itemNum = Math.min(personDetails.size, 4)
        var height = resources.getDimension(ResDimen.meeting_live_relate_group_item_height) * itemNum +
                resources.getDimension(ResDimen.meeting_live_relate_group_item_divider) * (itemNum - 1)
        if (itemNum < 4) {
            height += resources.getDimension(ResDimen.meeting_dp_4)
        }
        val layoutParams = rv.layoutParams
        // The computed height is applied only when the inflated RecyclerView already has layout
        // params; reassigning them triggers the new layout.
        if (layoutParams != null) {
            layoutParams.height = height.toInt()
            rv.layoutParams = layoutParams
        }
        val adapter = LinkGroupAdapter(context!!, personDetails)
        // The same divider dimension used in the height sum is passed to the decoration here.
        rv.addItemDecoration(HorizontalDividerItemDecoration.Builder(activity)
            .colorResId(ColorResources.dividing_line)
            .sizeResId(ResDimen.meeting_live_relate_group_item_divider)
            .build())
        rv.adapter = adapter
        return dialog
    }

    override fun onStart() {
        super.onStart()
        context?.let { context ->
            dialog?.window?.let {
                // The width is 72% of the screen, so 1080px gives 777px after toInt truncates
                // 777.6. Setting it in onStart applies it once the dialog window exists.
                it.setLayout((DensityUtils.getScreenWidth(context) * 0.72).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    private fun dismissSelf() {
        dismissAllowingStateLoss()
    }
}
