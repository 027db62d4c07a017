package com.galvonex.contact.role.presenter;

import android.content.Context;

import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.galvonex.contact.domain.RoleInfo;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.google.gson.Gson;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import rolecontract.RoleGroupsView2;
import rolecontract.RolePresenter;
import rolemodel.RoleCategory;
import rolemodel.RoleGroup;
import rolemodel.RoleSubGroup;
import util.ToastUtils;

/**
 * Loads the company's role groups of the given apps (groups with a parent are sub-groups), finds
 * roles by name with the groups they belong to, and loads the people picked before by their ids.
 */
public class RoleGroupPresenter implements RolePresenter {
    private final Context context;
    private RoleGroupsView2 view;

    public RoleGroupPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(RoleGroupsView2 view) {
        this.view = view;
    }

    @Override
    public void loadRoleGroups(final String appIds) {
        view.showLoading(true);
        NetManager.getInstance().sendRequest(new PureJSONRequest<JSONArray>(UrlUtils.buildUrl("openaccess/role/getrolegroups"),
                new Response.Listener<JSONArray>() {
                    @Override
                    protected void onSuccess(JSONArray array) {
                        view.showLoading(false);
                        List<RoleGroup> groups = new ArrayList<>();
                        List<RoleSubGroup> subGroups = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject json = array.optJSONObject(i);
                            if (json.optString("parentId").isEmpty()) {
                                groups.add(fill(new RoleGroup(), json));
                            } else {
                                RoleSubGroup sub = fill(new RoleSubGroup(), json);
                                sub.setParentId(json.optString("parentId"));
                                subGroups.add(sub);
                            }
                        }
                        view.showGroups(groups, subGroups);
                        view.setEmptyRoleVisible(groups.isEmpty());
                    }

                    @Override
                    protected void onFail(NetworkException exception) {
                        view.showLoading(false);
                        view.setEmptyRoleVisible(true);
                        ToastUtils.show(context, exception.getMessage());
                    }
                }) {
            @Override
            public String getPureJSON() throws JSONException {
                return new JSONObject().put("eid", Me.get().open_eid).put("appIds", appIds == null ? "" : appIds).toString();
            }

            @Override
            protected JSONArray parse(String data) throws ParseException {
                return array(data);
            }
        });
    }

    @Override
    public void searchRoles(final String keyword, final String appIds) {
        NetManager.getInstance().sendRequest(new PureJSONRequest<JSONObject>(UrlUtils.buildUrl("openaccess/role/searchroles"),
                new Response.Listener<JSONObject>() {
                    @Override
                    protected void onSuccess(JSONObject result) {
                        List<RoleInfo> roles = new ArrayList<>();
                        JSONArray found = result.optJSONArray("roles");
                        for (int i = 0; found != null && i < found.length(); i++) {
                            roles.add(new Gson().fromJson(found.optJSONObject(i).toString(), RoleInfo.class));
                        }
                        List<RoleCategory> categories = new ArrayList<>();
                        JSONArray groups = result.optJSONArray("categories");
                        for (int i = 0; groups != null && i < groups.length(); i++) {
                            categories.add(fill(new RoleCategory(), groups.optJSONObject(i)));
                        }
                        view.showRolesAndCategories(roles, categories);
                        view.setEmptyDataVisible(roles.isEmpty());
                    }

                    @Override
                    protected void onFail(NetworkException exception) {
                        view.setEmptyDataVisible(true);
                    }
                }) {
            @Override
            public String getPureJSON() throws JSONException {
                return new JSONObject().put("eid", Me.get().open_eid).put("keyword", keyword)
                        .put("appIds", appIds == null ? "" : appIds).toString();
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

    @Override
    public void loadSelectedPersons(final List<String> personIds) {
        if (personIds == null || personIds.isEmpty()) {
            return;
        }
        NetManager.getInstance().sendRequest(new PureJSONRequest<JSONArray>(UrlUtils.buildUrl("openaccess/user/personInfos"),
                new Response.Listener<JSONArray>() {
                    @Override
                    protected void onSuccess(JSONArray array) {
                        view.onPersonsLoaded(persons(array));
                    }
                }) {
            @Override
            public String getPureJSON() throws JSONException {
                return new JSONObject().put("ids", new JSONArray(personIds).toString()).toString();
            }

            @Override
            protected JSONArray parse(String data) throws ParseException {
                return array(data);
            }
        });
    }

    static <T extends RoleGroup> T fill(T group, JSONObject json) {
        group.setAppId(json.optString("appId"));
        group.setGroupId(json.optString("groupId"));
        group.setGroupName(json.optString("groupName"));
        return group;
    }

    static JSONArray array(String data) throws ParseException {
        try {
            return new JSONArray(data);
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }

    static List<PersonDetail> persons(JSONArray array) {
        List<PersonDetail> persons = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            persons.add(new Gson().fromJson(array.optJSONObject(i).toString(), PersonDetail.class));
        }
        return persons;
    }
}
