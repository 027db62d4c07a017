package com.galvonex.ui.presenter;

import android.app.Activity;
import android.content.Context;

import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.google.gson.Gson;
import com.melvenix.android.util.UrlUtils;
import com.nbg.melvenix.client.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import contactview.MainThreadOperation;
import deptgroup.IDeptGroupDetailPresenter;
import util.ToastUtils;

/**
 * A department's group chat on the server: the managers of a group made before, or the people
 * chosen by id; the first members of the department with their number; making the group (with
 * its managers) and dissolving it, after which the screen closes with RESULT_OK.
 */
public class DeptGroupDetailPresenter implements IDeptGroupDetailPresenter {
    private final Context context;
    private MainThreadOperation view;

    public DeptGroupDetailPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(MainThreadOperation view) {
        this.view = view;
    }

    @Override
    public void loadManagers(String orgId) {
        post("openaccess/deptgroup/managers", body("orgId", orgId), new Answer() {
            @Override
            void done(Object data) {
                view.onManagersLoaded(persons((JSONArray) data));
            }
        });
    }

    @Override
    public void loadManagersByIds(List<String> personIds) {
        if (personIds == null || personIds.isEmpty()) {
            return;
        }
        post("openaccess/user/personInfos", body("ids", new JSONArray(personIds).toString()), new Answer() {
            @Override
            void done(Object data) {
                view.onManagersLoaded(persons((JSONArray) data));
            }
        });
    }

    @Override
    public void loadMembers(String orgId, final int count) {
        JSONObject body = body("orgId", orgId);
        put(body, "count", count);
        post("openaccess/deptgroup/members", body, new Answer() {
            @Override
            void done(Object data) {
                JSONObject page = (JSONObject) data;
                view.onMembersLoaded(persons(page.optJSONArray("persons")));
                view.onMemberCountLoaded(page.optInt("total"));
            }
        });
    }

    @Override
    public void createDeptGroup(String orgId, String name, String photoUrl, List<PersonDetail> managers) {
        JSONArray ids = new JSONArray();
        for (PersonDetail manager : managers) {
            ids.put(manager.id);
        }
        JSONObject body = body("orgId", orgId);
        put(body, "name", name);
        put(body, "managerIds", ids);
        put(body, "creator", Me.get().id);
        view.setCreateEnabled(false);
        post("openaccess/deptgroup/create", body, new Answer() {
            @Override
            void done(Object data) {
                ToastUtils.show(context, context.getString(R.string.deptgroup_created));
                close();
            }

            @Override
            void failed() {
                view.setCreateEnabled(true);
            }
        });
    }

    @Override
    public void deleteDeptGroup(String orgId) {
        post("openaccess/deptgroup/delete", body("orgId", orgId), new Answer() {
            @Override
            void done(Object data) {
                close();
            }
        });
    }

    private void close() {
        if (context instanceof Activity) {
            ((Activity) context).setResult(Activity.RESULT_OK);
            ((Activity) context).finish();
        }
    }

    private static JSONObject body(String key, Object value) {
        return put(new JSONObject(), key, value);
    }

    private static JSONObject put(JSONObject json, String key, Object value) {
        try {
            return json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static List<PersonDetail> persons(JSONArray array) {
        List<PersonDetail> persons = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            persons.add(new Gson().fromJson(array.optJSONObject(i).toString(), PersonDetail.class));
        }
        return persons;
    }

    private abstract static class Answer {
        abstract void done(Object data);

        void failed() {
        }
    }

    private void post(String path, final JSONObject body, final Answer answer) {
        NetManager.getInstance().sendRequest(new PureJSONRequest<Object>(UrlUtils.buildUrl(path), new Response.Listener<Object>() {
            @Override
            protected void onSuccess(Object data) {
                answer.done(data);
            }

            @Override
            protected void onFail(NetworkException exception) {
                answer.failed();
                ToastUtils.show(context, exception.getErrorMessage());
            }
        }) {
            @Override
            public String getPureJSON() {
                return body.toString();
            }

            @Override
            protected Object parse(String data) throws ParseException {
                try {
                    return data == null ? JSONObject.NULL : new org.json.JSONTokener(data).nextValue();
                } catch (JSONException e) {
                    throw new ParseException(e);
                }
            }
        });
    }
}
