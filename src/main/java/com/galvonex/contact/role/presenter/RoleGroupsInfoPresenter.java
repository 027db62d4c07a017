package com.galvonex.contact.role.presenter;

import android.content.Context;

import com.dornemex.eas.eclite.model.Me;
import com.galvonex.contact.domain.RoleInfo;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import rolegroup.RoleGroupsPresenter;
import rolegroup.RoleGroupsView;
import util.ToastUtils;

/**
 * Loads the roles of an app's role group from the server, leaves out the black-listed ones, and
 * keeps the selection: one role at a time unless multi-choice, all shown roles on select-all.
 * A search filters the loaded roles by name.
 */
public class RoleGroupsInfoPresenter implements RoleGroupsPresenter {
    private final RoleGroupsView view;
    private Context context;
    private boolean multiChoice;
    private List<RoleInfo> blackList = new ArrayList<>();
    private List<RoleInfo> selected = new ArrayList<>();
    private final List<RoleInfo> all = new ArrayList<>();
    private final List<RoleInfo> shown = new ArrayList<>();

    public RoleGroupsInfoPresenter(RoleGroupsView view) {
        this.view = view;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void setMultiChoice(boolean multiChoice) {
        this.multiChoice = multiChoice;
    }

    @Override
    public void setBlackList(List<RoleInfo> blackList) {
        this.blackList = blackList == null ? new ArrayList<RoleInfo>() : blackList;
    }

    @Override
    public void setSelectedRoles(List<RoleInfo> selectedRoles) {
        this.selected = new ArrayList<>(selectedRoles);
    }

    @Override
    public void loadRoles(final String appId, final String groupId) {
        view.showLoading(true);
        NetManager.getInstance().sendRequest(new PureJSONRequest<List<RoleInfo>>(
                UrlUtils.buildUrl("openaccess/role/getroles"), new Response.Listener<List<RoleInfo>>() {
            @Override
            protected void onSuccess(List<RoleInfo> roles) {
                view.showLoading(false);
                all.clear();
                for (RoleInfo role : roles) {
                    if (!blackList.contains(role)) {
                        all.add(role);
                    }
                }
                search("");
            }

            @Override
            protected void onError(NetworkException error) {
                view.showLoading(false);
                view.showEmptyView(true);
                ToastUtils.show(context, error.getMessage());
            }
        }) {
            @Override
            public String getPureJSON() throws JSONException {
                return new JSONObject().put("eid", Me.get().open_eid).put("appId", appId)
                        .put("groupId", groupId).toString();
            }

            @Override
            protected List<RoleInfo> parse(String data) throws ParseException {
                try {
                    JSONArray array = new JSONArray(data);
                    List<RoleInfo> roles = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        RoleInfo role = new RoleInfo();
                        role.setId(array.getJSONObject(i).optString("id"));
                        role.setRolename(array.getJSONObject(i).optString("rolename"));
                        role.setAppId(array.getJSONObject(i).optString("appId"));
                        roles.add(role);
                    }
                    return roles;
                } catch (JSONException e) {
                    throw new ParseException(e);
                }
            }
        });
    }

    @Override
    public void toggleRole(RoleInfo role) {
        if (selected.contains(role)) {
            selected.remove(role);
        } else {
            if (!multiChoice) {
                selected.clear();
            }
            selected.add(role);
        }
        view.showSelectedRoles(new ArrayList<>(selected));
    }

    @Override
    public void search(String word) {
        shown.clear();
        for (RoleInfo role : all) {
            if (word == null || word.isEmpty() || (role.getRolename() != null && role.getRolename().contains(word))) {
                shown.add(role);
            }
        }
        view.showRoles(new ArrayList<>(shown));
        view.showEmptyView(shown.isEmpty());
    }

    @Override
    public void selectAll(boolean select) {
        for (RoleInfo role : shown) {
            if (select && !selected.contains(role)) {
                selected.add(role);
            } else if (!select) {
                selected.remove(role);
            }
        }
        view.showSelectedRoles(new ArrayList<>(selected));
    }
}
