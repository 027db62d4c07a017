package sign;

import android.app.Activity;
import android.location.Location;
import android.widget.Toast;

import com.amap.api.maps2d.model.LatLng;
import com.nbg.melvenix.client.R;

/**
 * Steps of the check-in flow: whether a position lies inside a check-in area, and a check-in
 * screen's way back to the check-in page for a new try.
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

    /** The check-in was not recorded: the screen says so and closes, leaving the try to the check-in page. */
    public static void handleRetry(Activity activity) {
        Toast.makeText(activity, R.string.checkin_dialog_signin_error, Toast.LENGTH_SHORT).show();
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
