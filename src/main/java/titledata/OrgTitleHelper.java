package titledata;

import popup.ShareDialog;

/** The state of the arrow beside the company's name: up while its menu is open. */
public final class OrgTitleHelper {
    private OrgTitleHelper() {
    }

    public static boolean getArrowStatus() {
        return ShareDialog.getInstance().isShowing();
    }
}
