package presenter;

import java.util.List;

import contract.PersonsView;

/** Loads the people of a department for a PersonsView and searches them. */
public interface PersonPresenter {
    void attachView(PersonsView view);

    void setManagerIds(List<String> managerIds);

    void setEditMode(boolean editMode);

    void loadPersons(String orgId);

    void search(String keyword);
}
