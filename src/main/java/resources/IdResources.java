package resources;

import com.nbg.melvenix.client.R;

/**
 * View ids that the attendance dialogs read by name.
 */
public final class IdResources {
    public static final int tvClose = R.id.tvClose;
    public static final int tvOpen = R.id.tvOpen;
    public static final int ivIcon = R.id.ivIcon;
    public static final int tvDesc = R.id.tvDesc;
    public static final int tvSuccess = R.id.tvSuccess;

    private IdResources() {
    }
}
