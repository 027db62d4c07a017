package com.dornemex.eas.eclite.ui.invites;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.OrgInfo;
import com.galvonex.contact.request.GetOrgByOrgidRequestNew;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.nbg.melvenix.client.R;

import com.melvenix.android.ui.fragment.XTColleagueOrgNullActivity;

import r9.AppModeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The department picker: the company's department tree as one indented list, loaded from the
 * org lookup. One tap picks a department; with is_multiple_choice the ticked ones are returned by
 * the confirm button; a light app may hand its own list as DIYOrgData, and its picks
 * (extra_whitelist_lightapp) start ticked. The answer carries department_id / department_name (the first pick) and the
 * picks as department_names_list and intent_select_dept_list.
 */
public class DepartmentSelectActivity extends Activity {
    private final List<OrgInfo> depts = new ArrayList<>();
    private final List<String> labels = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;
    private boolean multiple;
    private List<String> blackList;
    private List<String> whiteList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        multiple = intent.getBooleanExtra("is_multiple_choice", false);
        blackList = intent.getStringArrayListExtra("extra_blacklist_lightapp");
        Object white = intent.getSerializableExtra("extra_whitelist_lightapp");
        whiteList = white instanceof List ? stringsOf((List<?>) white) : null;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        listView.setId(R.id.department_list);
        adapter = new ArrayAdapter<>(this, multiple ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_1, labels);
        listView.setAdapter(adapter);
        listView.setChoiceMode(multiple ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        if (multiple) {
            Button confirm = new Button(this);
            confirm.setId(R.id.department_confirm);
            confirm.setText(R.string.btn_dialog_ok);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<OrgInfo> picked = new ArrayList<>();
                    for (int i = 0; i < depts.size(); i++) {
                        if (listView.isItemChecked(i)) {
                            picked.add(depts.get(i));
                        }
                    }
                    // nothing ticked answers the page only where it allows an empty pick (selectOrgs' isAllowEmpty)
                    if (!picked.isEmpty() || getIntent().getBooleanExtra("intent_is_allow_empty", false)) {
                        finishWith(picked);
                    }
                }
            });
            root.addView(confirm);
        } else {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ArrayList<OrgInfo> picked = new ArrayList<>();
                    picked.add(depts.get(position));
                    finishWith(picked);
                }
            });
        }
        setContentView(root);
        Object given = intent.getSerializableExtra("DIYOrgData");
        if (given instanceof List) {
            // A light app's own departments: shown as given, nothing is loaded.
            for (Object o : (List<?>) given) {
                depts.add((OrgInfo) o);
                labels.add(((OrgInfo) o).name);
            }
            adapter.notifyDataSetChanged();
            tick(whiteList);
        } else {
            load("", 0, 0);
        }
    }

    private static List<String> stringsOf(List<?> values) {
        List<String> out = new ArrayList<>();
        for (Object v : values) {
            out.add(v instanceof OrgInfo ? ((OrgInfo) v).id : String.valueOf(v));
        }
        return out;
    }

    /** Loads the children of orgId and puts them under it, then their own children. */
    private void load(final String orgId, final int depth, final int insertAt) {
        GetOrgByOrgidRequestNew request = new GetOrgByOrgidRequestNew(new Response.ResponseCallback<List<OrgInfo>>() {
            @Override
            protected void onSuccess(List<OrgInfo> children) {
                if (isFinishing() || children == null) {
                    return;
                }
                if (depth == 0 && children.isEmpty()) {
                    // The company has no departments yet: the org-null screen says so (and lets an
                    // admin set them up).
                    Intent orgNull = new Intent(DepartmentSelectActivity.this, XTColleagueOrgNullActivity.class);
                    orgNull.putExtra("IsAdmin", AppModeUtils.isCompanyAdminMode());
                    orgNull.putExtra("ParentOrgId", orgId);
                    orgNull.putExtra("from_activity", DepartmentSelectActivity.class.getSimpleName());
                    startActivity(orgNull);
                    finish();
                    return;
                }
                List<String> ticked = new ArrayList<>();
                for (int i = 0; i < depts.size(); i++) {
                    if (listView.isItemChecked(i)) {
                        ticked.add(depts.get(i).id);
                    }
                }
                int at = Math.min(insertAt, depts.size());
                StringBuilder indent = new StringBuilder();
                for (int i = 0; i < depth; i++) {
                    indent.append("    ");
                }
                List<OrgInfo> added = new ArrayList<>();
                for (OrgInfo child : children) {
                    if (blackList != null && blackList.contains(child.id)) {
                        continue;
                    }
                    depts.add(at, child);
                    labels.add(at, indent + child.name);
                    added.add(child);
                    at++;
                    if (whiteList != null && whiteList.contains(child.id)) {
                        ticked.add(child.id);
                    }
                }
                adapter.notifyDataSetChanged();
                tick(ticked);
                for (OrgInfo child : added) {
                    if (!child.isLeaf) {
                        load(child.id, depth + 1, depts.indexOf(child) + 1);
                    }
                }
            }

            @Override
            protected void onError(NetworkException error) {
            }
        });
        Me me = Me.get();
        request.seteId(me == null ? "" : me.open_eid);
        request.setOrgId(orgId);
        NetManager.getInstance().sendRequest(request);
    }

    /** Ticks these departments and no others (rows move as children are put in). */
    private void tick(List<String> ids) {
        for (int i = 0; i < depts.size(); i++) {
            listView.setItemChecked(i, ids != null && ids.contains(depts.get(i).id));
        }
    }

    private void finishWith(ArrayList<OrgInfo> picked) {
        Intent data = new Intent();
        if (!picked.isEmpty()) {
            data.putExtra("department_id", picked.get(0).id);
            data.putExtra("department_name", picked.get(0).name);
        }
        data.putExtra("department_names_list", picked);
        data.putExtra("intent_select_dept_list", picked);
        if (whiteList != null) {
            // the light app's picks that the list did not show go back as they came
            ArrayList<String> unseen = new ArrayList<>(whiteList);
            for (OrgInfo dept : depts) {
                unseen.remove(dept.id);
            }
            data.putExtra("extra_whitelist_lightapp", unseen);
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
