package com.galvonex.contact.contactTab.presenters;

import android.app.Activity;
import android.content.Intent;

import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.galvonex.contact.navorg.OrganStructureActivity;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;
import com.nbg.melvenix.client.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import colleague.ColleaguePresenter;
import colleague.ColleagueView;
import orginfo.OrgInfo2;

/**
 * The colleagues tab's work: the company's people (by name, with their sort letters), whether the
 * company has linked spaces, and the list of the user's own departments, opened and closed under
 * its row (a failed load offers "点击重试").
 */
public class XTColleagueFragmentPresenter implements ColleaguePresenter {
    private final Activity activity;
    private ColleagueView view;
    private boolean orgListShown;
    private String tabMode = "A";

    public XTColleagueFragmentPresenter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void attachView(ColleagueView view) {
        this.view = view;
    }

    @Override
    public void loadColleagues(final String tabMode) {
        this.tabMode = tabMode;
        send("openaccess/user/colleagues", new JSONObject(), new Answer() {
            @Override
            public void onAnswer(Object data) throws JSONException {
                JSONArray rows = (JSONArray) data;
                List<PersonDetail> persons = new ArrayList<>();
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    PersonDetail person = new PersonDetail();
                    person.id = row.optString("id");
                    person.name = row.optString("name");
                    person.jobTitle = row.optString("jobTitle");
                    person.department = row.optString("department");
                    person.photoUrl = row.optString("photoUrl", null);
                    person.sortLetter = row.optString("sortLetter");
                    person.status = row.optInt("status", 1);
                    persons.add(person);
                }
                view.onPersonListLoaded(persons);
            }
        }, null);
    }

    @Override
    public void loadExtraData() {
        send("openaccess/space/list", new JSONObject(), new Answer() {
            @Override
            public void onAnswer(Object data) {
                view.setLinkSpaceVisible(data instanceof JSONArray && ((JSONArray) data).length() > 0);
            }
        }, null);
    }

    @Override
    public void onNetworkConnected() {
        loadColleagues(tabMode);
    }

    @Override
    public void toggleOrgList() {
        orgListShown = !orgListShown;
        view.rotateNavOrgIcon(orgListShown, 180);
        if (orgListShown) {
            loadOrgList(false);
        } else {
            view.showOrgList(null, false);
        }
    }

    @Override
    public void loadOrgList(boolean retry) {
        view.showOrgLoading(true, false, activity.getString(R.string.colleague_myorgs_loading));
        JSONObject body = new JSONObject();
        try {
            body.put("personId", Me.get().id);
        } catch (JSONException ignored) {
            // a string always goes in
        }
        send("openaccess/user/myOrgs", body, new Answer() {
            @Override
            public void onAnswer(Object data) throws JSONException {
                JSONArray rows = (JSONArray) data;
                List<OrgInfo2> orgs = new ArrayList<>();
                for (int i = 0; i < rows.length(); i++) {
                    orgs.add(new OrgInfo2(rows.getJSONObject(i).optString("id"), rows.getJSONObject(i).optString("name")));
                }
                if (orgListShown) {
                    view.showOrgList(orgs, true);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (orgListShown) {
                    view.showOrgLoading(true, true, activity.getString(R.string.colleague_myorgs_failed));
                }
            }
        });
    }

    @Override
    public void openOrg(String orgId) {
        activity.startActivity(new Intent(activity, OrganStructureActivity.class).putExtra("orgId", orgId));
    }

    private interface Answer {
        void onAnswer(Object data) throws JSONException;
    }

    private void send(String path, final JSONObject body, final Answer answer, final Runnable onFail) {
        NetManager.getInstance().sendRequest(new PureJSONRequest<Object>(UrlUtils.buildUrl(path), new Response.Listener<Object>() {
            @Override
            protected void onSuccess(Object data) {
                if (view == null || activity.isFinishing()) {
                    return;
                }
                try {
                    answer.onAnswer(data);
                } catch (JSONException e) {
                    onFail(new NetworkException(e.getMessage()));
                }
            }

            @Override
            protected void onFail(NetworkException exception) {
                if (onFail != null && view != null && !activity.isFinishing()) {
                    onFail.run();
                }
            }
        }) {
            @Override
            public String getPureJSON() {
                return body.toString();
            }

            @Override
            protected Object parse(String data) {
                try {
                    return data.trim().startsWith("[") ? new JSONArray(data) : new JSONObject(data);
                } catch (JSONException e) {
                    return new JSONArray();
                }
            }
        });
    }
}
