package vj;

import com.dornemex.eas.eclite.model.PersonDetail;

import java.util.List;

/** The screen of a person list: what PersonListPresenter shows on it. */
public interface PersonListView {
    void showLoading(boolean show);

    void updatePersonList(List<PersonDetail> persons, boolean isSearch);
}
