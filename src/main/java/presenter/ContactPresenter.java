package presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.ui.invites.InvitesPhoneNumberActivity;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.google.gson.Gson;
import com.melvenix.android.dao.PersonDao;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.util.ActivityLauncher;
import event.ExtFriendEvent;
import util.ToastUtils;
import view.ContactView;

/**
 * The colleagues' phone contacts (type 2) or the external friends (type 3) for a ContactView: init
 * fetches the company's people from the server into the person table, which the view's list reads;
 * in secret mode a keyword asks the server instead. It also tells whether a person may be picked,
 * and keeps the external friends added or removed elsewhere.
 */
public class ContactPresenter {
    private final Activity activity;
    private final int type;
    private ContactView view;
    private boolean selectMode;
    private boolean showMyself;
    private String groupId;

    public ContactPresenter(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public void setView(ContactView view) {
        this.view = view;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setShowMyself(boolean showMyself) {
        this.showMyself = showMyself;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void init() {
        view.showLoading();
        load("", new Response.Listener<List<PersonDetail>>() {
            @Override
            protected void onSuccess(List<PersonDetail> persons) {
                PersonDao.getInstance().savePersons(persons, type == 3);
                view.onLoadComplete();
                view.showContactList(true);
            }

            @Override
            protected void onFail(NetworkException exception) {
                view.onLoadComplete();
                ToastUtils.show(activity, exception.getErrorMessage());
            }
        });
    }

    /** Secret mode: the people whose name or phone holds the keyword, from the server. */
    public void filterByKeyword(final String keyword) {
        view.updateFilterText(keyword);
        load(keyword, new Response.Listener<List<PersonDetail>>() {
            @Override
            protected void onSuccess(List<PersonDetail> persons) {
                view.onPersonsLoaded(persons, false);
            }
        });
    }

    private void load(final String keyword, Response.Listener<List<PersonDetail>> listener) {
        NetManager.getInstance().sendRequest(new PureJSONRequest<List<PersonDetail>>(
                UrlUtils.buildUrl("openaccess/user/phonecontacts"), listener) {
            @Override
            public String getPureJSON() throws JSONException {
                return new JSONObject().put("eid", Me.get().open_eid).put("keyword", keyword)
                        .put("extFriend", type == 3).toString();
            }

            @Override
            protected List<PersonDetail> parse(String data) throws ParseException {
                try {
                    JSONArray array = new JSONArray(data);
                    List<PersonDetail> persons = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        persons.add(new Gson().fromJson(array.getJSONObject(i).toString(), PersonDetail.class));
                    }
                    return persons;
                } catch (JSONException e) {
                    throw new ParseException(e);
                }
            }
        });
    }

    public void onCursorLoaded() {
        view.onLoadComplete();
    }

    /** Oneself can't be picked unless the opener shows oneself. */
    public boolean isPersonDisabled(PersonDetail person) {
        return !showMyself && TextUtils.equals(person.id, Me.get().id);
    }

    public boolean isPersonSelected(PersonDetail person, List<PersonDetail> selected) {
        for (PersonDetail one : selected) {
            if (TextUtils.equals(one.id, person.id)) {
                return true;
            }
        }
        return false;
    }

    /** Opens the person of an external-friend row. */
    public void openEvent(String page, String from, ExtFriendEvent event) {
        ActivityLauncher.openPersonDetail(activity, event.getPerson());
    }

    public void addExtFriend(ExtFriendEvent event) {
        event.getPerson().contactUserStatus = "ACTIVE";
        PersonDao.getInstance().save(event.getPerson());
    }

    public void removeExtFriend(ExtFriendEvent event) {
        event.getPerson().contactUserStatus = "DELETED";
        PersonDao.getInstance().save(event.getPerson());
    }

    /** The typed phone, to invite by its number. */
    public void inviteByPhone(EditText input) {
        Intent intent = new Intent(activity, InvitesPhoneNumberActivity.class);
        intent.putExtra("extra_f_content", input.getText().toString().trim());
        intent.putExtra("intent_extra_groupid", groupId);
        intent.putExtra("extra_is_from_extraf", type == 3);
        activity.startActivity(intent);
    }
}
