/*
 * Bottom action sheet for inviting people to the meeting. createActions builds the rows, each
 * tagged with a type code, and handleAction maps the tapped code to the matching call on the
 * attendee view model.
 */
package com.zennoria.meeting.call.ui.social

import action.ActionModel
import com.zennoria.meeting.call.ui.action.ActionBottomDialogFragment
import com.zennoria.meeting.call.ui.attendee.AttendeeViewModel
import com.zennoria.meeting.call.ui.child.ChildMeetingViewModel
import app.resources5.ColorResources
import com.nbg.melvenix.client.R.string as ResString

class InviteDialogFragment : ActionBottomDialogFragment() {
    private val attendeeViewModel: AttendeeViewModel by lazy {
        // This is resolved lazily on the first tap, which needs the fragment to be attached,
        // because activity!! throws otherwise.
        ChildMeetingViewModel.obtain(activity!!, AttendeeViewModel::class.java)
    }
    /**
     * This is set only by newInstance as a plain field, not through arguments, and it defaults to
     * true.
     */
    private var fromOnline = true

    companion object {
        fun newInstance(fromOnline: Boolean): InviteDialogFragment = InviteDialogFragment().apply {
            this.fromOnline = fromOnline
        }
    }

    override fun handleAction(actionModel: ActionModel) {
        // These codes match createActions: 1 and 2 are always listed, while 3 appears only when
        // fromOnline is false, so it cannot be tapped otherwise.
        when (actionModel.type) {
            1 -> {
                attendeeViewModel.inviteMembers()
            }

            2 -> {
                attendeeViewModel.inviteHelper.showLink()
            }

            3 -> {
                attendeeViewModel.inviteHelper.showQrCode()
            }

        }
    }

    override fun createActions(): MutableList<ActionModel> {
        val result = mutableListOf(
            ActionModel.create(ResString.meeting_action_invite_add, ColorResources.fcu6, 1),
            ActionModel.create(ResString.meeting_action_invite_share, ColorResources.fcu6, 2)
        )
        if (!fromOnline)
            result.add(ActionModel.create(ResString.meeting_action_invite_re, ColorResources.fcu6, 3))
        return result
    }
}
