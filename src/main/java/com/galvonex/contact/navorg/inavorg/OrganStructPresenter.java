package com.galvonex.contact.navorg.inavorg;

import android.app.Activity;
import android.content.Intent;

import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.OrgInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.galvonex.contact.navorg.OrganStructBottomSettingView;
import com.galvonex.contact.navorg.items.OrganStructMembersViewItem;
import com.galvonex.contact.request.GetOrgByOrgidRequestNew;
import com.galvonex.contact.request.GetOrgPersonsRequest;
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

import app.util.ObjectHolder;
import contract.OrganStructPresenterApi;
import contract.OrganStructView;
import orgitem.DeptItem;
import orgitem.DividerItem;
import orgitem.MoreItem;
import orgitem.PersonGroupItem;
import util.ToastUtils;

/**
 * Loads an org from the server (its departments, then a page of its people) and keeps the crumb
 * path to it. In select mode a tap on a person toggles it; confirm hands the selection to the
 * opener through ObjectHolder with RESULT_OK, as the pickers' callers read it.
 */
public class OrganStructPresenter implements OrganStructPresenterApi {
    static final int PAGE_SIZE = 20;
    private static final String UNALLOT = "unallotPersons";

    private final Activity activity;
    private OrganStructView view;
    private OrganStructBottomSettingView bottomSettingView;
    private final List<OrgInfo> crumbs = new ArrayList<>();
    private final List<PersonDetail> selected = new ArrayList<>();
    private final List<Object> items = new ArrayList<>();
    private String currentOrgId = "";
    private boolean selectMode;
    private boolean editMode;
    private boolean multi = true;
    /** A light app's people (open ids) that can't be picked. */
    private List<String> ignoredOpenIds;
    /** A light app's people (person ids, selectConcernPersons' ignore) that can't be picked. */
    private List<String> ignoredIds;
    /** Whether the user may pick themself (a light app's isShowMe; other pickers don't say). */
    private boolean showMe = true;
    /** A light app's tree (isOrgHideChildren, isOrgHideParentList): no departments under or above the org opened. */
    private boolean hideChildren;
    private boolean hideParentList;
    private int orgType = -1;
    private int maxSelectCount = -1;
    private int loaded;
    /** The org asked for last: the one shown once its answers come. */
    private String requestedOrgId;
    /** A next page is on its way: a second tap of 更多 meanwhile would add it twice. */
    private boolean loadingMore;
    private boolean networkHidden;

    public OrganStructPresenter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void attachView(OrganStructView view) {
        this.view = view;
    }

    @Override
    public void bindBottomSettingView(OrganStructBottomSettingView view) {
        this.bottomSettingView = view;
    }

    @Override
    public void setOrgType(int type) {
        this.orgType = type;
    }

    @Override
    public void setMaxSelectCount(int count) {
        this.maxSelectCount = count;
    }

    @Override
    public void setIntent(Intent intent) {
        selectMode = intent != null && intent.getBooleanExtra("intent_is_selectmodel", false);
        editMode = intent != null && intent.getBooleanExtra("intent_is_editModel", false);
        multi = intent == null || intent.getBooleanExtra("is_multiple_choice", true);
        ignoredOpenIds = intent == null ? null : intent.getStringArrayListExtra("extra_blacklist_lightapp");
        ignoredIds = intent == null ? null : intent.getStringArrayListExtra("intent_select_persons_blacklist");
        showMe = intent == null || intent.getBooleanExtra("intent_is_showMe", true);
        hideChildren = intent != null && intent.getBooleanExtra("intent_is_hide_children", false);
        hideParentList = intent != null && intent.getBooleanExtra("intent_is_hide_parent_list", false);
        // A picker opens the tree with its selection so far in ObjectHolder: the tree goes on from it.
        Object initial = ObjectHolder.getInstance().getValue();
        if (selectMode && initial instanceof List) {
            ObjectHolder.getInstance().setValue(null);
            for (Object person : (List<?>) initial) {
                if (person instanceof PersonDetail && indexOf((PersonDetail) person) < 0) {
                    selected.add((PersonDetail) person);
                }
            }
            view.setSelectedPersons(new ArrayList<>(selected));
        }
    }

    @Override
    public void loadOrg(String orgId) {
        final String id = orgId == null ? "" : orgId;
        requestedOrgId = id;
        GetOrgByOrgidRequestNew request = new GetOrgByOrgidRequestNew(new Response.ResponseCallback<List<OrgInfo>>() {
            @Override
            protected void onSuccess(List<OrgInfo> depts) {
                loadPersons(id, hideChildren ? new ArrayList<OrgInfo>() : depts);
            }

            @Override
            protected void onError(NetworkException error) {
                ToastUtils.show(activity, error.getMessage());
            }
        });
        request.seteId(Me.get().open_eid);
        request.setOrgId(UNALLOT.equals(id) ? "" : id);
        request.setType(orgType);
        if (UNALLOT.equals(id)) {
            loadPersons(id, new ArrayList<OrgInfo>());
        } else {
            NetManager.getInstance().sendRequest(request);
        }
    }

