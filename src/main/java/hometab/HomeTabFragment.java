package hometab;

import android.app.Activity;

/**
 * A home tab's fragment that reacts to its tab being selected or clicked again and may take the
 * back key.
 */
public interface HomeTabFragment {
    void onTabSelectedAgain(Activity activity);

    void onTabClickedAgain(Activity activity);

    /** True when the fragment took the back key. */
    boolean handleBack();
}
