package com.galvonex.checkin.homepage.model;

/**
 * Terms of the check-in page's data.
 */
public class DailyAttendModel {

    /** How the map follows a new location: move the camera to it, or only move the marker. */
    public enum LocationMode {
        MOVE_CAMERA, MARKER_ONLY
    }
}