    private void loadPersons(final String orgId, final List<OrgInfo> depts) {
        NetManager.getInstance().sendRequest(new GetOrgPersonsRequest(orgId, 0, PAGE_SIZE,
                new Response.Listener<GetOrgPersonsRequest.Page>() {
                    @Override
                    protected void onSuccess(GetOrgPersonsRequest.Page page) {
                        if (orgId.equals(requestedOrgId)) { // else the user has asked for another org since
                            showOrg(orgId, depts, page);
                        }
                    }

                    @Override
                    protected void onError(NetworkException error) {
                        ToastUtils.show(activity, error.getMessage());
                    }
                }));
    }

    private void showOrg(String orgId, List<OrgInfo> depts, GetOrgPersonsRequest.Page page) {
        currentOrgId = orgId;
        moveCrumbsTo(orgId, page.orgName);
        items.clear();
        // the org's heads and count are the whole org's, not the first page's
        List<PersonDetail> managers = page.managers;
        if (!managers.isEmpty()) {
            items.add(new PersonGroupItem(managers));
            items.add(new DividerItem());
        }
        for (OrgInfo dept : depts) {
            items.add(new DeptItem(dept));
        }
        if (!depts.isEmpty() && !page.persons.isEmpty()) {
            items.add(new DividerItem());
        }
        items.addAll(memberItems(page.persons));
        if (page.hasMore) {
            items.add(new MoreItem());
        }
        loaded = page.persons.size();
        view.showCrumbs(new ArrayList<>(crumbs));
        view.setCrumbVisible(true);
        view.setEmptyVisible(items.isEmpty());
        view.showItems(new ArrayList<>(items));
        if (editMode && bottomSettingView != null) {
            bottomSettingView.setDept(crumbs.get(crumbs.size() - 1), page.total, managers);
        }
    }

    private List<Object> memberItems(List<PersonDetail> persons) {
        List<Object> result = new ArrayList<>();
        for (PersonDetail p : persons) {
            result.add(new OrganStructMembersViewItem(p, stateOf(p)));
        }
        return result;
    }

    private OrganStructMembersViewItem.State stateOf(PersonDetail p) {
        if (!selectMode) {
            return OrganStructMembersViewItem.State.NORMAL;
        }
        if (ignoredOpenIds != null && ignoredOpenIds.contains(p.oid) || ignoredIds != null && ignoredIds.contains(p.id)
                || !showMe && Me.get().isCurrentMe(p.id)) {
            return OrganStructMembersViewItem.State.DISABLE;
        }
        return indexOf(p) >= 0 ? OrganStructMembersViewItem.State.SELECT : OrganStructMembersViewItem.State.UN_SELECT;
    }

