package operation;

/**
 * A light-app screen whose title and bar colours the page may set.
 */
public interface OperationImpl {
    void setTitle(String title);

    /**
     * @param frontColor      "#ffffff" or "#000000": the colour of the bar's texts and buttons
     * @param backgroundColor the bar's colour, as "#RRGGBB"
     */
    void setNavBarColor(String frontColor, String backgroundColor);
}
