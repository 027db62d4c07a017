package view;

import com.dornemex.eas.eclite.model.PersonDetail;

import java.util.List;

/** The colleagues' phone-contact list: what its ContactPresenter shows on it. */
public interface ContactView {
    void showContactList(boolean show);

    void showLoading();

    void onLoadComplete();

    void updateFilterText(String text);

    void updatePersons(List<PersonDetail> persons);

    void onPersonsLoaded(List<PersonDetail> persons, boolean reload);
}
