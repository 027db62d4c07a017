/*
 * Stand-in for the AMap search SDK (its POI service is the map maker's server, which can't be had
 * here): one place, with its position, name (title) and address (snippet); the id it is made with
 * is not kept, as nothing asks for it.
 */
package com.amap.api.services.core;

public class PoiItem {
    private final LatLonPoint point;
    private final String title;
    private final String snippet;

    public PoiItem(String poiId, LatLonPoint point, String title, String snippet) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
