/*
 * Shows the meeting's muted users alongside a mute-all switch, with MuteUserViewModel holding the
 * state. bindViews wires the switch and the adapter, registers observers on three LiveData values,
 * and only then asks for the list. The users list is the same instance the adapter reads, so every
 * change to it is followed by a notify call and a visibility update. Tapping unmute on a row sends
 * a request to the view model. A successful reply comes back as a user id that removes that one
 * row.
 */
package com.zennoria.meeting.call.ui.main.live.mute

import android.app.Activity
import android.content.Intent
import android.view.View
import com.galvonex.utils.ClickUtils
import com.zennoria.meeting.call.databinding.MeetingDialogVsBanBinding
import com.zennoria.meeting.call.request.MeetingUserStatusModel
import com.zennoria.meeting.call.ui.child.ChildMeetingActivity
import com.nbg.melvenix.client.R.layout as ResLayout
import com.nbg.melvenix.client.R.string as ResString

class MuteUserActivity : ChildMeetingActivity<MuteUserViewModel, MeetingDialogVsBanBinding>() {
    /**
     * Shared with the adapter. Changing it without a matching notify call would leave the
     * displayed rows out of step with the data.
     */
    private val users = mutableListOf<MeetingUserStatusModel>()

    private fun onUsersChanged(adapter: BannedAdapter, list: List<MeetingUserStatusModel>) {
        users.clear()
        users.addAll(list)
        adapter.notifyDataSetChanged()
        updateEmptyView()
    }

    /**
     * Removes only the first user whose id matches and notifies that single position. An id that
     * is not in the list changes nothing.
     */
    private fun onUserRemoved(adapter: BannedAdapter, userId: String) {
        for ((index, user) in users.withIndex()) {
            if (user.userId == userId) {
                users.removeAt(index)
                adapter.notifyItemRemoved(index)
                updateEmptyView()
                // Stopping here also keeps the loop from carrying on over a list it has just
                // changed.
                break
            }
        }
    }

    // The banned list is only shown while it has entries
    private fun updateEmptyView() {
        // INVISIBLE rather than GONE keeps the list's space in the layout.
        getBinding().bannedListLayout.visibility = if (users.isNotEmpty()) View.VISIBLE else View.INVISIBLE
    }

    override fun bindViews() {
        ClickUtils.setClickListener(getBinding().banAllItem) {
            onToggleClick()
        }
        val adapter = BannedAdapter(this, users, object : BannedAdapter.UnMuteListener {
            override fun onUnMute(model: MeetingUserStatusModel) {
                getViewModel().setUserMuted(model.userId, false)
            }
        })
        getBinding().bannedRecyclerView.adapter = adapter
        getViewModel().usersLiveData.observeValue(this) { list: List<MeetingUserStatusModel> ->
            onUsersChanged(adapter, list)
        }
        getViewModel().userIdLiveData.observeValue(this) { userId: String -> onUserRemoved(adapter, userId) }
        getViewModel().muteLiveData.observeValue(this) { checked: Boolean -> onSwitchChanged(checked) }
        // Loading starts only once all three observers are registered.
        getViewModel().loadMuteUsers()
    }

    /**
     * The tap does not flip the switch here. The switch moves only when muteLiveData reports a
     * confirmed value.
     */
    private fun onToggleClick() {
        getViewModel().toggleMuteAll()
    }

    /**
     * Driven only by muteLiveData, so the switch shows the mute-all state the server accepted.
     */
    private fun onSwitchChanged(checked: Boolean) {
        getBinding().banAllItem.setSwitchCheck(checked)
    }

    override val titleResId: Int get() {
        return ResString.meeting_live_set_ban
    }

    override val layoutId: Int get() {
        return ResLayout.meeting_dialog_vs_ban
    }

    override val viewModelClass: Class<MuteUserViewModel> get() {
        return MuteUserViewModel::class.java
    }

    override fun createBinding(inflated: View): MeetingDialogVsBanBinding {
        return MeetingDialogVsBanBinding.bind(inflated)
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, MuteUserActivity::class.java))
        }
    }
}
