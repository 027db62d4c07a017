package delegate;

/**
 * A screen's part whose views are set up in initView, run when the screen starts it with onInit;
 * onRefresh asks it to load its list again.
 */
public abstract class BaseDelegate extends filelist.BaseDelegate {

    @Override
    public void onInit() {
        initView();
    }

    public abstract void initView();

    public void onRefresh() {
    }
}
