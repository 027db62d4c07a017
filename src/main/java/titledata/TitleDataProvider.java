package titledata;

/** What the contacts page's title shows when its menu opens: the current company's name. */
public final class TitleDataProvider {
    private TitleDataProvider() {
    }

    public static String getData() {
        return TitleHelper.getTitle();
    }
}
