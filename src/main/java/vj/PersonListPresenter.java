package vj;

import android.content.Context;

import com.galvonex.contact.commperson.persondatas.PersonInitData;

import event.MemberRemoveEvent;

/** Loads a person list from its PersonInitData, searches it and drops removed members. */
public interface PersonListPresenter {
    void setContext(Context context);

    void attachView(PersonListView view);

    void setListType(int listType);

    void setGroupId(String groupId);

    /** Starts loading the list that the data describes. */
    void setInitData(PersonInitData initData);

    void search(String keyword);

    void removeMember(MemberRemoveEvent event);
}
