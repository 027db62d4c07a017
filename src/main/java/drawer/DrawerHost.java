package drawer;

import android.view.View;

/**
 * The screen that holds the navigation drawer and the tab bar.
 */
public interface DrawerHost {
    boolean moveToBackground();

    void refreshDrawer();

    void hideTabDivider();

    void showTabDivider();

    View getTabBarView();
}