    private int indexOf(PersonDetail person) {
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i).id.equals(person.id)) {
                return i;
            }
        }
        return -1;
    }

    /** The crumb path ends at the org: cut back to it if it is on the path, else add it. */
    private void moveCrumbsTo(String orgId, String orgName) {
        if (crumbs.isEmpty() && !(hideParentList && !orgId.isEmpty())) {
            OrgInfo root = new OrgInfo();
            root.id = "";
            root.name = Me.get().companyName == null || Me.get().companyName.isEmpty()
                    ? activity.getString(R.string.org_root_title) : Me.get().companyName;
            crumbs.add(root);
        }
        for (int i = 0; i < crumbs.size(); i++) {
            if (crumbs.get(i).id.equals(orgId)) {
                crumbs.subList(i + 1, crumbs.size()).clear();
                if (orgName != null && !orgName.isEmpty()) {
                    crumbs.get(i).name = orgName; // a department renamed in its settings
                }
                return;
            }
        }
        OrgInfo org = null;
        for (Object item : items) {
            if (item instanceof DeptItem && ((DeptItem) item).getOrg().id.equals(orgId)) {
                org = ((DeptItem) item).getOrg();
            }
        }
        if (org == null) {
            org = new OrgInfo();
            org.id = orgId;
            org.name = UNALLOT.equals(orgId) ? activity.getString(R.string.navorg_unallot) : orgName;
        }
        crumbs.add(org);
    }

    @Override
    public void initEditMode() {
        view.setBottomSettingVisible(true);
        if (!networkHidden) {
            view.setRightButton(Me.get().isAdmin(), activity.getString(R.string.navorg_title_setting));
        }
    }

    @Override
    public void onBackClicked() {
        if (crumbs.size() > 1) {
            loadOrg(crumbs.get(crumbs.size() - 2).id);
        } else {
            activity.finish();
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_CANCELED) {
            // a department deleted in its settings (AddSonDepartmentActivity): back to the one above it
            boolean deleted = data != null && data.getBooleanExtra("intent_is_from_delete_curorg", false) && crumbs.size() > 1;
            loadOrg(deleted ? crumbs.get(crumbs.size() - 2).id : currentOrgId);
            if (!selectMode && !editMode) {
                // the colleagues tab that opened the tree reloads its people on RESULT_OK
                activity.setResult(Activity.RESULT_OK);
            }
        }
    }

    @Override
    public void onExitWithSelection() {
        ObjectHolder.getInstance().setValue(new ArrayList<>(selected));
    }

    @Override
    public void onSelectAllClicked(boolean select) {
        for (Object item : items) {
            if (item instanceof OrganStructMembersViewItem) {
                PersonDetail p = ((OrganStructMembersViewItem) item).getPerson();
                int index = indexOf(p);
                if (select && index < 0) {
                    if (maxSelectCount > 0 && selected.size() >= maxSelectCount) {
                        ToastUtils.show(activity, activity.getString(R.string.navorg_select_limit, maxSelectCount));
                        break;
                    }
                    selected.add(p);
                } else if (!select && index >= 0) {
                    selected.remove(index);
                }
            }
        }
        refreshSelection();
    }

    @Override
    public void onSelectAllIconClicked(boolean select) {
        onSelectAllClicked(select);
    }

    @Override
    public void onTopRightClicked() {
        view.setBottomSettingVisible(true);
    }

    @Override
    public void setNetworkHidden(boolean hidden) {
        this.networkHidden = hidden;
    }

    @Override
    public void onDeptChecked(OrgInfo orgInfo, DeptItem item) {
        loadOrg(orgInfo.id);
    }

    @Override
    public void onPersonClicked(PersonDetail person) {
        if (!selectMode) {
            return;
        }
        int index = indexOf(person);
        if (index >= 0) {
            selected.remove(index);
        } else if (multi && maxSelectCount > 0 && selected.size() >= maxSelectCount) { // a single pick replaces
            ToastUtils.show(activity, activity.getString(R.string.navorg_select_limit, maxSelectCount));
            return;
        } else {
            if (!multi) {
                selected.clear();
            }
            selected.add(person);
        }
        refreshSelection();
    }

    private void refreshSelection() {
        for (Object item : items) {
            if (item instanceof OrganStructMembersViewItem) {
                OrganStructMembersViewItem member = (OrganStructMembersViewItem) item;
                member.setState(stateOf(member.getPerson()));
            }
        }
        view.showItems(new ArrayList<>(items));
        view.setSelectedPersons(new ArrayList<>(selected));
    }

    @Override
    public void onConfirmClicked() {
        ObjectHolder.getInstance().setValue(new ArrayList<>(selected));
        activity.setResult(Activity.RESULT_OK, new Intent());
        activity.finish();
    }

    @Override
    public void onUnallotClicked() {
        loadOrg(UNALLOT);
    }

    @Override
    public void onItemMoved(int from, int to) {
        if (from >= 0 && to >= 0 && from < items.size() && to < items.size()) {
            java.util.Collections.swap(items, from, to);
            // the server keeps the order once the drag rests: one save for the moves of a drag
            handler.removeCallbacks(saveOrder);
            handler.postDelayed(saveOrder, 500);
        }
    }

    private final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());

    /** The departments of the org shown, in their order now, kept as the order the tree lists them in. */
    private final Runnable saveOrder = new Runnable() {
        @Override
        public void run() {
            final JSONArray ids = new JSONArray();
            for (Object item : items) {
                if (item instanceof DeptItem) {
                    ids.put(((DeptItem) item).getOrg().id);
                }
            }
            NetManager.getInstance().sendRequest(new PureJSONRequest<Void>(UrlUtils.buildUrl("openaccess/org/sortdept"),
                    new Response.Listener<Void>() {
                        @Override
                        protected void onError(NetworkException error) {
                            ToastUtils.show(activity, error.getMessage());
                        }
                    }) {
                @Override
                public String getPureJSON() throws JSONException {
                    return new JSONObject().put("orgIds", ids).toString();
                }

                @Override
                protected Void parse(String data) {
                    return null;
                }
            });
        }
    };

    @Override
    public void onMoreClicked() {
        if (loadingMore) {
            return;
        }
        loadingMore = true;
        final int begin = loaded;
        final String orgId = currentOrgId;
        NetManager.getInstance().sendRequest(new GetOrgPersonsRequest(currentOrgId, begin, PAGE_SIZE,
                new Response.Listener<GetOrgPersonsRequest.Page>() {
                    @Override
                    protected void onSuccess(GetOrgPersonsRequest.Page page) {
                        loadingMore = false;
                        if (!orgId.equals(currentOrgId)) {
                            return; // the user went to another department meanwhile
                        }
                        List<Object> more = memberItems(page.persons);
                        loaded = begin + page.persons.size();
                        int at = items.indexOf(moreItem());
                        items.addAll(at < 0 ? items.size() : at, more);
                        if (!page.hasMore && moreItem() != null) {
                            items.remove(moreItem());
                        }
                        view.appendItems(more, more.size(), page.hasMore);
                    }

                    @Override
                    protected void onError(NetworkException error) {
                        loadingMore = false;
                        ToastUtils.show(activity, error.getMessage());
                    }
                }));
    }

    private Object moreItem() {
        for (Object item : items) {
            if (item instanceof MoreItem) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void onSearchClicked() {
        ToastUtils.show(activity, activity.getString(R.string.navorg_search_hint));
    }

    @Override
    public void refreshInnerPersons() {
        loadOrg(currentOrgId);
    }
}
