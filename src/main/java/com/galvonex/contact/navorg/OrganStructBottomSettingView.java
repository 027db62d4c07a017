package com.galvonex.contact.navorg;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.OrgInfo;
import com.nbg.melvenix.client.R;

/** The edit-mode bar under the organisation list: the department being edited and its size. */
public class OrganStructBottomSettingView {
    private final Activity activity;
    private final TextView view;

    public OrganStructBottomSettingView(Activity activity) {
        this.activity = activity;
        view = new TextView(activity);
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
    }

    public View getView() {
        return view;
    }

    public void setDept(OrgInfo org, int personCount) {
        view.setText(activity.getString(R.string.navorg_bottom_setting_dept, org.name, personCount));
    }
}
