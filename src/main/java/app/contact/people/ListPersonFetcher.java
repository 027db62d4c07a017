/*
 * Takes a person list passed in through PersonInitData and returns it sorted.
 */
package app.contact.people;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.galvonex.contact.commperson.persondatas.PersonInitData;

import app.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ListPersonFetcher implements PersonFetcher {

    @Override
    public List<PersonDetail> fetch(Object... objs) {
        // A new list is always returned, empty when the input is null or empty, so callers need no
        // null check.
        List<PersonDetail> mData = new ArrayList<>();
        PersonInitData mInitData = (PersonInitData) objs[0];
        List<PersonDetail> newList = (List<PersonDetail>) mInitData.getObject();
        if (newList != null && !newList.isEmpty()) {
            List<PersonDetail> sortedList = ListUtils.sortContactsBy(newList, "A");
            // A null result from ListUtils.sortContactsBy leaves the returned list empty.
            if (sortedList != null) {
                mData.addAll(sortedList);
            }
        }
        return mData;
    }
}
