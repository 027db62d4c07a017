package com.galvonex.meeting.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.nbg.melvenix.client.R;

/** The views of meeting_act_calling. */
public final class MeetingActCallingBinding implements ViewBinding {
    private final View root;
    public final ViewStub meetingFraPhoneStub;
    public final ImageView meetingFraPhoneAvatar;
    public final ImageView meetingFraPhoneBackground;
    public final TextView meetingFraPhoneName;
    public final TextView meetingFraPhoneDepartment;
    public final TextView meetingFraPhoneTitle;

    private MeetingActCallingBinding(View root) {
        this.root = root;
        meetingFraPhoneStub = root.findViewById(R.id.meeting_fra_phone_stub);
        meetingFraPhoneAvatar = root.findViewById(R.id.meeting_fra_phone_avatar);
        meetingFraPhoneBackground = root.findViewById(R.id.meeting_fra_phone_background);
        meetingFraPhoneName = root.findViewById(R.id.meeting_fra_phone_name);
        meetingFraPhoneDepartment = root.findViewById(R.id.meeting_fra_phone_department);
        meetingFraPhoneTitle = root.findViewById(R.id.meeting_fra_phone_title);
    }

    public static MeetingActCallingBinding inflate(LayoutInflater inflater) {
        return new MeetingActCallingBinding(inflater.inflate(R.layout.meeting_act_calling, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
