/*
 * Stand-in for the device's geocoder service (android.location.Geocoder, which asks the phone's
 * location provider), registered as a Robolectric shadow in robolectric.properties for the tests
 * and the start: it is present, and a position's address is the nearest of the places the backend
 * stand-in keeps (table "pois": name, address, latitude, longitude) within 100 m, with the place's
 * name as feature name and its address as first line; farther away there is no address.
 */
package server;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Implements(Geocoder.class)
public class PlacesGeocoder {
    private static final float RADIUS = 100;

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        JSONObject nearest = null;
        float nearestDistance = RADIUS;
        float[] distance = new float[1];
        for (JSONObject poi : StubServer.table("pois").values()) {
            Location.distanceBetween(latitude, longitude, poi.optDouble("latitude"), poi.optDouble("longitude"), distance);
            if (distance[0] <= nearestDistance) {
                nearest = poi;
                nearestDistance = distance[0];
            }
        }
        List<Address> found = new ArrayList<>();
        if (nearest != null) {
            Address address = new Address(Locale.getDefault());
            address.setLatitude(nearest.optDouble("latitude"));
            address.setLongitude(nearest.optDouble("longitude"));
            address.setFeatureName(nearest.optString("name"));
            address.setAddressLine(0, nearest.optString("address"));
            found.add(address);
        }
        return found;
    }
}
