package resources;

import com.nbg.melvenix.client.R;

/**
 * Holds one int constant per dimension name that the views read by number.
 */
public final class DimenResources {

    public static final int common_bg_frame_line = R.dimen.common_bg_frame_line;
    public static final int common_margin_dz1 = R.dimen.common_margin_dz1;

    private DimenResources() {
    }
}
