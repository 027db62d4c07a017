package crm;

import android.app.Activity;
import android.content.Intent;

import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetRequest;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.galvonex.web.ui.LightAppUIHelper;
import com.google.gson.Gson;
import com.melvenix.android.ui.activity.InviteWebImportActivity;
import com.melvenix.android.ui.view.LoadingFooter;
import com.nbg.melvenix.client.R;

import org.json.JSONArray;
import org.json.JSONObject;

import callback.NetCallback;
import config.AppConfig;
import model.CrmContactInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the CRM's clients of the signed-in user from the server, by tag; a company with
 * no clients yet sees the introduction instead of the list. A client opens in the CRM's web page.
 */
public class CrmContactPresenter implements JsOperation {

    private static final int PAGE_SIZE = 20;

    private final CrmContactView view;
    private final List<CrmContactInfo> contacts = new ArrayList<>();
    private int tag;
    private boolean loading;
    private Boolean restart; // the list from its start, asked while a page loaded: by a pull (true) or not

    public CrmContactPresenter(CrmContactView view) {
        this.view = view;
    }

    @Override
    public void start() {
        view.highlightTag(tag);
        load(0, false);
    }

    @Override
    public void refresh() {
        view.onRefreshStart();
        load(0, true);
    }

    @Override
    public void reload() {
        load(0, false);
    }

    @Override
    public void loadMore() {
        view.setFooterState(LoadingFooter.State.Loading);
        load(contacts.size(), false);
    }

    @Override
    public void selectTag(int index) {
        tag = index;
        view.highlightTag(index);
        load(0, false);
    }

    private void load(int begin, boolean refreshing) {
        if (loading) {
            if (begin == 0) {
                restart = refreshing || Boolean.TRUE.equals(restart);
            }
            return;
        }
        loading = true;
        ContactsRequest request = new ContactsRequest();
        request.personId = Me.get().id;
        request.tag = tag;
        request.begin = begin;
        request.count = PAGE_SIZE;
        final int asked = tag;
        NetClient.send(request, new ContactsResponse(), new NetCallback<ContactsResponse>() {
            @Override
            public void onResult(ContactsResponse response) {
                loading = false;
                if (asked != tag || restart != null) { // a tag picked, a pull or a reload while this page loaded: the list again
                    boolean pulled = refreshing || Boolean.TRUE.equals(restart);
                    restart = null;
                    load(0, pulled);
                    return;
                }
                if (refreshing) {
                    view.onRefreshComplete();
                }
                if (!response.isSuccess()) {
                    view.setFooterState(LoadingFooter.State.Idle);
                    view.showToast(response.getError());
                    return;
                }
                if (begin == 0) {
                    contacts.clear();
                }
                contacts.addAll(response.list);
                boolean none = response.total == 0;
                view.setGuideVisible(none);
                view.setSearchVisible(!none);
                view.setTagLayoutVisible(!none);
                view.setNoDataTipsVisible(false);
                view.setTagNoDataVisible(!none && contacts.isEmpty());
                view.setListVisible(!contacts.isEmpty());
                view.setContacts(new ArrayList<>(contacts));
                view.setFooterState(response.hasMore ? LoadingFooter.State.Idle : LoadingFooter.State.TheEnd);
                view.notifyDataChanged();
            }
        });
    }

    @Override
    public void openSearch(Activity activity) {
        LightAppUIHelper.goToUrl(activity, AppConfig.BASE_URL + "/crm/search", activity.getString(R.string.client));
    }

    @Override
    public void onItemClick(int position) {
        if (position < 0 || position >= contacts.size()) {
            return;
        }
        CrmContactInfo contact = contacts.get(position);
        LightAppUIHelper.goToUrl(view.getContext(), AppConfig.BASE_URL + "/crm/contact/" + contact.id, contact.name);
    }

    @Override
    public void onItemActionClick(int position) {
        if (position < 0 || position >= contacts.size()) {
            return;
        }
        String phone = contacts.get(position).phone;
        if (phone == null || phone.isEmpty()) {
            view.showToast(view.getContext().getString(R.string.crm_no_phone));
            return;
        }
        ib.PhoneDialer.dial(view.getContext(), phone); // says so on a device without a dialer
    }

    @Override
    public void importFromWeb() {
        view.getContext().startActivity(new Intent(view.getContext(), InviteWebImportActivity.class));
    }

    private static final class ContactsRequest extends NetRequest {
        String personId;
        int tag;
        int begin;
        int count;

        @Override
        public String getPath() {
            return "openaccess/crm/contacts";
        }
    }

    private static final class ContactsResponse extends NetResponse {
        final List<CrmContactInfo> list = new ArrayList<>();
        boolean hasMore;
        int total;

        @Override
        protected void decode(JSONObject json) {
            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                return;
            }
            hasMore = data.optBoolean("hasMore");
            total = data.optInt("total");
            JSONArray items = data.optJSONArray("list");
            Gson gson = new Gson();
            for (int i = 0; items != null && i < items.length(); i++) {
                list.add(gson.fromJson(items.optJSONObject(i).toString(), CrmContactInfo.class));
            }
        }
    }
}
