package com.galvonex.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.JSONRequest;
import com.google.gson.Gson;
import com.melvenix.android.dao.MelvenixProvider;
import com.melvenix.android.dao.PersonDao;
import com.nbg.melvenix.client.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.util.PinyinUtils;
import presenters.IOutSideFriendPresenter;
import util.ToastUtils;
import views.OutSideFriendView;

/**
 * The outside-friends screen's presenter: fetches the user's outside friends from the server into
 * the person store (which the screen's loader shows), gives the index letters of the loaded friends,
 * and ends a friendship.
 */
public class OutSideFriendPresenter implements IOutSideFriendPresenter {
    private final Activity activity;
    private OutSideFriendView view;
    private Intent intent;
    private boolean destroyed;

    public OutSideFriendPresenter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    @Override
    public void setView(OutSideFriendView view) {
        this.view = view;
    }

    @Override
    public void start() {
        String groupId = intent == null ? null : intent.getStringExtra("intent_extra_groupid");
        if (!TextUtils.isEmpty(groupId)) {
            Group group = new Group();
            group.groupId = groupId;
            view.setShareGroup(group);
        }
        NetManager.getInstance().sendRequest(new JSONRequest("openaccess/extfriend/list", null, new Response.Listener<String>() {
            @Override
            protected void onSuccess(String data) {
                List<PersonDetail> friends = new ArrayList<>();
                try {
                    JSONArray list = new JSONArray(data);
                    Gson gson = new Gson();
                    for (int i = 0; i < list.length(); i++) {
                        PersonDetail friend = gson.fromJson(list.getJSONObject(i).toString(), PersonDetail.class);
                        friend.status |= 1;
                        friend.pinyin = PinyinUtils.toPinyin(friend.name);
                        String first = friend.pinyin.isEmpty() ? "#" : friend.pinyin.substring(0, 1).toUpperCase();
                        friend.sortLetter = first.matches("[A-Z]") ? first : "#";
                        friends.add(friend);
                    }
                } catch (Exception e) {
                    return;
                }
                PersonDao.getInstance().savePersons(friends, true);
                // a friendship ended meanwhile (on another device) is no longer listed
                Cursor kept = activity.getContentResolver().query(MelvenixProvider.PERSON_URI, new String[]{"personId"},
                        "extstatus = 1", null, null);
                while (kept != null && kept.moveToNext()) {
                    PersonDetail gone = PersonDao.getInstance().getPersonById(kept.getString(0));
                    if (gone != null && !friends.contains(gone)) {
                        gone.status &= ~1;
                        PersonDao.getInstance().save(gone);
                    }
                }
                if (kept != null) {
                    kept.close();
                }
            }

            @Override
            protected boolean isCanceled() {
                return destroyed;
            }
        }));
    }

    @Override
    public void onPersonsLoaded() {
        ArrayList<String> letters = new ArrayList<>();
        Cursor cursor = activity.getContentResolver().query(MelvenixProvider.PERSON_URI, new String[]{"sortLetterSort"},
                "extstatus is not null and extstatus = 1", null, "sortLetterSort ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String letter = cursor.getString(0);
                letter = TextUtils.isEmpty(letter) || "~".equals(letter) ? "#" : letter.substring(0, 1).toUpperCase();
                if (!letters.contains(letter)) {
                    letters.add(letter);
                }
            }
            cursor.close();
        }
        view.updateContacts(null, letters);
    }

    @Override
    public void deleteExtFriend(final PersonDetail person) {
        String body;
        try {
            body = new JSONObject().put("extId", person.id).toString();
        } catch (Exception e) {
            return;
        }
        NetManager.getInstance().sendRequest(new JSONRequest("openaccess/extfriend/delete", body, new Response.Listener<String>() {
            @Override
            protected void onSuccess(String data) {
                person.status &= ~1;
                PersonDao.getInstance().save(person);
                ToastUtils.show(activity, R.string.extfriend_delete_success);
            }

            @Override
            protected void onFail(NetworkException exception) {
                ToastUtils.show(activity, exception.getMessage());
            }
        }));
    }

    /** Any outside friend may be picked. */
    @Override
    public boolean isSelectBlocked(PersonDetail person) {
        return false;
    }

    @Override
    public void onInviteJoinGroupResult(boolean success, Group group) {
        ToastUtils.show(activity, success ? R.string.extfriend_invite_group_success : R.string.extfriend_invite_group_fail);
    }

    @Override
    public void destroy() {
        destroyed = true;
    }
}
