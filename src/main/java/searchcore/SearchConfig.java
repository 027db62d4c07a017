package searchcore;

/** What a search looks for and how many hits a page holds. */
public class SearchConfig {
    private boolean fileOnly;
    private int pageSize = 20;

    public void setFileOnly(boolean fileOnly) {
        this.fileOnly = fileOnly;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }
}
