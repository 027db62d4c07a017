package com.galvonex.contact.navorg;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.OrgInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.melvenix.android.ui.activity.AddSonDepartmentActivity;
import com.nbg.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The edit-mode bar under the organisation list: the department being edited and its size. A tap
 * on a department opens its settings (AddSonDepartmentActivity's department mode: its name and
 * heads), as the tree's tip says ("可在这里设置部门名称和负责人"); on the company's own row, its
 * root-manager mode (the boss: "可在这里设置老板和部门负责人"); 添加子部门 under it opens
 * AddSonDepartmentActivity's add mode for a department in it. A save reloads the tree.
 */
public class OrganStructBottomSettingView {
    private final Activity activity;
    private final TextView view;
    private final TextView addView;

    public OrganStructBottomSettingView(Activity activity) {
        this.activity = activity;
        view = new TextView(activity);
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        addView = new TextView(activity);
        addView.setPadding(pad, pad, pad, pad);
        addView.setText(R.string.org_add_sub);
    }

    public View getView() {
        return view;
    }

    public void setDept(final OrgInfo org, final int personCount, final List<PersonDetail> managers) {
        view.setText(activity.getString(R.string.navorg_bottom_setting_dept, org.name, personCount));
        List<String> names = new ArrayList<>();
        for (PersonDetail manager : managers) {
            names.add(manager.name);
        }
        final String managerName = names.isEmpty() ? activity.getString(R.string.navorg_unsetting) : TextUtils.join("、", names);
        if (addView.getParent() == null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).addView(addView); // the bar's second row
        }
        addView.setOnClickListener(v -> AddSonDepartmentActivity.launch(activity, true, org.id, org.name, 2, false));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivityForResult(new Intent(activity, AddSonDepartmentActivity.class)
                        .putExtra("is_from_dept_setting", true)
                        .putExtra("is_from_dept_setting_root_manager", TextUtils.isEmpty(org.id)) // the company's own row: its boss
                        .putExtra("intent_isFrom_lightApp_setDept_header", activity.getIntent().getBooleanExtra("intent_isfrom_lightapp_setdetp_header", false))
                        .putExtra("is_from_dept_setting_orgid", org.id)
                        .putExtra("is_from_dept_setting_deptname", org.name)
                        .putExtra("is_from_dept_setting_managers", new ArrayList<>(managers))
                        .putExtra("is_from_dept_setting_managerName", managerName)
                        .putExtra("intent_deptgroup_deptmember_count", String.valueOf(personCount)), 1);
            }
        });
    }
}
