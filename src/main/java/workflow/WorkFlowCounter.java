package workflow;

/**
 * Counts the refreshes of the work-flow banner.
 */
public final class WorkFlowCounter {
    private static final WorkFlowCounter INSTANCE = new WorkFlowCounter();
    private int refreshes;

    public static WorkFlowCounter getInstance() {
        return INSTANCE;
    }

    public synchronized void refresh() {
        refreshes++;
    }

    public synchronized int getRefreshes() {
        return refreshes;
    }
}
