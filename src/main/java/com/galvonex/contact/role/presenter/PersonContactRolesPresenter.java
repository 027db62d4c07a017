package com.galvonex.contact.role.presenter;

import android.content.Context;

import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.galvonex.newappcenter.data.CompanyRoleTagInfo;
import com.google.gson.Gson;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import rolepresenter.PersonContactPresenter;
import roleview.PersonContactRolesView;
import util.ToastUtils;

/**
 * Loads the roles of a role group (eid, appId, groupId), or the roles named by id (a light app's
 * choice, comma-separated) together with the people it had picked; each role with its number of
 * holders.
 */
public class PersonContactRolesPresenter implements PersonContactPresenter {
    private final Context context;
    private PersonContactRolesView view;
    private String eid;
    private String groupId;
    private String appId;
    private String roleIds;
    private List<String> selectedPersonIds;

    public PersonContactRolesPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void setView(PersonContactRolesView view) {
        this.view = view;
    }

    @Override
    public void setParams(String eid, String groupId, String appId) {
        this.eid = eid;
        this.groupId = groupId;
        this.appId = appId;
    }

    @Override
    public void setRoleIds(String roleIds) {
        this.roleIds = roleIds;
    }

    @Override
    public void setSelectedPersonIds(List<String> personIds) {
        this.selectedPersonIds = personIds;
    }

    @Override
    public void start() {
        NetManager.getInstance().sendRequest(new PureJSONRequest<JSONArray>(UrlUtils.buildUrl("openaccess/role/roletags"),
                new Response.Listener<JSONArray>() {
                    @Override
                    protected void onSuccess(JSONArray array) {
                        List<CompanyRoleTagInfo> roles = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            roles.add(new Gson().fromJson(array.optJSONObject(i).toString(), CompanyRoleTagInfo.class));
                        }
                        view.onRolesLoaded(roles);
                    }

                    @Override
                    protected void onFail(NetworkException exception) {
                        ToastUtils.show(context, exception.getMessage());
                    }
                }) {
            @Override
            public String getPureJSON() throws JSONException {
                JSONObject body = new JSONObject();
                if (roleIds != null) {
                    body.put("roleIds", new JSONArray(roleIds.split(",")));
                } else {
                    body.put("eid", eid).put("appId", appId).put("groupId", groupId);
                }
                return body.toString();
            }

            @Override
            protected JSONArray parse(String data) throws ParseException {
                return RoleGroupPresenter.array(data);
            }
        });
        if (selectedPersonIds != null && !selectedPersonIds.isEmpty()) {
            NetManager.getInstance().sendRequest(new PureJSONRequest<JSONArray>(UrlUtils.buildUrl("openaccess/user/personInfos"),
                    new Response.Listener<JSONArray>() {
                        @Override
                        protected void onSuccess(JSONArray array) {
                            view.onPersonsLoaded(RoleGroupPresenter.persons(array));
                        }
                    }) {
                @Override
                public String getPureJSON() throws JSONException {
                    return new JSONObject().put("ids", new JSONArray(selectedPersonIds).toString()).toString();
                }

                @Override
                protected JSONArray parse(String data) throws ParseException {
                    return RoleGroupPresenter.array(data);
                }
            });
        }
    }
}
