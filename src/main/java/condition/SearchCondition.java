package condition;

/** The keyword and filters that an in-group search last ran with. */
public class SearchCondition {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
