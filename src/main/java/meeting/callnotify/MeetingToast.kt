/*
 * Shows a short toast with a custom rounded text layout near the bottom of the screen, keeping a
 * reference to the last toast so that a new message replaces it.
 */
package meeting.callnotify

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import com.flyco.roundview.RoundTextView
import app.ids5.MeetingDimenRes
import app.ids5.MeetingIdRes
import app.ids5.MeetingLayoutRes

class MeetingToast(
    private val activity: Activity,
    private val marginBottomDimenResId: Int = MeetingDimenRes.meeting_common_toast_margin_bottom
)  {

    private val tag = MeetingToast::class.java.simpleName
    private var currentToast : Toast? = null

    @SuppressLint("ShowToast", "InflateParams")
    fun show(msg: String) {
        // Cancels the previous toast so a stale message does not linger behind the new one.
        currentToast?.cancel()

        val toast = Toast.makeText(activity.applicationContext, msg, Toast.LENGTH_SHORT)

        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val contentView = inflater.inflate(MeetingLayoutRes.meeting_toast, null)
        val rtvText: RoundTextView = contentView.findViewById(MeetingIdRes.meeting_toast_tv)!!
        rtvText.text = msg
        toast.view = contentView

        // getDimension returns pixels as a float, truncated here, so 48.7px becomes a 48px offset
        // from the bottom edge.
        toast.setGravity(Gravity.BOTTOM, 0, activity.resources.getDimension(marginBottomDimenResId).toInt())
        toast.show()
        currentToast = toast
    }

}
