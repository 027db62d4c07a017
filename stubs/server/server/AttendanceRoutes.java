/*
 * Part of the backend stand-in (see StubServer): check-in. attendance/clockIn records a check-in
 * of a user at a place and answers the record (with the company's check-in activity from table
 * "ads": key, pictureUrl, detailUrl, canClose); attendance/records lists the user's check-ins of
 * today with the company's check-in places (table "attendSets": positionName, latitude,
 * longitude, offset in metres) and Wi-Fi networks (table "wifiSets": ssid, bssid), and whether a
 * face check must precede each check-in (table "settings", row "attendance"); attendance/smartConfig
 * gives the smart attendance rules (table "settings", row "smart").
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

final class AttendanceRoutes {

    private AttendanceRoutes() {
    }

    static void add() {
        StubServer.route("attendance/clockIn", call -> {
            String oid = call.require("oid");
            double latitude = Double.parseDouble(call.require("latitude"));
            double longitude = Double.parseDouble(call.require("longitude"));
            if (Math.abs(latitude) > 90 || Math.abs(longitude) > 180) {
                throw new StubServer.Failure(400, "location out of range");
            }
            long now = System.currentTimeMillis();
            String featureName = call.param("featureName");
            JSONObject record = new JSONObject()
                    .put("id", UUID.randomUUID().toString())
                    .put("oid", oid)
                    .put("day", day(now))
                    .put("clockInTime", now)
                    .put("latitude", latitude)
                    .put("longitude", longitude)
                    .put("featureName", featureName == null || featureName.isEmpty()
                            ? String.format(Locale.US, "%.5f, %.5f", latitude, longitude) : featureName)
                    .put("remark", call.param("remark") == null ? "" : call.param("remark"));
            StubServer.table("checkins").put(record.getString("id"), record);
            // the company's current check-in activity, if any, rides along with the answer
            for (JSONObject ad : StubServer.table("ads").values()) {
                return new JSONObject(record.toString()).put("ad", ad);
            }
            return record;
        });
        StubServer.route("attendance/smartConfig", call -> {
            call.require("oid");
            JSONObject smart = StubServer.table("settings").get("smart");
            return smart != null ? smart : new JSONObject().put("enabled", false).put("intelligentOpen", false)
                    .put("intelligentStatus", 0);
        });
        StubServer.route("attendance/records", call -> {
            String oid = call.require("oid");
            String today = day(System.currentTimeMillis());
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject row : StubServer.table("checkins").values()) {
                if (oid.equals(row.optString("oid")) && today.equals(row.optString("day"))) {
                    mine.add(row);
                }
            }
            mine.sort(Comparator.comparingLong(r -> r.optLong("clockInTime")));
            return new JSONObject()
                    .put("records", new JSONArray(mine))
                    .put("attendSets", StubServer.rows(StubServer.table("attendSets")))
                    .put("wifiSets", StubServer.rows(StubServer.table("wifiSets")))
                    .put("needFaceRecognition", settings().optBoolean("needFaceRecognition"))
                    .put("rescueTip", JSONObject.NULL);
        });
    }

    /** The company's check-in rules (table "settings", row "attendance"). */
    private static JSONObject settings() {
        JSONObject row = StubServer.table("settings").get("attendance");
        return row != null ? row : new JSONObject();
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
    }
}
