/*
 * Shows one page of a shared file in a meeting. newInstance packs the file model, page index and
 * orientation into the arguments bundle. onViewCreated reads them back and builds a
 * ShareFilePresenter from the activity's MeetingViewModel, this fragment and the inflated view,
 * then starts it. The presenter exists only from onViewCreated to onDestroyView, where it is
 * released.
 */
package com.zennoria.meeting.call.ui.share.file

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zennoria.meeting.call.ui.MeetingViewModel
import com.zennoria.meeting.call.ui.file.ShareFileCtoModel
import com.nbg.melvenix.client.R.layout as ResLayout

class ShareFileFragment : Fragment() {
    private var mPresenter: ShareFilePresenter? = null

    companion object {
        fun newInstance(
            shareFileModel: ShareFileCtoModel?, index: Int,
            isPortrait: Boolean
        ) = ShareFileFragment().apply {
            val bundle = Bundle()
            bundle.putSerializable(
                "MODEL",
                shareFileModel
            )
            bundle.putInt("INDEX", index)
            bundle.putBoolean("PORTRAIT", isPortrait)
            arguments = bundle
        }
    }

    override fun onDestroyView() {
        // Releasing before super.onDestroyView lets the presenter let go of the view while it
        // still exists; the field is not cleared, so a later onViewCreated simply replaces it.
        mPresenter?.release()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { args ->
            if (args.getSerializable("MODEL") !is ShareFileCtoModel) return
            // The type check above returns early when the model is missing or of another type, so
            // no presenter is built and the inflated layout stays empty.
            val model = args.getSerializable("MODEL") as ShareFileCtoModel
            val index = args.getInt("INDEX", 0)
            // Missing keys fall back to page 0 and to portrait.
            val isPortrait = args.getBoolean("PORTRAIT", true)
            mPresenter = ShareFilePresenter.create(
                MeetingViewModel.of(activity),
                this, view, isPortrait, model, index
            )
            mPresenter?.start()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(ResLayout.meeting_fra_share_file, container, false)
}
