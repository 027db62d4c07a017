package com.galvonex.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.nbg.melvenix.client.R

/**
 * The meetings' message dialog: a title, a tip and its buttons (SINGLE: one button that closes it).
 */
class MeetingDialogFragment : DialogFragment() {

    enum class ProcessType { SINGLE }

    class Builder {
        private val args = Bundle()

        fun setTitle(resId: Int) = apply { args.putInt("title", resId) }

        fun setTip(resId: Int) = apply { args.putInt("tip", resId) }

        fun setProcessType(type: ProcessType) = apply { args.putString("type", type.name) }

        fun create() = MeetingDialogFragment().apply { arguments = args }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getInt("title"))
            .setMessage(args.getInt("tip"))
            .setPositiveButton(R.string.meeting_known) { _, _ -> dismissAllowingStateLoss() }
            .create()
    }

    companion object {
        const val TAG = "MeetingDialogFragment"
    }
}
