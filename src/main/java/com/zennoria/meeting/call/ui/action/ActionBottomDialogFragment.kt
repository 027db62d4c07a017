package com.zennoria.meeting.call.ui.action

import action.ActionModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.nbg.melvenix.client.R
import com.zennoria.meeting.call.ui.main.MeetingBottomDialogFragment

/**
 * A bottom sheet of actions: one row each from createActions, then cancel. A tapped row is handed
 * to handleAction and the sheet closes.
 */
abstract class ActionBottomDialogFragment : MeetingBottomDialogFragment() {

    abstract fun createActions(): MutableList<ActionModel>

    abstract fun handleAction(actionModel: ActionModel)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.meeting_dialog_action, container, false) as LinearLayout
        val rows = root.findViewById<LinearLayout>(R.id.meeting_dialog_action_rows)
        createActions().forEach { action ->
            val row = inflater.inflate(R.layout.meeting_item_action, rows, false) as TextView
            row.setText(action.textResId)
            row.setTextColor(ContextCompat.getColor(inflater.context, action.colorResId))
            row.setOnClickListener {
                handleAction(action)
                dismissAllowingStateLoss()
            }
            rows.addView(row)
        }
        root.findViewById<View>(R.id.meeting_dialog_action_cancel).setOnClickListener { dismissAllowingStateLoss() }
        return root
    }
}
