package deptgroup;

/**
 * Stands in the list when the user is in no department group.
 */
public class DeptGroupEmptyItem {
}
