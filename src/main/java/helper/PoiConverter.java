package helper;

import com.amap.api.services.core.PoiItem;
import com.galvonex.location.data.YZJLocation;

/**
 * Turns a place of the map's POI search into a location: its position, its name as the feature
 * name and its address.
 */
public final class PoiConverter {
    private PoiConverter() {
    }

    public static YZJLocation toLocation(PoiItem item) {
        YZJLocation location = new YZJLocation(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
        location.setFeatureName(item.getTitle());
        location.setAddress(item.getSnippet());
        return location;
    }
}
