/*
 * Subscribes an activity to three LiveData streams of a social view model adapter and turns each
 * emission into UI. A relate-group outcome opens either a plain tip dialog or an error dialog, and
 * an invite type opens either the live-share or the invite dialog. Share data is handed to the
 * navigation service. The observers follow the activity's lifecycle, and each call to bindDialogs
 * registers a new set, so calling it twice shows every dialog twice.
 */
package app.meeting

import androidx.fragment.app.FragmentActivity
import com.nbg.melvenix.client.R.string as ResString
import locator.ServiceLocator
import com.galvonex.android.service.base.IYzjService
import com.galvonex.service.INavigationService
import com.galvonex.ui.dialog.MeetingDialogFragment
import com.zennoria.meeting.call.ui.social.InviteDialogFragment
import com.zennoria.meeting.call.ui.social.LiveShareDialogFragment
import com.zennoria.meeting.call.ui.social.RelateGroupErrorDialogFragment
import com.zennoria.meeting.call.ui.social.SocialViewModelAdapter

object SocialDialogLauncher {

    /**
     * 绑定 SocialViewModel 里面的信息
     *
     * @param fragmentActivity 该 activity
     * @param socialViewModelAdapter 提供弹窗数据的 ViewModel 适配器
     */
    fun bindDialogs(fragmentActivity: FragmentActivity, socialViewModelAdapter: SocialViewModelAdapter) {
        socialViewModelAdapter.relateGroupResultData.observe(fragmentActivity, {
            // Zero successes means nobody was linked, so a single-button tip is shown instead of a
            // list; any count above zero opens the error dialog with the whole result, even if its
            // error list is empty.
            if (it.relateSuccessCount == 0) {//关联不成功，直接给一个弹窗
                MeetingDialogFragment.Builder()
                    .setTitle(ResString.meeting_dialog_relate_title)
                    .setTip(ResString.meeting_dialog_relate_msg)
                    .setProcessType(MeetingDialogFragment.ProcessType.SINGLE)
                    .create()
                    .show(
                        fragmentActivity.supportFragmentManager,
                        MeetingDialogFragment.TAG
                    )
            } else {
                // The fixed string tags let the fragment manager find these dialogs by name later.
                RelateGroupErrorDialogFragment.newInstance(it)
                    .show(fragmentActivity.supportFragmentManager, "LinkGroupErrorDialogFragment")
            }
        })
        socialViewModelAdapter.inviteDialogTypeData.observe(fragmentActivity, {//显示邀请群聊和同事的弹窗
            // LIVE gets the live-share dialog; every other type opens the invite dialog, whose
            // flag is true only for NO_LIVE_ONLINE.
            if (it == SocialViewModelAdapter.InviteDialogType.LIVE) {
                LiveShareDialogFragment.newInstance().show(
                    fragmentActivity.supportFragmentManager, "SingleLiveShareDialogFragment"
                )
            } else {
                InviteDialogFragment
                    .newInstance(it == SocialViewModelAdapter.InviteDialogType.NO_LIVE_ONLINE)
                    .show(fragmentActivity.supportFragmentManager, "SingleInviteDialogFragment")
            }
        })

        socialViewModelAdapter.shareGroupData.observe(fragmentActivity, {
            // The service is looked up again on each emission and cast to INavigationService; the
            // title is passed twice, as the second and fourth arguments, around the app name.
            val service: IYzjService = ServiceLocator.getInstance().getService(INavigationService.NAME)
            (service as INavigationService)
                .share(
                    fragmentActivity,
                    it.title,
                    it.appName,
                    it.title,
                    it.content,
                    it.cloudHubUrl,
                    it.icon
                )
        })
    }
}
