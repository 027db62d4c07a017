package com.galvonex.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.galvonex.domain.ExtFriendTagInfo;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.JSONRequest;
import com.google.gson.Gson;
import com.nbg.melvenix.client.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.util.ObjectHolder;
import app.util.PinyinUtils;
import cw.TagsDetailView;
import util.ToastUtils;
import zv.TagsDetailPresenter;

/**
 * Loads the people of an outside-friend tag (or of a company role) from the server, changes the
 * tag's people, deletes the tag, and hands the screen the selection its opener left in ObjectHolder.
 */
public class ExtfriendTagsDetailsPresenter implements TagsDetailPresenter {
    private final Activity activity;
    private TagsDetailView view;
    private boolean showMe;
    private String roleId;
    private String tagName;
    private List<PersonDetail> loaded = new ArrayList<>();
    private String keyword = "";

    public ExtfriendTagsDetailsPresenter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void attachView(TagsDetailView view) {
        this.view = view;
        List<PersonDetail> selected = (List<PersonDetail>) ObjectHolder.getInstance().getValue();
        ObjectHolder.getInstance().setValue(null);
        if (selected != null) {
            view.onSelectedPersonsRestored(new ArrayList<>(selected));
        }
    }

    @Override
    public void setShowMe(boolean showMe) {
        this.showMe = showMe;
    }

    @Override
    public void loadCompanyRole(String roleId) {
        this.roleId = roleId;
        send("openaccess/role/rolepersons", body("roleId", roleId));
    }

    @Override
    public void loadPreview(ExtFriendTagInfo tag) {
        tagName = tag == null ? activity.getIntent().getStringExtra("intent_set_extfriendtags_values") : tag.name;
        send("openaccess/extfriend/tag/persons", body("name", tagName));
    }

    @Override
    public void updatePersons(String tagName, List<PersonDetail> persons, boolean delete) {
        this.tagName = tagName;
        JSONArray ids = new JSONArray();
        for (PersonDetail person : persons) {
            ids.put(person.id);
        }
        try {
            send("openaccess/extfriend/tag/update", new JSONObject().put("name", tagName).put("ids", ids)
                    .put("delete", delete).toString());
        } catch (Exception e) {
            // a JSONObject of strings always builds
        }
    }

    @Override
    public void deleteTag(String tagName) {
        NetManager.getInstance().sendRequest(new JSONRequest("openaccess/extfriend/tag/delete", body("name", tagName),
                new Response.Listener<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }

                    @Override
                    protected void onFail(NetworkException exception) {
                        ToastUtils.show(activity, exception.getMessage());
                    }
                }));
    }

    @Override
    public void search(String text) {
        keyword = text;
        view.onPersonsLoaded(matching());
        view.onSearchFiltered(text);
    }

    /** The people loaded whose name or phone holds the keyword typed (all of them for none). */
    private List<PersonDetail> matching() {
        List<PersonDetail> shown = new ArrayList<>();
        for (PersonDetail person : loaded) {
            if (keyword.isEmpty() || (person.name != null && person.name.toLowerCase().contains(keyword.toLowerCase()))
                    || (person.defaultPhone != null && person.defaultPhone.contains(keyword))) {
                shown.add(person);
            }
        }
        return shown;
    }

    @Override
    public boolean contains(PersonDetail person, List<PersonDetail> persons) {
        for (PersonDetail one : persons) {
            if (TextUtils.equals(one.id, person.id)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isAllSelected(List<PersonDetail> all, List<PersonDetail> selected) {
        for (PersonDetail person : all) {
            if (!contains(person, selected)) {
                return false;
            }
        }
        return !all.isEmpty();
    }

    @Override
    public void onSyncPersonEvent() {
        if (roleId != null) {
            loadCompanyRole(roleId);
        } else if (tagName != null) {
            send("openaccess/extfriend/tag/persons", body("name", tagName));
        }
    }

    private static String body(String key, String value) {
        try {
            return new JSONObject().put(key, value).toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    /** Posts to the path; the answer's people (the user among them only with showMe) go to the screen. */
    private void send(String path, String body) {
        NetManager.getInstance().sendRequest(new JSONRequest(path, body, new Response.Listener<String>() {
            @Override
            protected void onSuccess(String data) {
                List<PersonDetail> persons = new ArrayList<>();
                try {
                    JSONArray list = new JSONArray(data);
                    Gson gson = new Gson();
                    for (int i = 0; i < list.length(); i++) {
                        PersonDetail person = gson.fromJson(list.getJSONObject(i).toString(), PersonDetail.class);
                        String first = PinyinUtils.toPinyin(person.name).toUpperCase();
                        person.sortLetter = first.matches("[A-Z].*") ? first.substring(0, 1) : "#";
                        if (showMe || roleId == null || !TextUtils.equals(person.id, Me.get().id)) {
                            persons.add(person);
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.show(activity, R.string.contact_error_server);
                    return;
                }
                loaded = persons;
                view.onPersonsLoaded(matching());
            }

            @Override
            protected void onFail(NetworkException exception) {
                ToastUtils.show(activity, exception.getMessage());
            }

            @Override
            protected boolean isCanceled() {
                return activity.isFinishing();
            }
        }));
    }
}
