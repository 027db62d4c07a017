/*
 * Shows a screen share inside the meeting UI. newInstance stores the share model and the
 * orientation flag as arguments. onViewCreated rebuilds them and creates a ShareScreenPresenter
 * bound to the activity's MeetingViewModel and the inflated view, then starts it. onDestroyView
 * releases that presenter.
 */
package com.zennoria.meeting.call.ui.share.screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zennoria.meeting.call.request.ShareScreenModel
import com.zennoria.meeting.call.ui.MeetingViewModel
import com.nbg.melvenix.client.R.layout as ResLayout

class ShareScreenFragment : Fragment() {
    private var mPresenter: ShareScreenPresenter? = null

    companion object {
        fun newInstance(
            shareScreenModel: ShareScreenModel,
            isPortrait: Boolean
        ) = ShareScreenFragment().apply {
            val bundle = Bundle()
            bundle.putSerializable(
                "MODEL",
                shareScreenModel
            )
            bundle.putBoolean("PORTRAIT", isPortrait)
            arguments = bundle
        }
    }

    override fun onDestroyView() {
        // The presenter is released before the view is torn down, and the field keeps its
        // reference until the next onViewCreated overwrites it.
        mPresenter?.release()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { args ->
            if (args.getSerializable("MODEL") !is ShareScreenModel) return
            // This is reached only after the check above has confirmed the stored value is a
            // ShareScreenModel, so the cast cannot fail here; without a model no presenter is
            // made.
            val model = args.getSerializable("MODEL") as ShareScreenModel
            // A missing flag means portrait.
            val isPortrait = args.getBoolean("PORTRAIT", true)
            mPresenter = ShareScreenPresenter(
                MeetingViewModel.of(activity),
                this, view, isPortrait, model
            )
            mPresenter?.start()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(ResLayout.meeting_fra_share_screen, container, false)
}
