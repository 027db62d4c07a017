package sign;

import android.location.Location;

import com.amap.api.maps2d.model.LatLng;

/**
 * Steps of the check-in flow: whether a position lies inside a check-in area.
 */
public final class SignFlowNavigator {
    private SignFlowNavigator() {
    }

    /** True when the position is no farther than radius metres from the area's centre. */
    public static boolean isInRange(LatLng position, LatLng center, double radius) {
        float[] distance = new float[1];
        Location.distanceBetween(position.latitude, position.longitude, center.latitude, center.longitude, distance);
        return distance[0] <= radius;
    }
}
