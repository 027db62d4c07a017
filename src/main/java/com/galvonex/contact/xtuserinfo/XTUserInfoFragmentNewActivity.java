package com.galvonex.contact.xtuserinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.UrlUtils;
import com.nbg.melvenix.client.R;

import com.galvonex.contact.xtuserinfo.userinfoprovider.XTUserInfoExtPersonHeaderViewProvider;
import com.galvonex.contact.xtuserinfo.userinfoprovider.XTUserInfoLoadingFooterViewProvider;
import com.galvonex.contact.xtuserinfo.userinfoprovider.XTUserInfoOneLeaderViewProvider;
import com.galvonex.contact.xtuserinfo.userinfoprovider.XTUserInfoOrgInfoViewProvider;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.contact.profile.UserInfoHeaderProvider;
import app.profile.UserInfoHeaderItem;
import userinfo.LoadingItem;
import userinfo.MainThreadOperation;
import userinfo.OneLeaderItem;
import userinfo.OrgInfoItem;
import yzj.multitype.MultiTypeAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A colleague's profile: opened with the person's id as "userId" and, when the caller has it, the
 * PersonDetail as "header", shown at once; the server's copy of the person then replaces it. Under
 * the person, the rows of the organisation part (XTUserInfo providers): the department, which opens
 * the organisation tree there, the job title and the direct leader the server keeps (a tap opens his
 * profile); a loading row until the server answers. The phone shows unless hidden from colleagues. The
 * server's person heads the rows: a colleague's header (photo, name, gender, job title, own status)
 * or an outside contact's; tapping the photo opens it in the picture viewer. An admin edits a
 * colleague (EditColleagueInfoActivity, the title's right button); a saved change is read again.
 */
public class XTUserInfoFragmentNewActivity extends SwipeBackActivity {

    private TextView nameView;
    private TextView jobView;
    private TextView deptView;
    private TextView phoneView;
    private final List<Object> orgRows = new ArrayList<>();
    private MultiTypeAdapter orgAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_xtuserinfo);
        setupTitleBar(this);
        getTitleBar().setTopTitle(R.string.userinfo_title);
        getTitleBar().setRightBtnStatus(android.view.View.GONE);
        nameView = (TextView) findViewById(R.id.userinfo_name);
        jobView = (TextView) findViewById(R.id.userinfo_job);
        deptView = (TextView) findViewById(R.id.userinfo_dept);
        phoneView = (TextView) findViewById(R.id.userinfo_phone);
        RecyclerView orgList = findViewById(R.id.userinfo_org_list);
        orgList.setLayoutManager(new LinearLayoutManager(this));
        orgAdapter = new MultiTypeAdapter(orgRows);
        XTUserInfoOrgInfoViewProvider orgProvider = new XTUserInfoOrgInfoViewProvider(this);
        // the rows here have no expand row (showDown stays false)
        orgProvider.setListener(() -> { });
        orgAdapter.register(OrgInfoItem.class, orgProvider);
        orgAdapter.register(LoadingItem.class, new XTUserInfoLoadingFooterViewProvider(this));
        UserInfoHeaderProvider headerProvider = new UserInfoHeaderProvider();
        headerProvider.setContext(this);
        headerProvider.setListener(new UserInfoHeaderProvider.OnHeaderClickListener() {
            @Override
            public void onFriendshipClick(int friendShipType) {
            }

            @Override
            public void onAvatarClick(android.view.View view) {
            }
        });
        orgAdapter.register(UserInfoHeaderItem.class, headerProvider);
        orgAdapter.register(MainThreadOperation.class, new XTUserInfoExtPersonHeaderViewProvider(this));
        orgAdapter.register(OneLeaderItem.class, new XTUserInfoOneLeaderViewProvider(this));
        orgList.setAdapter(orgAdapter);
        Object header = getIntent().getSerializableExtra("header");
        if (header instanceof PersonDetail) {
            show((PersonDetail) header);
        }
        String userId = getIntent().getStringExtra("userId");
        if (!TextUtils.isEmpty(userId)) {
            orgRows.add(new LoadingItem());
            orgAdapter.notifyDataSetChanged();
            load(userId);
        }
    }

    private void show(PersonDetail person) {
        nameView.setText(person.name);
        jobView.setText(person.jobTitle);
        deptView.setText(person.department);
        // a phone hidden with 隐藏手机号 is shown to none but its owner (the pickers refuse it as well)
        boolean hidden = person.isHidePhone == 1 && !com.dornemex.eas.eclite.model.Me.get().isCurrentMe(person.id);
        phoneView.setText(hidden ? "" : person.defaultPhone);
    }

    private void showOrgRows(PersonDetail person, String orgId) {
        orgRows.clear();
        orgRows.add(person.isExtPerson() ? new MainThreadOperation(person) : new UserInfoHeaderItem(person));
        OrgInfoItem dept = new OrgInfoItem(XTUserInfoOrgInfoViewProvider.OrgItemType.Department);
        dept.setTitle(getString(R.string.userinfo_department));
        dept.setValue(TextUtils.isEmpty(person.department) ? getString(R.string.navorg_unsetting) : person.department);
        dept.setOrgId(orgId == null ? "" : orgId);
        dept.setShowArrow(!TextUtils.isEmpty(orgId));
        orgRows.add(dept);
        OrgInfoItem job = new OrgInfoItem(XTUserInfoOrgInfoViewProvider.OrgItemType.JobTitle);
        job.setTitle(getString(R.string.userinfo_jobtitle));
        job.setJobTitle(person.jobTitle);
        orgRows.add(job);
        orgAdapter.notifyDataSetChanged();
    }

    private static final int REQ_EDIT = 1;

    private void offerEdit(final PersonDetail person, final String orgId) {
        if (!com.dornemex.eas.eclite.model.Me.get().isAdmin() || person.isExtPerson()) {
            return;
        }
        if ((person.status & 1) == 0) { // one who left the company (移出公司 clears status bit 1) is edited no more
            getTitleBar().setRightBtnStatus(android.view.View.GONE);
            return;
        }
        getTitleBar().setRightBtnStatus(android.view.View.VISIBLE);
        getTitleBar().setRightBtnText(R.string.userinfo_edit);
        getTitleBar().setTopRightClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                android.content.Intent intent = new android.content.Intent(XTUserInfoFragmentNewActivity.this,
                        com.galvonex.userdetail.EditColleagueInfoActivity.class);
                intent.putExtra("Colleague_Info_PersonDetail", person);
                intent.putExtra("Colleague_info_person_orgId", orgId);
                startActivityForResult(intent, REQ_EDIT);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_EDIT && resultCode == RESULT_OK) {
            load(getIntent().getStringExtra("userId"));
            // the opener's list shows the change too (4386: the colleagues tab's "changed" answer)
            setResult(4386, data);
        }
    }

    /** The department ids of the people read, by person id (PersonDetail keeps none). */
    private final java.util.Map<String, String> orgIds = new java.util.concurrent.ConcurrentHashMap<>();

    /** The direct leader set on the edit screen (直属上级), as a row under the job title. */
    private void loadLeader(final String userId) {
        NetManager.getInstance().sendRequest(new PureJSONRequest<JSONObject>(
                UrlUtils.buildUrl("openaccess/user/getLeader"), new Response.Listener<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject leader) {
                if (!isFinishing() && !leader.optString("name").isEmpty()) {
                    orgRows.add(new OneLeaderItem(getString(R.string.edit_colleague_leader),
                            leader.optString("leaderId"), leader.optString("name"), leader.optString("photoUrl", null)));
                    orgAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onError(NetworkException error) {
            }
        }) {
            @Override
            public String getPureJSON() throws JSONException {
                return new JSONObject().put("personId", userId).toString();
            }

            @Override
            protected JSONObject parse(String data) throws ParseException {
                try {
                    return new JSONObject(data);
                } catch (JSONException e) {
                    throw new ParseException(e);
                }
            }
        });
    }

    private void load(final String userId) {
        NetManager.getInstance().sendRequest(new PureJSONRequest<PersonDetail>(
                UrlUtils.buildUrl("openaccess/user/getperson"), new Response.Listener<PersonDetail>() {
            @Override
            protected void onSuccess(PersonDetail person) {
                if (!isFinishing()) {
                    Object header = getIntent().getSerializableExtra("header");
                    if (header instanceof PersonDetail && (!(TextUtils.equals(person.name, ((PersonDetail) header).name)
                            && TextUtils.equals(person.jobTitle, ((PersonDetail) header).jobTitle)
                            && TextUtils.equals(person.department, ((PersonDetail) header).department))
                            || (person.status & 1) < (((PersonDetail) header).status & 1))) { // or moved out of the company
                        setResult(4386); // changed since the opener's list was read: it loads again, as after an edit
                    }
                    show(person);
                    showOrgRows(person, orgIds.get(person.id));
                    offerEdit(person, orgIds.get(person.id));
                    if (!person.isExtPerson()) {
                        loadLeader(person.id);
                    }
                }
            }

            @Override
            protected void onError(NetworkException error) {
                if (TextUtils.isEmpty(nameView.getText())) {
                    nameView.setText(R.string.userinfo_not_found);
                }
                orgRows.clear();
                orgAdapter.notifyDataSetChanged();
            }
        }) {
            @Override
            public String getPureJSON() throws JSONException {
                return new JSONObject().put("userId", userId).toString();
            }

            @Override
            protected PersonDetail parse(String data) throws ParseException {
                try {
                    JSONObject json = new JSONObject(data);
                    PersonDetail person = new PersonDetail();
                    person.id = json.optString("id");
                    person.name = json.optString("name");
                    person.jobTitle = json.optString("jobTitle");
                    person.department = json.optString("department");
                    person.defaultPhone = json.optString("defaultPhone");
                    person.photoUrl = json.optString("photoUrl", null);
                    person.gender = json.optInt("gender");
                    person.status = json.optInt("status", 1);
                    person.manager = json.optInt("manager");
                    person.isHidePhone = json.optInt("isHidePhone");
                    person.hasOpened = json.optInt("hasOpened", 1);
                    person.workStatusJson = json.optString("workStatus", null);
                    orgIds.put(person.id, json.optString("orgId"));
                    return person;
                } catch (JSONException e) {
                    throw new ParseException(e);
                }
            }
        });
    }
}
