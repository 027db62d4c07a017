package cw;

import com.dornemex.eas.eclite.model.PersonDetail;

import java.util.List;

/** The screen of one tag's people, as its presenter sees it. */
public interface TagsDetailView {

    void onPersonsLoaded(List<PersonDetail> persons);

    void onSearchFiltered(String search);

    /** The selection that the opening screen handed over. */
    void onSelectedPersonsRestored(List<PersonDetail> persons);
}
