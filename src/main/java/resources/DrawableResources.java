package resources;

import com.nbg.melvenix.client.R;

/**
 * Drawables that the attendance dialogs read by name.
 */
public final class DrawableResources {
    public static final int ic_attend_suc_big = R.drawable.ic_attend_suc_big;
    public static final int ic_attend_photo_big = R.drawable.ic_attend_photo_big;

    private DrawableResources() {
    }
}
