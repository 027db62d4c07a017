/*
 * The stand-in server's file store (part of the backend stand-in, see StubServer): uploads are
 * kept in memory in the table "files", one row per file, and answered with their file infos; a
 * download answers the stored bytes, a search the files whose name holds the keyword, and the
 * table "fileops" keeps who operated on (read, downloaded) each file for its detail; a user's
 * favourites, cloud disk and computer transfer list keep the files put there; "mergemsgs" keeps
 * merged chat records (the forwarded messages as they were, in order); a public account
 * (a row of "persons") keeps the follow and reject state of users who set none ("pubsubs" and "pubrejects" keep each user's own) and tells the companies it serves ("eids") of its set-up.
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
                        .put("ownerId", call.param("userId") == null ? "" : call.param("userId")).put("uploader", ImRoutes.userId(call))
                        .put("uploadDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
                StubServer.table("files").put(info.getString("fileId"),
                        new JSONObject(info.toString()).put("content", Base64.getEncoder().encodeToString(part.content)).put("uploadedAt", System.nanoTime()));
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
            synchronized (ops) { // the preview reads the detail while its read is being noted
                if (!"1".equals(ops.optString(call.require("userId")))) { // a download (1) stays one after a read (0)
                    ops.put(call.require("userId"), call.param("operate"));
                }
            }
            // when the user last used it: the recent and downloaded lists put the last used first
            StubServer.table("fileused").computeIfAbsent(call.require("userId"), k -> new JSONObject()).put(fileId, System.nanoTime());
            return null;
        });
        // files whose name holds the keyword (any case), those of a group only for its members, one in no group
        // (a check-in photo, a licence ...) only for who uploaded it, by name, a group's of another company than
        // the one asked (networkId) left out, as the disk list leaves them out; one page of "count" a call
        StubServer.route("docrest/file/search", call -> {
            String keyword = call.require("keyword").toLowerCase(Locale.ROOT);
            String me = ImRoutes.userId(call);
            int page = Integer.parseInt(call.param("page") == null ? "0" : call.param("page"));
            int count = Integer.parseInt(call.param("count") == null ? "20" : call.param("count"));
            java.util.List<JSONObject> hits = new java.util.ArrayList<>();
            for (JSONObject file : StubServer.table("files").values()) {
                if (file.optString("fileName").toLowerCase(Locale.ROOT).contains(keyword)
                        && (file.optString("groupId").isEmpty() ? file.optString("uploader").isEmpty() || file.optString("uploader").equals(me)
                        : ImRoutes.memberOf(file.optString("groupId"), me))
                        && ImRoutes.inCompany(file.optString("groupId"), call.param("networkId"))) {
                    JSONObject info = listed(file);
                    hits.add(info);
                }
            }
            hits.sort(BY_NAME);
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
                    JSONObject info = listed(file);
                    hits.add(info);
                }
            }
            hits.sort(NEWEST_FIRST);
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
        // computer's transfer list (each kept a list of file ids a user, no file twice, with the time it was put there)
        for (String place : new String[]{"collect", "savetodisk", "topc"}) {
            StubServer.route("docrest/file/" + place, call -> {
                String fileId = call.require("fileId");
                if (!StubServer.table("files").containsKey(fileId)) {
                    throw new StubServer.Failure(404, "文件不存在");
                }
                JSONObject places = StubServer.table("file" + place).computeIfAbsent(call.require("userId"), k -> new JSONObject());
                places.put(fileId, System.nanoTime());
                return places.length();
            });
        }
        // the "my files" lists of the requesting user (wbUserId): myDocs, the files uploaded;
        // showmydoc, the files operated on (read or downloaded: "recent"; downloaded: "download") or kept
        // as favourites ("stow"); showalluploadfile, everyone's, narrowed to a chat (groupId) and
        // an uploader (userId) when given. docType 0 documents, 1 pictures, 4 others, -1 all;
        // fileExts a comma list of extensions; newest first (recent and downloaded: the last used first; favourites: the last kept first),
        // page (from 1) of "count"; a group's files
        // of another company than the one asked (networkId) are left out, as the disk list leaves them out
        for (String list : new String[]{"myDocs", "showmydoc", "showalluploadfile"}) {
            StubServer.route("docrest/doc/user/" + list, call -> myFiles(list, call.json()));
        }
        // a chat message kept among a user's favourites (each a list of message ids and their chats)
        StubServer.route("docrest/favorite/message", call -> {
            JSONObject kept = StubServer.table("favoritemsgs").computeIfAbsent(call.require("userId"), k -> new JSONObject());
            kept.put(call.require("msgId"), call.param("groupId") == null ? "" : call.param("groupId"));
            return kept.length();
        });
        // a group's file space: folders (table "gffolders", the root is "0") holding the files
        // shared in the group; listed folders first, then files newest first, a page of "count"
        // from "start"; "media" lists the group's pictures and videos of every folder, and
        // "folderOnly" the folders alone
        StubServer.route("docrest/groupfile/list", call -> {
            JSONObject q = call.json();
            String groupId = q.getString("groupId");
            String folderId = q.optString("folderId", "0");
            java.util.List<JSONObject> hits = new java.util.ArrayList<>();
            if (!q.optBoolean("media")) {
                for (JSONObject folder : StubServer.table("gffolders").values()) {
                    if (groupId.equals(folder.optString("groupId")) && folderId.equals(folder.optString("fatherId"))) {
                        hits.add(folder);
                    }
                }
                hits.sort(BY_NAME);
            }
            java.util.List<JSONObject> files = new java.util.ArrayList<>();
            if (!q.optBoolean("folderOnly")) {
                for (JSONObject file : StubServer.table("files").values()) {
                    String ext = file.optString("fileExt").toLowerCase(Locale.ROOT);
                    if (groupId.equals(file.optString("groupId")) && (q.optBoolean("media")
                            ? PICTURES.contains(ext) || VIDEOS.contains(ext) : folderId.equals(file.optString("folderId", "0")))) {
                        JSONObject info = listed(file);
                        files.add(info.put("folderId", file.optString("folderId", "0")));
                    }
                }
                files.sort(NEWEST_FIRST);
            }
            hits.addAll(files);
            return page(hits, q.optInt("start", 0), q.optInt("count", 20));
        });
        StubServer.route("docrest/groupfile/createdir", call -> {
            JSONObject q = call.json();
            String name = q.optString("name").trim();
            if (name.isEmpty()) {
                throw new StubServer.Failure(400, "no folder name");
            }
            String parentId = q.optString("parentId", "0");
            if (!"0".equals(parentId) && !StubServer.table("gffolders").containsKey(parentId)) { // another member took it out meanwhile
                throw new StubServer.Failure(404, "文件夹不存在");
            }
            refuseTakenName(q.getString("groupId"), parentId, name, null);
            JSONObject folder = new JSONObject().put("fileId", UUID.randomUUID().toString().replace("-", ""))
                    .put("fileName", name).put("folder", true).put("groupId", q.getString("groupId"))
                    .put("fatherId", parentId).put("folderId", parentId).put("ownerId", q.optString("wbUserId"))
                    .put("uploadDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            StubServer.table("gffolders").put(folder.getString("fileId"), folder);
            return new JSONObject().put("list", new JSONArray().put(folder));
        });
        StubServer.route("docrest/groupfile/rename", call -> {
            JSONObject q = call.json();
            JSONObject folder = StubServer.table("gffolders").get(q.getString("fileId"));
            if (folder == null) {
                throw new StubServer.Failure(404, "文件夹不存在");
            }
            refuseTakenName(folder.optString("groupId"), folder.optString("fatherId"), q.getString("name").trim(), folder.optString("fileId"));
            return folder.put("fileName", q.getString("name").trim()); // trimmed as createdir takes it
        });
        // files and folders (with all they hold) taken out of the group
        StubServer.route("docrest/groupfile/delete", call -> {
            JSONArray ids = call.json().getJSONArray("fileIds");
            for (int i = 0; i < ids.length(); i++) {
                removeGroupEntry(ids.getString(i));
            }
            return ids.length();
        });
        // files and folders (those that are there) put into another folder of the group (one that is there); a folder can't go into itself,
        // a folder it holds or beside a folder of its name
        StubServer.route("docrest/groupfile/move", call -> {
            JSONObject q = call.json();
            String to = q.getString("toFolderId");
            if (!"0".equals(to) && !StubServer.table("gffolders").containsKey(to)) { // another member took it out meanwhile
                throw new StubServer.Failure(404, "文件夹不存在");
            }
            JSONArray ids = q.getJSONArray("fileIds");
            for (int i = 0; i < ids.length(); i++) {
                JSONObject moved = StubServer.table("gffolders").get(ids.getString(i));
                if (moved == null && !StubServer.table("files").containsKey(ids.getString(i))) { // another member took it out meanwhile
                    throw new StubServer.Failure(404, "文件不存在");
                }
                if (moved != null) {
                    refuseTakenName(moved.optString("groupId"), to, moved.optString("fileName"), moved.optString("fileId"));
                }
                for (String at = to; !"0".equals(at) && StubServer.table("gffolders").containsKey(at);
                     at = StubServer.table("gffolders").get(at).optString("fatherId")) {
                    if (at.equals(ids.getString(i))) {
                        throw new StubServer.Failure(400, "文件夹不能移动到自身");
                    }
                }
            }
            for (int i = 0; i < ids.length(); i++) {
                JSONObject folder = StubServer.table("gffolders").get(ids.getString(i));
                JSONObject file = StubServer.table("files").get(ids.getString(i));
                if (folder != null) {
                    folder.put("fatherId", to).put("folderId", to);
                } else if (file != null) {
                    file.put("folderId", to);
                }
            }
            return ids.length();
        });
        // the group's files and folders whose name holds the keyword (any case), each with the
        // name of the folder holding it, a page (from 1) of "count"
        StubServer.route("docrest/groupfile/search", call -> {
            JSONObject q = call.json();
            String groupId = q.getString("groupId");
            String keyword = q.getString("keyword").toLowerCase(Locale.ROOT);
            java.util.List<JSONObject> hits = new java.util.ArrayList<>();
            java.util.List<JSONObject> all = new java.util.ArrayList<>(StubServer.table("gffolders").values());
            all.addAll(StubServer.table("files").values());
            for (JSONObject entry : all) {
                if (groupId.equals(entry.optString("groupId"))
                        && entry.optString("fileName").toLowerCase(Locale.ROOT).contains(keyword)) {
                    JSONObject info = listed(entry);
                    String in = entry.optString("folderId", "0");
                    JSONObject holder = StubServer.table("gffolders").get(in);
                    hits.add(info.put("folderId", in).put("folderName", holder == null ? "" : holder.optString("fileName")));
                }
            }
            hits.sort(BY_NAME);
            int count = q.optInt("count", 20);
            return page(hits, Math.max(0, q.optInt("page", 1) - 1) * count, count);
        });
        // a merged chat record: the snapshot of the forwarded messages, kept in "mergemsgs" by its id
        StubServer.route("xuntong/ecLite/convers/mergeMsg/records", call -> {
            JSONObject merge = StubServer.table("mergemsgs").get(call.require("mergeId"));
            if (merge == null) {
                throw new StubServer.Failure(404, "no such chat record");
            }
            return new JSONObject().put("list", merge.optJSONArray("list") == null ? new JSONArray() : merge.getJSONArray("list"));
        });
        // a public account (a row of "persons"; subscribe 0 while the asker follows it, 1 not: his own, "pubsubs" by account/user)
        StubServer.route("openaccess/pubacc/subscribe", call -> {
            JSONObject acc = pubacc(call.require("personId"));
            int subscribe = "1".equals(call.param("subscribeType")) ? 0 : 1;
            StubServer.table("pubsubs").put(acc.optString("id") + "/" + ImRoutes.userId(call), new JSONObject().put("subscribe", subscribe));
            return new JSONObject(acc.toString()).put("subscribe", subscribe);
        });
        // "add" puts the account among those whose messages the asker rejects, "del" takes it out (his own, "pubrejects" by account/user)
        StubServer.route("openaccess/pubacc/rejectMsg", call -> {
            JSONObject acc = pubacc(call.require("pid"));
            String action = call.require("action");
            if (!"add".equals(action) && !"del".equals(action)) {
                throw new StubServer.Failure(400, "unknown action " + action);
            }
            StubServer.table("pubrejects").put(acc.optString("id") + "/" + ImRoutes.userId(call), new JSONObject().put("reject", "add".equals(action)));
            return new JSONObject(acc.toString()).put("reject", "add".equals(action));
        });
        // a chat folded (value 1) or not (2) among the public accounts' chats: the asker's own status bit 4
        StubServer.route("xuntong/ecLite/convers/group/customFold.action", call -> {
            JSONObject group = ImRoutes.own(call, call.require("groupId"));
            int status = "1".equals(call.param("value")) ? group.optInt("status") | 4 : group.optInt("status") & ~4;
            return group.put("status", status);
        });
        // a public account's set-up (the check-in page's customer service): fConfig when the asker's company has set it up ("eids")
        StubServer.route("openapi/pubacc/info", call -> {
            JSONObject acc = pubacc(call.require("pubId"));
            JSONObject asker = AccountRoutes.asker(call);
            return new JSONObject().put("id", acc.optString("id")).put("name", acc.optString("name")).put("url", acc.optString("url"))
                    .put("fConfig", asker != null && StubServer.contains(acc.optJSONArray("eids"), asker.optString("eid")));
        });
        // the group robots ("robots", by id) of the ids asked for, those that exist
        StubServer.route("xuntong/ecLite/robot/getRobotsByIds", call -> {
            JSONArray ids = call.json().optJSONArray("robotIds");
            JSONArray out = new JSONArray();
            for (int i = 0; ids != null && i < ids.length(); i++) {
                JSONObject robot = StubServer.table("robots").get(ids.optString(i));
                if (robot != null) {
                    out.put(robot);
                }
            }
            return out;
        });
        StubServer.route("docrest/file/detail", call -> {
            String fileId = call.require("fileId");
            JSONObject ops = StubServer.table("fileops").getOrDefault(fileId, new JSONObject());
            JSONArray users = new JSONArray();
            synchronized (ops) {
                for (java.util.Iterator<String> it = ops.keys(); it.hasNext(); ) {
                    users.put(it.next());
                }
            }
            // uploadCount: the files the owner shared (in the group asked about, when one is named)
            String ownerId = call.param("ownerId");
            String groupId = call.param("groupId");
            int uploads = 0;
            for (JSONObject file : StubServer.table("files").values()) {
                if (ownerId != null && ownerId.equals(file.optString("ownerId"))
                        && (groupId == null || groupId.isEmpty() || groupId.equals(file.optString("groupId")))) {
                    uploads++;
                }
            }
            return new JSONObject().put("users", users).put("readCount", users.length()).put("uploadCount", uploads);
        });
    }

    /** Newest first: of files shared in the same second (the date's unit), the one shared last. */
    private static final java.util.Comparator<JSONObject> NEWEST_FIRST = java.util.Comparator.comparing((JSONObject f) -> f.optString("uploadDate"))
            .thenComparingLong(f -> f.optLong("uploadedAt")).reversed();

    /** By name as people read it: "archive" before "Plans", whatever the case. */
    private static final java.util.Comparator<JSONObject> BY_NAME = java.util.Comparator.comparing(
            (JSONObject f) -> f.optString("fileName"), String.CASE_INSENSITIVE_ORDER);

    private static final java.util.List<String> PICTURES = java.util.Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final java.util.List<String> DOCUMENTS = java.util.Arrays.asList("doc", "docx", "xls", "xlsx",
            "ppt", "pptx", "pps", "ppsx", "pdf", "txt", "wps", "et", "dps");

    private static final java.util.List<String> VIDEOS = java.util.Arrays.asList("mp4", "mov", "3gp", "avi", "mkv");

    /** A file (or folder) as the lists give it: without its bytes, with its sharer's name (ownerName) beside his id. */
    private static JSONObject listed(JSONObject file) throws org.json.JSONException {
        JSONObject owner = StubServer.table("persons").get(file.optString("ownerId"));
        for (JSONObject account : StubServer.table("accounts").values()) {
            owner = owner == null && file.optString("ownerId").equals(account.optString("userId")) ? account : owner;
        }
        JSONObject info = new JSONObject(file.toString()).putOpt("ownerName", owner == null ? null : owner.optString("name", null));
        info.remove("content");
        return info;
    }

    private static JSONObject pubacc(String id) {
        JSONObject acc = StubServer.table("persons").get(id);
        if (acc == null) {
            throw new StubServer.Failure(404, "no such public account");
        }
        return acc;
    }

    /** Two folders of one folder don't share a name: another folder (not skip) named name there is refused. */
    private static void refuseTakenName(String groupId, String parentId, String name, String skip) {
        for (JSONObject folder : StubServer.table("gffolders").values()) {
            if (groupId.equals(folder.optString("groupId")) && parentId.equals(folder.optString("fatherId"))
                    && name.equals(folder.optString("fileName")) && !folder.optString("fileId").equals(skip)) {
                throw new StubServer.Failure(409, "该名称的文件夹已存在");
            }
        }
    }

    private static JSONArray page(java.util.List<JSONObject> all, int from, int count) {
        JSONArray out = new JSONArray();
        for (int i = from; i < Math.min(all.size(), from + count); i++) {
            out.put(all.get(i));
        }
        return out;
    }

    /**
     * A file message sent into a chat puts the file among the chat's group files, in the folder it was sent to, with
     * its message, its sender's when the upload named no owner; a file of another group (forwarded) is copied there,
     * shared there by who sent it.
     */
    static void fileSent(JSONObject msg) throws org.json.JSONException {
        JSONObject param = msg.optInt("msgType") == 8 ? new JSONObject(msg.optString("param", "{}")) : new JSONObject();
        JSONObject file = StubServer.table("files").get(param.optString("fileId", param.optString("file_id")));
        if (file == null) {
            return;
        }
        // a file sent again into its own group stays in its folder, unless the message names one
        String folderId = msg.getString("groupId").equals(file.optString("groupId")) ? file.optString("folderId", "0") : "0";
        if (!file.optString("groupId").isEmpty() && !file.optString("groupId").equals(msg.getString("groupId"))) {
            file = new JSONObject(file.toString()).put("fileId", file.getString("fileId") + "-" + msg.getString("msgId"))
                    .put("ownerId", msg.optString("fromUserId").isEmpty() ? file.optString("ownerId") : msg.optString("fromUserId"));
            StubServer.table("files").put(file.getString("fileId"), file);
        }
        file.put("groupId", msg.getString("groupId")).put("folderId", param.optString("folderId", folderId))
                .put("msgId", msg.getString("msgId")).put("uploadDate", msg.getString("sendTime")).put("uploadedAt", System.nanoTime());
        if (file.optString("ownerId").isEmpty()) { // an upload names no owner: the file is who shared it
            file.put("ownerId", msg.optString("fromUserId"));
        }
    }

    private static void removeGroupEntry(String id) throws org.json.JSONException {
        StubServer.table("files").remove(id);
        if (StubServer.table("gffolders").remove(id) != null) {
            for (JSONObject file : new java.util.ArrayList<>(StubServer.table("files").values())) {
                if (id.equals(file.optString("folderId"))) {
                    removeGroupEntry(file.getString("fileId"));
                }
            }
            for (JSONObject folder : new java.util.ArrayList<>(StubServer.table("gffolders").values())) {
                if (id.equals(folder.optString("fatherId"))) {
                    removeGroupEntry(folder.getString("fileId"));
                }
            }
        }
    }

    static JSONArray myFiles(String list, JSONObject query) throws org.json.JSONException {
        String me = query.optString("wbUserId");
        JSONObject stowed = StubServer.table("filecollect").getOrDefault(me, new JSONObject());
        String type = query.optString("type", "recent");
        int docType = query.optInt("docType", -1);
        String exts = query.optString("fileExts", "").toLowerCase(Locale.ROOT);
        java.util.List<JSONObject> hits = new java.util.ArrayList<>();
        for (JSONObject file : StubServer.table("files").values()) {
            String fileId = file.getString("fileId");
            boolean mine;
            if ("myDocs".equals(list)) {
                mine = me.equals(file.optString("ownerId"));
            } else if ("showmydoc".equals(list)) {
                JSONObject ops = StubServer.table("fileops").getOrDefault(fileId, new JSONObject());
                mine = "stow".equals(type) ? stowed.has(fileId)
                        : ops.has(me) && (!"download".equals(type) || "1".equals(ops.optString(me)));
            } else {
                String groupId = query.optString("groupId", "");
                String userId = query.optString("userId", "");
                mine = (groupId.isEmpty() || groupId.equals(file.optString("groupId")))
                        && (userId.isEmpty() || userId.equals(file.optString("ownerId")));
            }
            String ext = file.optString("fileExt").toLowerCase(Locale.ROOT);
            boolean kind = docType < 0 || (docType == 1 ? PICTURES.contains(ext)
                    : docType == 0 ? DOCUMENTS.contains(ext) : !PICTURES.contains(ext) && !DOCUMENTS.contains(ext));
            if (mine && kind && (exts.isEmpty() || java.util.Arrays.asList(exts.split(",")).contains(ext))
                    && ImRoutes.inCompany(file.optString("groupId"), query.optString("networkId"))) {
                JSONObject info = listed(file);
                hits.add(info);
            }
        }
        hits.sort(NEWEST_FIRST);
        if ("showmydoc".equals(list)) {
            JSONObject used = "stow".equals(type) ? stowed : StubServer.table("fileused").getOrDefault(me, new JSONObject());
            hits.sort(java.util.Comparator.comparingLong((JSONObject f) -> used.optLong(f.optString("fileId"))).reversed());
        }
        int count = query.optInt("count", 20);
        return page(hits, Math.max(0, query.optInt("page", 1) - 1) * count, count);
    }
}
