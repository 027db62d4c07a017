package vj;

import android.content.Context;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.galvonex.contact.commperson.persondatas.PersonInitData;
import com.melvenix.android.network.exception.AbsException;

import java.util.ArrayList;
import java.util.List;

import app.contact.people.PersonFetcher;
import app.contact.people.PersonFetcherFactory;
import event.MemberRemoveEvent;
import task.AsyncTaskRunner;

/**
 * The list type picks the fetcher (PersonFetcherFactory: 1 the people of a linked space, 2 the
 * people handed in); the fetch runs in the background and the list goes to the view. A search
 * filters the loaded list by name, pinyin or phone; an empty keyword shows it whole again.
 */
public class PersonListPresenterImpl implements PersonListPresenter {
    private Context context;
    private PersonListView view;
    private int listType;
    private String groupId;
    private final List<PersonDetail> persons = new ArrayList<>();

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(PersonListView view) {
        this.view = view;
    }

    @Override
    public void setListType(int listType) {
        this.listType = listType;
    }

    @Override
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public void setInitData(final PersonInitData initData) {
        final PersonFetcher fetcher = new PersonFetcherFactory(listType, groupId).getFetcher();
        if (fetcher == null || initData == null) {
            view.updatePersonList(null, false);
            return;
        }
        view.showLoading(true);
        AsyncTaskRunner.execute(initData, new AsyncTaskRunner.TaskCallback<PersonInitData>() {
            List<PersonDetail> result;

            @Override
            public void onExecute(PersonInitData data) throws AbsException {
                result = fetcher.fetch(data);
            }

            @Override
            public void onSuccess(PersonInitData data) {
                view.showLoading(false);
                persons.clear();
                if (result != null) {
                    persons.addAll(result);
                }
                view.updatePersonList(result == null ? null : new ArrayList<>(persons), false);
            }

            @Override
            public void onFailure(PersonInitData data, AbsException e) {
                view.showLoading(false);
                view.updatePersonList(null, false);
            }
        });
    }

    @Override
    public void search(String keyword) {
        if (keyword == null || keyword.isEmpty()) {
            view.updatePersonList(new ArrayList<>(persons), false);
            return;
        }
        String key = keyword.toLowerCase();
        List<PersonDetail> found = new ArrayList<>();
        for (PersonDetail person : persons) {
            if (contains(person.name, key) || contains(person.pinyin, key) || contains(person.defaultPhone, key)) {
                found.add(person);
            }
        }
        view.updatePersonList(found, true);
    }

    private static boolean contains(String text, String key) {
        return text != null && text.toLowerCase().contains(key);
    }

    @Override
    public void removeMember(MemberRemoveEvent event) {
        PersonDetail removed = event.getPersonDetail();
        if (removed != null && persons.remove(removed)) {
            view.updatePersonList(new ArrayList<>(persons), false);
        }
    }
}
