package drawer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * The home screen's side drawer (the account and company panel): opens and closes it and keeps
 * whether the menu lacks a "me" tab, in which case the drawer stands in for it.
 */
public class NavDrawerHelper {
    private final Activity activity;
    private View drawer;
    private boolean open;
    private boolean meTabMissing;

    public NavDrawerHelper(Activity activity) {
        this.activity = activity;
    }

    public void attach(View drawer) {
        this.drawer = drawer;
        refresh();
    }

    public void setMeTabMissing(boolean missing) {
        meTabMissing = missing;
    }

    public boolean isMeTabMissing() {
        return meTabMissing;
    }

    public boolean isOpen() {
        return open;
    }

    public void open() {
        open = true;
        refresh();
    }

    public void close() {
        open = false;
        refresh();
    }

    public void refresh() {
        if (drawer != null) {
            drawer.setVisibility(open ? View.VISIBLE : View.GONE);
        }
    }

    public void onResume() {
        refresh();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
        drawer = null;
    }
}
