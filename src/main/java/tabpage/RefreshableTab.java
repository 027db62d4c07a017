package tabpage;

/**
 * A home tab that reloads when its already selected tab is clicked again.
 */
public interface RefreshableTab {
    void refresh();
}
