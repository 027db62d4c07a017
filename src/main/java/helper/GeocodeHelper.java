package helper;

import android.content.Context;

import com.amap.api.maps2d.model.LatLng;
import com.galvonex.checkin.location.GetNearAddressManager;
import com.galvonex.checkin.location.NearAddressCallback2;
import com.galvonex.location.data.YZJLocation;

import java.util.List;

/**
 * Names a position: the nearest known place within a radius (GetNearAddressManager's search),
 * or null when there is none.
 */
public final class GeocodeHelper {
    private GeocodeHelper() {
    }

    public interface Callback {
        void onResult(YZJLocation location, LatLng latLng);
    }

    public static void reverseGeocode(Context context, int radius, final LatLng latLng, final Callback callback) {
        final GetNearAddressManager[] manager = new GetNearAddressManager[1];
        manager[0] = new GetNearAddressManager(context, new NearAddressCallback2() {
            @Override
            public void onSuccess(int totalCount, List<YZJLocation> nearLocations, int nearSource) {
                manager[0].destroy();
                callback.onResult(nearLocations == null || nearLocations.isEmpty() ? null : nearLocations.get(0), latLng);
            }

            @Override
            public void onError(int errCode, String errMsg, int nearSource) {
                manager[0].destroy();
                callback.onResult(null, latLng);
            }
        }, radius);
        manager[0].searchNearAddress(new YZJLocation(latLng.latitude, latLng.longitude), "", 1, 1, true);
    }
}
