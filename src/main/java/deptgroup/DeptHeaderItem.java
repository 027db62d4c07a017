package deptgroup;

/**
 * A section title of the department-group list.
 */
public class DeptHeaderItem {
    public final String title;

    public DeptHeaderItem(String title) {
        this.title = title;
    }
}
