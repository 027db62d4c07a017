package resources;

import com.nbg.melvenix.client.R;

/**
 * Layouts that the attendance dialogs read by name.
 */
public final class LayoutResources {
    public static final int layout_attend_success = R.layout.layout_attend_success;

    private LayoutResources() {
    }
}
