package deptgroup;

/**
 * Loads the rows of the department-group list.
 */
public interface DeptGroupPresenter {
    void load();
}
