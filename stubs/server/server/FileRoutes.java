/*
 * The stand-in server's file store (part of the backend stand-in, see StubServer): uploads are
 * kept in memory in the table "files", one row per file, and answered with their file infos; a
 * download answers the stored bytes, a search the files whose name holds the keyword, and the
 * table "fileops" keeps who operated on (read, downloaded) each file for its detail; a user's
 * favourites, cloud disk and computer transfer list keep the files put there.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

final class FileRoutes {

    private FileRoutes() {
    }

    static void add() {
        StubServer.route("docrest/file/upload", call -> {
            String bizType = call.param("bizType");
            JSONArray infos = new JSONArray();
            for (StubServer.Part part : call.parts()) {
                if (part.fileName == null) {
                    continue;
                }
                String name = part.fileName;
                int dot = name.lastIndexOf('.');
                JSONObject info = new JSONObject()
                        .put("fileId", UUID.randomUUID().toString().replace("-", ""))
                        .put("fileName", name)
                        .put("fileExt", dot < 0 ? "" : name.substring(dot + 1))
                        .put("fileLength", part.content.length)
                        .put("bizKey", bizType == null ? "common" : bizType)
                        .put("groupId", call.param("groupId") == null ? "" : call.param("groupId"))
                        .put("ownerId", call.param("userId") == null ? "" : call.param("userId"))
                        .put("uploadDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
                StubServer.table("files").put(info.getString("fileId"),
                        new JSONObject(info.toString()).put("content", Base64.getEncoder().encodeToString(part.content)));
                infos.put(info);
            }
            if (infos.length() == 0) {
                throw new StubServer.Failure(400, "no file sent");
            }
            return infos;
        });
        // a stored file's bytes, by its id
        StubServer.route("docrest/file/download", call -> {
            JSONObject file = StubServer.table("files").get(call.require("fileId"));
            if (file == null) {
                throw new StubServer.Failure(404, "no such file");
            }
            return Base64.getDecoder().decode(file.getString("content"));
        });
        // a user's operation on a file (read, download ...): the file's detail counts the users
        StubServer.route("docrest/file/operate", call -> {
            String fileId = call.require("fileId");
            JSONObject ops = StubServer.table("fileops").computeIfAbsent(fileId, k -> new JSONObject());
            ops.put(call.require("userId"), call.param("operate"));
            return null;
        });
        // files whose name holds the keyword (any case), by name, one page of "count" a call
        StubServer.route("docrest/file/search", call -> {
            String keyword = call.require("keyword").toLowerCase(Locale.ROOT);
            int page = Integer.parseInt(call.param("page") == null ? "0" : call.param("page"));
            int count = Integer.parseInt(call.param("count") == null ? "20" : call.param("count"));
            java.util.List<JSONObject> hits = new java.util.ArrayList<>();
            for (JSONObject file : StubServer.table("files").values()) {
                if (file.optString("fileName").toLowerCase(Locale.ROOT).contains(keyword)) {
                    JSONObject info = new JSONObject(file.toString());
                    info.remove("content");
                    hits.add(info);
                }
            }
            hits.sort(java.util.Comparator.comparing(f -> f.optString("fileName")));
            JSONArray pageOut = new JSONArray();
            for (int i = page * count; i < Math.min(hits.size(), (page + 1) * count); i++) {
                pageOut.put(hits.get(i));
            }
            return pageOut;
        });
        // the files shared in a chat (groupId), or by one person there (userId), newest first,
        // one page of "count" from "start"
        StubServer.route("docrest/file/list", call -> {
            String groupId = call.param("groupId");
            String userId = call.param("userId");
            int start = Integer.parseInt(call.param("start") == null ? "0" : call.param("start"));
            int count = Integer.parseInt(call.param("count") == null ? "20" : call.param("count"));
            java.util.List<JSONObject> hits = new java.util.ArrayList<>();
            for (JSONObject file : StubServer.table("files").values()) {
                if ((groupId == null || groupId.isEmpty() || groupId.equals(file.optString("groupId")))
                        && (userId == null || userId.isEmpty() || userId.equals(file.optString("ownerId")))) {
                    JSONObject info = new JSONObject(file.toString());
                    info.remove("content");
                    hits.add(info);
                }
            }
            hits.sort(java.util.Comparator.comparing((JSONObject f) -> f.optString("uploadDate")).reversed());
            JSONArray pageOut = new JSONArray();
            for (int i = start; i < Math.min(hits.size(), start + count); i++) {
                pageOut.put(hits.get(i));
            }
            return pageOut;
        });
        // a group's join link for its QR code: type 0 lasts seven days, 1 for ever; the same link
        // comes back while it is valid
        StubServer.route("xuntong/ecLite/group/qrcode", call -> {
            String groupId = call.require("groupId");
            String type = "1".equals(call.param("type")) ? "1" : "0";
            JSONObject code = StubServer.table("groupqr").get(groupId + "/" + type);
            long now = System.currentTimeMillis();
            if (code == null || (code.getLong("expireTime") > 0 && code.getLong("expireTime") < now)) {
                long expire = "1".equals(type) ? 0 : now + 7L * 24 * 3600 * 1000;
                code = new JSONObject().put("expireTime", expire).put("url", "https://join.melvenix.invalid/g/"
                        + groupId + "?token=" + UUID.randomUUID().toString().replace("-", ""));
                StubServer.table("groupqr").put(groupId + "/" + type, code);
            }
            return code;
        });
        // a stored file put into one of the user's places: favourites, cloud disk or the
        // computer's transfer list (each kept a list of file ids a user, no file twice)
        for (String place : new String[]{"collect", "savetodisk", "topc"}) {
            StubServer.route("docrest/file/" + place, call -> {
                String fileId = call.require("fileId");
                if (!StubServer.table("files").containsKey(fileId)) {
                    throw new StubServer.Failure(404, "no such file");
                }
                JSONObject places = StubServer.table("file" + place).computeIfAbsent(call.require("userId"), k -> new JSONObject());
                places.put(fileId, call.param("fileName"));
                return places.length();
            });
        }
        StubServer.route("docrest/file/detail", call -> {
            String fileId = call.require("fileId");
            JSONObject ops = StubServer.table("fileops").getOrDefault(fileId, new JSONObject());
            JSONArray users = new JSONArray();
            for (java.util.Iterator<String> it = ops.keys(); it.hasNext(); ) {
                users.put(it.next());
            }
            return new JSONObject().put("users", users).put("readCount", users.length())
                    .put("uploadCount", StubServer.table("files").containsKey(fileId) ? 1 : 0);
        });
    }
}
