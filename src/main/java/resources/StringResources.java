package resources;

import com.nbg.melvenix.client.R;

/**
 * Strings that the attendance dialogs read by name.
 */
public final class StringResources {
    public static final int sa_dialog_success_tip = R.string.sa_dialog_success_tip;
    public static final int sa_dialog_offline_success_tip = R.string.sa_dialog_offline_success_tip;
    public static final int sa_dialog_look_offline = R.string.sa_dialog_look_offline;
    public static final int sa_dialog_view = R.string.sa_dialog_view;
    public static final int sa_send_approval = R.string.sa_send_approval;

    private StringResources() {
    }
}
