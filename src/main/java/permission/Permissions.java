package permission;

import android.Manifest;

/** The permission groups that operations ask for. */
public final class Permissions {
    private Permissions() {
    }

    public static final String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public static final String[] LOCATION_PERMISSIONS = LOCATION;
}
