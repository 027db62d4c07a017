package com.galvonex.checkin.request;

import com.dornemex.eas.eclite.support.net.NetworkClient;
import com.galvonex.location.data.YZJLocation;
import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The company server's search for places near a position (one page of them, nearest first), with
 * the accuracy of the fix that the search starts from.
 */
public class DAttendSearchPOIRequest extends Request<DAttendSearchPOIRequest.SearchResponse> {
    private float accuracy;
    private YZJLocation assistantLoc;

    public static class SearchResponse {
        private final int total;
        private final List<YZJLocation> locations = new ArrayList<>();

        SearchResponse(int total) {
            this.total = total;
        }

        /** How many places the whole search found, over all pages. */
        public int getCode() {
            return total;
        }

        public List<YZJLocation> getLocations() {
            return locations;
        }
    }

    public static String createUrl(YZJLocation location, int pageSize, int pageNum, String keyword, int radius) {
        return String.format(Locale.US, "%sattendance/searchPOI?latitude=%f&longitude=%f&radius=%d&pageNum=%d&pageSize=%d",
                NetworkClient.getBaseUrl(), location.getLatitude(), location.getLongitude(), radius, pageNum, pageSize)
                + (keyword == null || keyword.isEmpty() ? "" : "&keyword=" + android.net.Uri.encode(keyword));
    }

    public DAttendSearchPOIRequest(String url, Response.ResponseCallback<SearchResponse> callback) {
        super(GET, url, callback);
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setAssistantLoc(YZJLocation assistantLoc) {
        this.assistantLoc = assistantLoc;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        params.put("accuracy", String.valueOf(accuracy));
        if (assistantLoc != null && assistantLoc.getAddress() != null) {
            params.put("assistantAddress", assistantLoc.getAddress());
        }
        return params;
    }

    @Override
    protected SearchResponse parse(String data) throws ParseException {
        try {
            JSONObject json = new JSONObject(data);
            SearchResponse response = new SearchResponse(json.optInt("total"));
            JSONArray list = json.optJSONArray("list");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject row = list.getJSONObject(i);
                YZJLocation location = new YZJLocation(row.getDouble("latitude"), row.getDouble("longitude"));
                location.setFeatureName(row.optString("name"));
                location.setAddress(row.optString("address"));
                response.locations.add(location);
            }
            return response;
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }
}
