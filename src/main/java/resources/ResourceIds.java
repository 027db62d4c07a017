package resources;

import com.nbg.melvenix.client.R;

/**
 * Resource ids that the light-app bridge reads by name.
 */
public final class ResourceIds {
    public static final int no_permission = R.string.no_permission;

    private ResourceIds() {
    }
}
