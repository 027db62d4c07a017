package contract;

import com.dornemex.eas.eclite.model.PersonDetail;

import java.util.List;

/** A screen listing the people of a department: what its PersonPresenter shows on it. */
public interface PersonsView {
    void onPersonsLoaded(List<PersonDetail> persons);

    void onSearchTextChanged(String text);
}
