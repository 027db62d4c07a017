package com.zennoria.meeting.call.ui.attendee

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.util.ObjectHolder
import com.dornemex.eas.eclite.model.PersonDetail
import com.galvonex.contact.domain.PersonContactResultBackType
import com.galvonex.contact.domain.PersonContactUIInfo
import com.galvonex.contact.personselected.PersonContactsSelectActivity
import com.galvonex.utils.ClickUtils
import com.nbg.melvenix.client.R
import com.zennoria.meeting.call.ui.child.ChildMeetingActivity
import com.zennoria.meeting.call.ui.main.live.LiveConAdapter
import com.zennoria.meeting.call.ui.social.InviteDialogFragment

/** The attendees of the live meeting; invite (top right) offers the ways to bring more. */
class LiveAttendeeActivity : ChildMeetingActivity<AttendeeViewModel, ViewBinding>() {
    override val titleResId get() = R.string.meeting_function_attendee
    override val layoutId get() = R.layout.meeting_act_attendee
    override val viewModelClass get() = AttendeeViewModel::class.java

    override fun createBinding(inflated: View) = ViewBinding { inflated }

    override fun bindViews() {
        val list = getBinding().root.findViewById<RecyclerView>(R.id.meeting_fra_attendee_rv)
        val empty = getBinding().root.findViewById<View>(R.id.meeting_fra_attendee_empty)
        list.layoutManager = LinearLayoutManager(this)
        setRightText(R.string.meeting_invite)
        setRightVisibility(View.VISIBLE)
        ClickUtils.setClickListener(tvRight) {
            InviteDialogFragment.newInstance(true).show(supportFragmentManager, "SingleInviteDialogFragment")
        }
        vm.attendeesData.observeValue(this) {
            empty.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            list.adapter = LiveConAdapter(this, it)
        }
        vm.inviteMembersData.observeEvent(this) { pickColleagues() }
        vm.qrCodeData.observeEvent(this) {
            AlertDialog.Builder(this).setView(ImageView(this).apply { setImageBitmap(it) })
                .setPositiveButton(R.string.meeting_known, null).show()
        }
        vm.load()
    }

    private fun pickColleagues() {
        val intent = Intent(this, PersonContactsSelectActivity::class.java)
        val uiInfo = PersonContactUIInfo()
        uiInfo.title = getString(R.string.meeting_action_invite_add)
        uiInfo.bottomBtnText = getString(R.string.meeting_invite)
        uiInfo.isShowOrganizationView = true
        intent.putExtra("intent_personcontact_select_personcontactuiinfo", uiInfo)
        val backType = PersonContactResultBackType()
        backType.isNeedPersonListBack = true
        intent.putExtra("personcontactselect_needresult_type", backType)
        startActivityForResult(intent, REQUEST_PICK)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK) {
            // picked for this screen's meeting: not invited into one answered meanwhile (the screen closed)
            if (!isFinishing) (ObjectHolder.getInstance().value as? List<PersonDetail>)?.let { vm.invite(it) }
            ObjectHolder.getInstance().clear()
        }
    }

    companion object {
        private const val REQUEST_PICK = 1

        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, LiveAttendeeActivity::class.java))
        }
    }
}
