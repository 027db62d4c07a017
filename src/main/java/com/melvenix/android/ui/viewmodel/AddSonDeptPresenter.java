/*
 * Backs the screen that sets up a sub-department: it turns selected members into joined strings or
 * lists, converts people into members, and sends three network requests that load the department's
 * secrecy settings, look up its group id and save the edited settings. Results go to the
 * DeptSettingView given through attachView, so that call must come before any request
 * answers; network errors on load and save are shown as toasts. A successful save closes the
 * hosting activity with RESULT_OK.
 */
package com.melvenix.android.ui.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.GetGroupIdRequest;
import com.galvonex.request.GetSecretInfoRequest;
import com.galvonex.request.SaveSecretInfoRequest;

import util.StringUtils2;
import util.ToastUtils;

import dept.DeptMember;
import dept.SecretInfoResult;

import group.GroupIdResult;

import deptsetting.DeptSettingView;

import java.util.ArrayList;
import java.util.List;

public class AddSonDeptPresenter implements AddSonDeptContract {
    private Context context;
    private Activity activity;
    private DeptSettingView view;
    public AddSonDeptPresenter(Context context) {
        this.context = context;
        // The context must be an Activity, since the save callback finishes it; any other context
        // fails this cast.
        activity = (Activity) context;
    }

    @Override
    public String joinMemberIds(List<DeptMember> selectPersons) {

        // The values joined are each member's person id: ids a, b, c give "a,b,c", and null gives
        // an empty string.
        if (selectPersons == null) {
            return "";
        }
        StringBuilder deptNames = new StringBuilder();
        for (int i = 0; i < selectPersons.size(); i++) {
            deptNames.append(selectPersons.get(i).getPersonId());
            // A comma follows every entry except the last, so no trailing separator is added.
            if (i != selectPersons.size() - 1) {
                deptNames.append(",");
            }
        }
        return deptNames.toString();
    }


    @Override
    public ArrayList<String> getMemberIds(List<DeptMember> selectPersons) {
        // Stays null for a null or empty input rather than becoming an empty list, so callers must
        // check for null.
        ArrayList<String> csIds = null;
        if (selectPersons != null && selectPersons.size() > 0) {
            csIds = new ArrayList<>();
            for (int i = 0; i < selectPersons.size(); i++) {
                csIds.add(selectPersons.get(i).getPersonId());
            }
        }
        return csIds;
    }

    @Override
    public void loadSecretSettings(String eid, String groupId) {
        // Nothing is sent, and the view gets no callback, when either id is blank.
        if (!StringUtils2.isBlank(eid) && !StringUtils2.isBlank(groupId)) {
            GetSecretInfoRequest request = new GetSecretInfoRequest(new Response.ResponseCallback<SecretInfoResult>() {
                @Override
                protected void onSuccess(SecretInfoResult getSecretInfoResult) {
                    // A null result leaves the view untouched; otherwise hide, visible and secrecy
                    // settings are pushed in that order.
                    if (getSecretInfoResult!=null){
                        view.onHideDeptMembersLoaded(getSecretInfoResult.hidetype, getSecretInfoResult.hidePerson);
                        view.onShowDeptMembersLoaded(getSecretInfoResult.visitype, getSecretInfoResult.visiPerson);
                        view.onSecretConfigLoaded(getSecretInfoResult.isSecret, getSecretInfoResult.msgNew, getSecretInfoResult.isFeeStart);
                    }
                }

                @Override
                protected void onError(NetworkException e) {
                    ToastUtils.show(context, e.getErrorMessage());
                }
            });
            request.setEid(eid);
            request.setOrgId(groupId);
            NetManager.getInstance().sendRequest(request);
        }
    }

    @Override
    public List<DeptMember> toDeptMembers(List<PersonDetail> persons) {
        List<DeptMember> member = new ArrayList<>();
        if (persons != null && persons.size() > 0) {
            for (int i = 0; i < persons.size(); i++) {
                DeptMember deptMember = new DeptMember();
                // A blank name falls back to the person's default phone and a blank photo URL
                // becomes an empty string; the returned list is never null, only empty.
                deptMember.setName(StringUtils2.isBlank(persons.get(i).name) ? persons.get(i).defaultPhone : persons.get(i).name);
                deptMember.setPersonId(persons.get(i).id);
                deptMember.setPhotoUrl(StringUtils2.isBlank(persons.get(i).photoUrl) ? "" : persons.get(i).photoUrl);
                member.add(deptMember);
            }
        }
        return member;
    }

    @Override
    public String joinMemberNames(List<DeptMember> selectPersons) {
        if (selectPersons == null) {
            return "";
        }
        StringBuilder deptNames = new StringBuilder();
        for (int i = 0; i < selectPersons.size(); i++) {
            // Members with blank names are skipped and the rest are joined by name, so names A and
            // B give "A,B".
            if (!StringUtils2.isBlank(selectPersons.get(i).getName())) {
                if (deptNames.length() > 0) {
                    deptNames.append(",");
                }
                deptNames.append(selectPersons.get(i).getName());
            }
        }
        return deptNames.toString();
    }

    @Override
    public void loadDeptGroup(String orgId) {
        // A blank org id returns at once without calling the view.
        if (StringUtils2.isBlank(orgId)) {
            return;
        } else {
            GetGroupIdRequest request = new GetGroupIdRequest(new Response.ResponseCallback<GroupIdResult>() {
                @Override
                protected void onSuccess(GroupIdResult getGroupIdResult) {
                    // Every answer reaches onDeptGroupSet: the group id when present, otherwise
                    // an empty string, including for a null result or a network error.
                    if (getGroupIdResult != null) {
                        if (!StringUtils2.isBlank(getGroupIdResult.getGroupId())) {
                            view.onDeptGroupSet(getGroupIdResult.getGroupId());
                        } else {

                            view.onDeptGroupSet("");
                        }
                    } else {
                        view.onDeptGroupSet("");
                    }
                }

                @Override
                protected void onError(NetworkException e) {
                    view.onDeptGroupSet("");
                }
            });
            request.setOrgId(orgId);
            NetManager.getInstance().sendRequest(request);
        }
    }

    @Override
    public void updateDeptSettings(String eid, String orgId, String orgName, String adminUserId, String hideType, String hidePerson, String visiType, String visiPerson) {
        // A blank org id sends nothing and leaves the screen open.
        if (StringUtils2.isBlank(orgId)) {
            return;
        } else {
            SaveSecretInfoRequest request = new SaveSecretInfoRequest(new Response.ResponseCallback<Void>() {
                @Override
                protected void onSuccess(Void aVoid) {
                    // On a successful save the activity reports RESULT_OK with an empty intent and
                    // closes, handing control back to its caller.
                    Intent intent = new Intent();
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }

                @Override
                protected void onError(NetworkException e) {
                    ToastUtils.show(context, e.getErrorMessage());
                }
            });
            // Every field of the save request is copied straight from the arguments; only orgId is
            // checked for blankness first.
            request.setAdminUserId(adminUserId);
            request.setEid(eid);
            request.setHidePerson(hidePerson);
            request.setOrgId(orgId);
            request.setOrgName(orgName);
            request.setVisitype(visiType);
            request.setHidetype(hideType);
            request.setVisiPerson(visiPerson);
            NetManager.getInstance().sendRequest(request);
        }
    }

    @Override
    public void attachView(DeptSettingView view) {
        this.view = view;
    }
}
