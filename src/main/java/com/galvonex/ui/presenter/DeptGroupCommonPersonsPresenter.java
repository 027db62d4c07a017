package com.galvonex.ui.presenter;

import android.content.Context;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.galvonex.contact.request.GetOrgPersonsRequest;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.melvenix.android.dao.PersonDao;

import java.util.ArrayList;
import java.util.List;

import app.util.ListUtils;
import contract.PersonsView;
import presenter.PersonPresenter;

/**
 * The people of a department group's department, fetched from the server a page at a time and
 * shown sorted by letter, the managers first when not editing them; a search shows the ones whose
 * name, pinyin or phone holds the text.
 */
public class DeptGroupCommonPersonsPresenter implements PersonPresenter {
    private static final int PAGE = 100;

    private final Context context;
    private PersonsView view;
    private List<String> managerIds = new ArrayList<>();
    private boolean editMode;
    private final List<PersonDetail> persons = new ArrayList<>();

    public DeptGroupCommonPersonsPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(PersonsView view) {
        this.view = view;
    }

    @Override
    public void setManagerIds(List<String> managerIds) {
        this.managerIds = managerIds == null ? new ArrayList<String>() : managerIds;
    }

    @Override
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public void loadPersons(String orgId) {
        persons.clear();
        loadPage(orgId, 0);
    }

    private void loadPage(final String orgId, final int begin) {
        NetManager.getInstance().sendRequest(new GetOrgPersonsRequest(orgId, begin, PAGE,
                new Response.Listener<GetOrgPersonsRequest.Page>() {
                    @Override
                    protected void onSuccess(GetOrgPersonsRequest.Page page) {
                        persons.addAll(page.persons);
                        if (page.hasMore) {
                            loadPage(orgId, begin + PAGE);
                        } else {
                            show();
                        }
                    }

                    @Override
                    protected void onFail(NetworkException exception) {
                        show();
                    }
                }));
    }

    private void show() {
        List<PersonDetail> sorted = ListUtils.sortContacts(new ArrayList<>(persons));
        persons.clear();
        if (sorted != null) {
            persons.addAll(sorted);
        }
        // the department's people the device doesn't know yet are kept: the group's managers
        // screen reads the picked ones back by id from the local store
        for (PersonDetail person : persons) {
            if (PersonDao.getInstance().getPersonById(person.id) == null) {
                PersonDao.getInstance().save(person);
            }
        }
        if (!editMode) {
            List<PersonDetail> managers = new ArrayList<>();
            for (PersonDetail person : persons) {
                if (managerIds.contains(person.id)) {
                    managers.add(person);
                }
            }
            persons.removeAll(managers);
            persons.addAll(0, managers);
        }
        view.onPersonsLoaded(new ArrayList<>(persons));
    }

    @Override
    public void search(String keyword) {
        if (keyword == null || keyword.isEmpty()) {
            view.onPersonsLoaded(new ArrayList<>(persons));
            view.onSearchTextChanged(keyword);
            return;
        }
        String key = keyword.toLowerCase();
        List<PersonDetail> found = new ArrayList<>();
        for (PersonDetail person : persons) {
            if (contains(person.name, key) || contains(person.pinyin, key) || contains(person.defaultPhone, key)) {
                found.add(person);
            }
        }
        view.onPersonsLoaded(found);
        view.onSearchTextChanged(keyword);
    }

    private static boolean contains(String text, String key) {
        return text != null && text.toLowerCase().contains(key);
    }
}
