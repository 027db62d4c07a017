package com.zennoria.meeting.call.ui.file

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.galvonex.common.ui.adapter.recyclerview.CommonAdapter
import com.galvonex.common.ui.adapter.recyclerview.base.ViewHolder
import com.galvonex.meeting.common.request.ErrorToastCallback
import com.nbg.melvenix.client.R
import com.zennoria.meeting.call.request.MeetingApi
import com.zennoria.meeting.call.ui.MeetingViewModel
import com.zennoria.meeting.call.ui.ShareState
import com.zennoria.meeting.call.ui.child.ChildMeetingActivity
import com.zennoria.meeting.call.ui.child.ChildMeetingViewModel

/**
 * The files of the meeting in progress: a tap shares one on the meeting's stage, from its first
 * page, and closes the list.
 */
class ShareFileListActivity : ChildMeetingActivity<ChildMeetingViewModel, ViewBinding>() {
    override val titleResId get() = R.string.meeting_share_file_title
    override val layoutId get() = R.layout.meeting_act_share_file_list
    override val viewModelClass get() = ChildMeetingViewModel::class.java

    override fun createBinding(inflated: View) = ViewBinding { inflated }

    override fun bindViews() {
        val list = getBinding().root.findViewById<RecyclerView>(R.id.meeting_act_list_rv)
        val empty = getBinding().root.findViewById<View>(R.id.meeting_act_share_file_empty)
        list.layoutManager = LinearLayoutManager(this)
        MeetingApi.instance.getFiles(vm.getMeetingId(), object : ErrorToastCallback<List<ShareFileCtoModel>>(false) {
            override fun onSuccess(st: List<ShareFileCtoModel>) {
                super.onSuccess(st)
                empty.visibility = if (st.isEmpty()) View.VISIBLE else View.GONE
                list.adapter = FileAdapter(this@ShareFileListActivity, st)
            }
        })
    }

    private fun share(file: ShareFileCtoModel) {
        MeetingApi.instance.shareFile(vm.getMeetingId(), file.fileId, object : ErrorToastCallback<String>(false) {
            override fun onSuccess(st: String?) {
                super.onSuccess(st)
                MeetingViewModel.share(ShareState(fileId = file))
                Toast.makeText(this@ShareFileListActivity, getString(R.string.meeting_share_file_started, file.fileName), Toast.LENGTH_SHORT).show()
                finish()
            }
        })
    }

    private inner class FileAdapter(context: Context, files: List<ShareFileCtoModel>) :
        CommonAdapter<ShareFileCtoModel>(context, R.layout.meeting_item_share_file, files) {
        override fun convert(holder: ViewHolder, t: ShareFileCtoModel, position: Int) {
            holder.setText(R.id.meeting_item_share_file_name, t.fileName)
            holder.setText(R.id.meeting_item_share_file_pages, getString(R.string.meeting_share_file_pages, t.pageCount))
            holder.itemView.setOnClickListener { share(t) }
        }
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, ShareFileListActivity::class.java))
        }
    }
}
