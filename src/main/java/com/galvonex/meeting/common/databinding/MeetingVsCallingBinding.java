package com.galvonex.meeting.common.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.nbg.melvenix.client.R;

/** The views of meeting_vs_calling. */
public final class MeetingVsCallingBinding implements ViewBinding {
    private final View root;
    public final TextView meetingVsCallingReject;
    public final TextView meetingVsCallingAccept;

    private MeetingVsCallingBinding(View root) {
        this.root = root;
        meetingVsCallingReject = root.findViewById(R.id.meeting_vs_calling_reject);
        meetingVsCallingAccept = root.findViewById(R.id.meeting_vs_calling_accept);
    }

    public static MeetingVsCallingBinding bind(View view) {
        return new MeetingVsCallingBinding(view);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
