package views;

import com.dornemex.eas.eclite.model.PersonDetail;

import java.util.List;

/** The list of one's external friends (ExtraFrendContactActivity): what its ExtraContactPresenter shows on it. */
public interface ExtraContactView {
    void onLoadingStateChanged(boolean isLoading);

    void onPersonsLoaded(List<PersonDetail> persons, boolean forceReset);

    void onPersonsFiltered(List<PersonDetail> persons);

    void onSectionChanged(String letter);

    void onLoadComplete();

    void showInviteTip();
}
