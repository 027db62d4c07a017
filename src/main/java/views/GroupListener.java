package views;

/** Receives the groups that a GroupDataView collects; it is handed in through setGroupListener. */
public interface GroupListener {
}
