/*
 * Part of the backend stand-in (see StubServer): check-in. attendance/clockIn records a check-in
 * of a user at a place and answers the record (with the company's check-in activity from table
 * "ads": key, pictureUrl, detailUrl, canClose, and eid as for places); attendance/records lists
 * the user's check-ins of today in the company he is in now (each check-in counts in the company
 * it was made in) with the company's check-in places (table "attendSets": positionName, latitude,
 * longitude, offset in metres, and eid when the place is one company's only) and Wi-Fi networks
 * (table "wifiSets": ssid, bssid, and eid as for places), whether a face check must precede each
 * check-in and whether a field check-in needs a photo (openExtraPicture) (table "settings", row
 * "attendance", and eid as for places); attendance/smartConfig gives the smart attendance rules
 * (table "settings", row "smart"); attendance/searchPOI finds the places (table "pois": name, address, latitude,
 * longitude) within a radius of a position whose name or address holds the keyword, nearest
 * first, a page at a time, with their total;
 * attendance/savePoint keeps a check-in point (shown by its remark) among the "attendSets" of the
 * company of the asker, who must be one of its admins.
 * A field check-in (clockIn with an address, photos and the record it replaces) and a photo
 * check-in (attendance/photoSign: photos, remark, type 1 inner or 2 outer, no location) are kept
 * the same way. attendance/clockToken gives a token (table "clockTokens") that vouches for the
 * time and company of a check-in which could not be posted: handed in later with the token, even
 * after a switch to another company, the check-in is recorded at that time in that company, and
 * the token is used up.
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
            JSONObject signed = signed(call, oid);
            long now = signed.getLong("time");
            String featureName = call.param("featureName");
            JSONObject record = new JSONObject()
                    .put("id", UUID.randomUUID().toString())
                    .put("oid", oid)
                    .put("eid", signed.getString("eid"))
                    .put("day", day(now))
                    .put("clockInTime", now)
                    .put("latitude", latitude)
                    .put("longitude", longitude)
                    .put("featureName", featureName == null || featureName.isEmpty()
                            ? String.format(Locale.US, "%.5f, %.5f", latitude, longitude) : featureName)
                    .put("remark", call.param("remark") == null ? "" : call.param("remark"));
            for (String key : new String[] {"featureDetail", "photoIds", "configId"}) {
                if (call.param(key) != null) {
                    record.put(key, call.param(key));
                }
            }
            keep(record, call.param("removeRecordId"));
            // the company's current check-in activity, if any, rides along with the answer
            for (JSONObject ad : ofCompany("ads", company(call))) {
                return new JSONObject(record.toString()).put("ad", ad);
            }
            return record;
        });
        StubServer.route("attendance/photoSign", call -> {
            String oid = call.require("oid");
            String photoIds = call.require("photoIds");
            int type = Integer.parseInt(call.require("type"));
            if (type != 1 && type != 2) {
                throw new StubServer.Failure(400, "type must be 1 (inner) or 2 (outer)");
            }
            JSONObject signed = signed(call, oid);
            long now = signed.getLong("time");
            String remark = call.param("remark") == null ? "" : call.param("remark");
            JSONObject record = new JSONObject()
                    .put("id", UUID.randomUUID().toString())
                    .put("oid", oid)
                    .put("eid", signed.getString("eid"))
                    .put("day", day(now))
                    .put("clockInTime", now)
                    .put("type", type)
                    .put("photoIds", photoIds)
                    .put("featureName", remark);
            if (call.param("configId") != null) {
                record.put("configId", call.param("configId"));
            }
            keep(record, call.param("removeRecordId"));
            return record;
        });
        StubServer.route("attendance/clockToken", call -> {
            String oid = call.require("oid");
            String token = UUID.randomUUID().toString();
            JSONObject row = new JSONObject().put("token", token).put("oid", oid).put("time", System.currentTimeMillis())
                    .put("eid", company(call));
            StubServer.table("clockTokens").put(token, row);
            return row;
        });
        StubServer.route("attendance/smartConfig", call -> {
            call.require("oid");
            JSONObject smart = StubServer.table("settings").get("smart");
            return smart != null ? smart : new JSONObject().put("enabled", false).put("intelligentOpen", false)
                    .put("intelligentStatus", 0);
        });
        StubServer.route("attendance/searchPOI", call -> {
            double latitude = Double.parseDouble(call.require("latitude"));
            double longitude = Double.parseDouble(call.require("longitude"));
            double radius = Double.parseDouble(call.require("radius"));
            int pageNum = Math.max(1, Integer.parseInt(call.require("pageNum")));
            int pageSize = Integer.parseInt(call.require("pageSize"));
            String keyword = call.param("keyword") == null ? "" : call.param("keyword");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject poi : StubServer.table("pois").values()) {
                double distance = distance(latitude, longitude, poi.getDouble("latitude"), poi.getDouble("longitude"));
                if (distance <= radius && (poi.optString("name").contains(keyword) || poi.optString("address").contains(keyword))) {
                    found.add(new JSONObject(poi.toString()).put("distance", distance));
                }
            }
            found.sort(Comparator.comparingDouble(p -> p.optDouble("distance")));
            int from = Math.min(found.size(), (pageNum - 1) * pageSize);
            return new JSONObject().put("total", found.size())
                    .put("list", new JSONArray(found.subList(from, Math.min(found.size(), from + pageSize))));
        });
        StubServer.route("attendance/savePoint", call -> {
            JSONObject asker = AccountRoutes.asker(call);
            JSONObject team = StubServer.table("teams").get(company(call));
            if (asker == null || !asker.optBoolean("isAdmin") && (team == null || !asker.optString("userName").equals(team.optString("admin")))) {
                throw new StubServer.Failure(403, "没有管理员权限");
            }
            JSONObject point = call.json();
            String name = call.require("positionName");
            double latitude = Double.parseDouble(call.require("latitude"));
            double longitude = Double.parseDouble(call.require("longitude"));
            int offset = Integer.parseInt(call.require("offset"));
            if (Math.abs(latitude) > 90 || Math.abs(longitude) > 180 || offset <= 0) {
                throw new StubServer.Failure(400, "location or radius out of range");
            }
            String id = point.optString("id");
            if (id.isEmpty()) {
                id = UUID.randomUUID().toString();
            }
            String remark = point.optString("remark");
            StubServer.table("attendSets").put(id, new JSONObject(point.toString()).put("id", id).put("eid", company(call))
                    .put("positionName", remark.isEmpty() ? name : remark).put("placeName", name));
            return new JSONObject().put("id", id);
        });
        StubServer.route("attendance/records", call -> {
            String oid = call.require("oid");
            String today = day(System.currentTimeMillis());
            String eid = company(call);
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject row : StubServer.table("checkins").values()) {
                if (oid.equals(row.optString("oid")) && today.equals(row.optString("day"))
                        && eid.equals(row.optString("eid"))) {
                    mine.add(row);
                }
            }
            mine.sort(Comparator.comparingLong(r -> r.optLong("clockInTime")));
            return new JSONObject()
                    .put("records", new JSONArray(mine))
                    .put("attendSets", new JSONArray(ofCompany("attendSets", eid)))
                    .put("wifiSets", new JSONArray(ofCompany("wifiSets", eid)))
                    .put("needFaceRecognition", settings(eid).optBoolean("needFaceRecognition"))
                    .put("openExtraPicture", settings(eid).optBoolean("openExtraPicture"))
                    .put("rescueTip", JSONObject.NULL);
        });
    }

    /**
     * The time and company of a check-in: now and the asker's, or those its token vouches for
     * (the token is used up), whatever company the user has switched to meanwhile.
     */
    private static JSONObject signed(StubServer.Call call, String oid) throws Exception {
        String token = call.param("token");
        if (token == null || token.isEmpty()) {
            return new JSONObject().put("time", System.currentTimeMillis()).put("eid", company(call));
        }
        JSONObject row = StubServer.table("clockTokens").remove(token);
        if (row == null || !oid.equals(row.optString("oid"))) {
            throw new StubServer.Failure(400, "unknown or used check-in token");
        }
        return row;
    }

    /** Records the check-in, in place of the user's earlier record that it replaces, if any. */
    private static void keep(JSONObject record, String removeRecordId) {
        if (removeRecordId != null && !removeRecordId.isEmpty()) {
            JSONObject old = StubServer.table("checkins").get(removeRecordId);
            if (old != null && old.optString("oid").equals(record.optString("oid"))) {
                StubServer.table("checkins").remove(removeRecordId);
            }
        }
        StubServer.table("checkins").put(record.optString("id"), record);
    }

    /** The asker's current company, where a check-in counts ("" for a request without a signed-in user). */
    private static String company(StubServer.Call call) {
        JSONObject asker = AccountRoutes.asker(call);
        return asker == null ? "" : asker.optString("eid");
    }

    /** The rows of a table that are the company's own or every company's (no eid). */
    private static List<JSONObject> ofCompany(String table, String eid) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : StubServer.table(table).values()) {
            if (row.optString("eid", eid).equals(eid)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The company's check-in rules (table "settings", row "attendance", with eid when they are one company's only). */
    private static JSONObject settings(String eid) {
        JSONObject row = StubServer.table("settings").get("attendance");
        return row != null && row.optString("eid", eid).equals(eid) ? row : new JSONObject();
    }

    /** Metres between two positions on the earth's surface. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
    }
}
