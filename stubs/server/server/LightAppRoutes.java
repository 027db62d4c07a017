/*
 * The stand-in server's part for the light apps and company management (part of the backend
 * stand-in, see StubServer): renaming a company changes its name in the table "teams", where each
 * person's companies are kept, and quitting one takes the asker out of it (HomeRoutes.leave); the to-dos are the rows of the table "todos" ({title, todoType}),
 * newest first; a group's apps are the rows of "groupapps" ({groupId, appId, appName, seq}),
 * in seq order; who may open an app is kept in "appscopes", set by an admin for his company (by eid/appId; a row by appId alone holds in every company) (the app centre leaves one kept for the admins out for the others, and no ticket of it goes to them); a light app's tickets in "apptickets"; the WeChat app of an invoice source in "wxapps" and the invoices in "invoices"; the app centre's apps in "apps"; a photo sent to "openaccess/qrcode/decode" is read for its QR code (zxing); a check-in's feedback is kept on its row of "checkins"; a company's admins are its team's "admin" and the accounts of "accounts" in it with isAdmin; a person asked for alone comes from "persons"; each voice input started is kept in "speeches".
 */
package server;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import javax.imageio.ImageIO;

import org.json.JSONObject;

final class LightAppRoutes {

    private LightAppRoutes() {
    }

    static void add() {
        // multipart, one photo: the text of the QR code in it; a photo without one is refused
        StubServer.route("openaccess/qrcode/decode", call -> {
            for (StubServer.Part part : call.parts()) {
                if (part.fileName == null) {
                    continue;
                }
                BufferedImage image = ImageIO.read(new ByteArrayInputStream(part.content));
                if (image == null) {
                    break;
                }
                int w = image.getWidth();
                int h = image.getHeight();
                int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
                try {
                    return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                            new RGBLuminanceSource(w, h, pixels)))).getText();
                } catch (NotFoundException e) {
                    break;
                }
            }
            throw new StubServer.Failure(400, "照片里没有二维码");
        });
        // {eid, name}: the company's new name, said by an admin; a blank name or an unknown company is refused
        StubServer.route("openaccess/org/rename", call -> {
            if (!isAdmin(call)) {
                throw new StubServer.Failure(403, "没有管理员权限");
            }
            JSONObject body = call.json();
            String eid = body.optString("eid");
            String name = body.optString("name").trim();
            if (name.isEmpty()) {
                throw new StubServer.Failure(14301, "公司名称不能为空");
            }
            boolean found = false;
            for (JSONObject team : StubServer.table("teams").values()) {
                if (eid.equals(team.optString("eid"))) {
                    team.put("companyName", name);
                    found = true;
                }
            }
            if (!found) {
                throw new StubServer.Failure(14302, "没有这个公司");
            }
            return new JSONObject().put("name", name);
        });
        // {eid}: the signed-in asker leaves the company, which stays for the others
        StubServer.route("openaccess/org/quit", call -> {
            JSONObject asker = AccountRoutes.signedIn(call);
            HomeRoutes.leave(asker, HomeRoutes.team(call.json().optString("eid"), asker));
            return null;
        });
        // {signId, feedbackType, reason, remark}: why a check-in was exceptional
        StubServer.route("attendance/feedback", call -> {
            JSONObject body = call.json();
            JSONObject record = StubServer.table("checkins").get(body.optString("signId"));
            if (record == null) {
                throw new StubServer.Failure(404, "没有这条签到记录");
            }
            if (body.optString("reason").trim().isEmpty()) {
                throw new StubServer.Failure(400, "请选择原因");
            }
            record.put("feedback", new JSONObject().put("type", body.optString("feedbackType"))
                    .put("reason", body.optString("reason")).put("remark", body.optString("remark")));
            return null;
        });
        // a group's apps in their order
        StubServer.route("group/apps", call -> {
            String groupId = call.json().optString("groupId");
            java.util.List<JSONObject> apps = new java.util.ArrayList<>();
            for (JSONObject app : StubServer.table("groupapps").values()) {
                if (groupId.equals(app.optString("groupId"))) {
                    apps.add(app);
                }
            }
            apps.sort(java.util.Comparator.comparingInt(a -> a.optInt("seq")));
            return new org.json.JSONArray(apps);
        });
        // {groupId, appIds}: the group's apps take the order given
        StubServer.route("group/apps/sort", call -> {
            JSONObject body = call.json();
            String groupId = body.optString("groupId");
            org.json.JSONArray order = body.optJSONArray("appIds");
            for (int i = 0; order != null && i < order.length(); i++) {
                for (JSONObject app : StubServer.table("groupapps").values()) {
                    if (groupId.equals(app.optString("groupId")) && order.getString(i).equals(app.optString("appId"))) {
                        app.put("seq", i);
                    }
                }
            }
            return null;
        });
        // {appId, scope}: who may open the app, "all" or "admins"; only an admin of the company says it
        StubServer.route("app/scope", call -> {
            if (!isAdmin(call)) {
                throw new StubServer.Failure(403, "没有管理员权限");
            }
            JSONObject body = call.json();
            String appId = body.optString("appId");
            String scope = body.optString("scope");
            if (appId.isEmpty() || !("all".equals(scope) || "admins".equals(scope))) {
                throw new StubServer.Failure(400, "参数错误");
            }
            StubServer.table("appscopes").put(AccountRoutes.asker(call).optString("eid") + "/" + appId, new JSONObject().put("appId", appId).put("scope", scope));
            return null;
        });
        // {appId}: who may open the app now, "all" (nothing kept) or "admins"
        StubServer.route("app/scope/get", call -> {
            JSONObject kept = scope(call, call.json().optString("appId"));
            return new JSONObject().put("scope", kept == null ? "all" : kept.optString("scope"));
        });
        // {}: a voice input started on a light-app page, recorded for the asker
        StubServer.route("api/screen/createSpeech", call -> {
            JSONObject asker = AccountRoutes.signedIn(call);
            StubServer.table("speeches").put(java.util.UUID.randomUUID().toString(), new JSONObject()
                    .put("userName", asker.optString("userName")).put("time", System.currentTimeMillis()));
            return new JSONObject();
        });
        // {appId}: a ticket with which the light app acts for the user who confirmed who they are; none for an app
        // kept for the admins (its range may narrow while a member has it open) to a member
        StubServer.route("openaccess/lightapp/ticket", call -> {
            String appId = call.json().optString("appId");
            if (appId.isEmpty()) {
                throw new StubServer.Failure(400, "缺少轻应用");
            }
            JSONObject scope = scope(call, appId);
            if (scope != null && "admins".equals(scope.optString("scope")) && !isAdmin(call)) {
                throw new StubServer.Failure(403, "没有使用该应用的权限");
            }
            String ticket = java.util.UUID.randomUUID().toString();
            StubServer.table("apptickets").put(ticket, new JSONObject().put("appId", appId));
            return new JSONObject().put("ticket", ticket);
        });
        // {sourceType}: the signature that opens WeChat's invoice picker, for the app set in "wxapps"
        StubServer.route("invoice/card/sign", call -> {
            String sourceType = call.json().optString("sourceType");
            JSONObject app = StubServer.table("wxapps").get(sourceType);
            if (app == null) {
                throw new StubServer.Failure(400, "没有设置这种发票来源");
            }
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            String nonce = java.util.UUID.randomUUID().toString().replace("-", "");
            String appId = app.optString("appId");
            byte[] digest;
            try {
                digest = java.security.MessageDigest.getInstance("SHA-1").digest(
                        (appId + timestamp + nonce + "INVOICE").getBytes(java.nio.charset.StandardCharsets.UTF_8));
            } catch (java.security.NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
            StringBuilder sign = new StringBuilder();
            for (byte b : digest) {
                sign.append(String.format("%02x", b));
            }
            return new JSONObject().put("appId", appId).put("cardSign", sign).put("cardType", "INVOICE")
                    .put("timestamp", timestamp).put("nonceStr", nonce);
        });
        // {sourceType, cards: [{cardId, encryptCode}]}: the picked cards become invoices; answers their ids
        StubServer.route("invoice/card/import", call -> {
            JSONObject body = call.json();
            org.json.JSONArray cards = body.optJSONArray("cards");
            org.json.JSONArray ids = new org.json.JSONArray();
            for (int i = 0; cards != null && i < cards.length(); i++) {
                JSONObject card = cards.getJSONObject(i);
                if (card.optString("cardId").isEmpty()) {
                    throw new StubServer.Failure(400, "发票卡券有误");
                }
                String id = java.util.UUID.randomUUID().toString();
                StubServer.table("invoices").put(id, new JSONObject().put("id", id).put("cardId", card.getString("cardId"))
                        .put("encryptCode", card.optString("encryptCode")).put("sourceType", body.optString("sourceType")));
                ids.put(id);
            }
            return ids;
        });
        // {appId, fileIds, shareEntity}: a download link of each stored file, for the light app
        StubServer.route("docrest/file/downloadInfo", call -> {
            JSONObject body = call.json();
            org.json.JSONArray ids = body.optJSONArray("fileIds");
            org.json.JSONArray links = new org.json.JSONArray();
            for (int i = 0; ids != null && i < ids.length(); i++) {
                JSONObject file = StubServer.table("files").get(ids.getString(i));
                if (file == null) {
                    throw new StubServer.Failure(404, "文件不存在");
                }
                links.put(new JSONObject().put("fileId", ids.getString(i)).put("fileName", file.optString("fileName"))
                        .put("fileExt", file.optString("fileExt")).put("fileSize", file.optLong("fileLength"))
                        .put("public", "1".equals(body.optString("shareEntity")))
                        .put("downloadUrl", StubServer.start() + "docrest/file/download?fileId=" + ids.getString(i)));
            }
            return links;
        });
        // the app centre's apps ({appId, appName, categoryName, seq, ...} rows of "apps"), by category, in seq order;
        // an app that "appscopes" keeps for the admins only is left out for the others
        StubServer.route("openaccess/appcenter/categories", call -> {
            boolean admin = isAdmin(call);
            java.util.Map<String, org.json.JSONArray> byCategory = new java.util.TreeMap<>();
            java.util.List<JSONObject> apps = new java.util.ArrayList<>(StubServer.table("apps").values());
            apps.sort(java.util.Comparator.comparingInt(a -> a.optInt("seq")));
            for (JSONObject app : apps) {
                JSONObject scope = scope(call, app.optString("appId"));
                if (!admin && scope != null && "admins".equals(scope.optString("scope"))) {
                    continue;
                }
                byCategory.computeIfAbsent(app.optString("categoryName"), k -> new org.json.JSONArray()).put(app);
            }
            org.json.JSONArray categories = new org.json.JSONArray();
            for (java.util.Map.Entry<String, org.json.JSONArray> category : byCategory.entrySet()) {
                categories.put(new JSONObject().put("categoryName", category.getKey()).put("apps", category.getValue()));
            }
            return categories;
        });
        // the to-dos of one kind, newest first; kind 0 is every kind
        StubServer.route("todo/list", call -> {
            int type = call.json().optInt("todoType", 0);
            java.util.List<JSONObject> rows = new java.util.ArrayList<>();
            for (JSONObject todo : StubServer.table("todos").values()) {
                if (type == 0 || todo.optInt("todoType") == type) {
                    rows.add(todo);
                }
            }
            rows.sort((a, b) -> Long.compare(b.optLong("time"), a.optLong("time")));
            return new org.json.JSONArray(rows);
        });
        // {networkId}: the open ids of the company's admins (its team's "admin", wherever he is now, and the accounts
        // in it with isAdmin), comma-separated
        StubServer.route("openaccess/network/adminOpenIds", call -> {
            String networkId = call.require("networkId");
            JSONObject team = StubServer.table("teams").get(networkId);
            java.util.List<String> openIds = new java.util.ArrayList<>();
            for (JSONObject account : StubServer.table("accounts").values()) {
                if (networkId.equals(account.optString("eid")) && account.optBoolean("isAdmin")
                        || team != null && account.optString("userName").equals(team.optString("admin"))) {
                    openIds.add(account.optString("openId"));
                }
            }
            return new JSONObject().put("adminOpenIds", String.join(",", openIds));
        });
        // {openId | personId (an id or open id), userId | account}: one person of "persons"; one without a company of his own is in the asker's;
        // no person (null) when none has the id
        StubServer.route("openaccess/user/getPerson", call -> {
            String openId = call.param("openId");
            String personId = call.param("personId");
            for (JSONObject person : StubServer.table("persons").values()) {
                if ((openId != null && !openId.isEmpty() && openId.equals(person.optString("oid")))
                        || (personId != null && !personId.isEmpty()
                        && (personId.equals(person.optString("id")) || personId.equals(person.optString("oid"))))) {
                    JSONObject found = new JSONObject(person.toString());
                    for (JSONObject account : StubServer.table("accounts").values()) {
                        if (!found.has("eid") && (account.optString("userId").equals(call.param("userId"))
                                || account.optString("userName").equals(call.param("account")))) {
                            found.put("eid", account.optString("eid"));
                        }
                    }
                    return found;
                }
            }
            return null;
        });
    }

    /** Who may open the app in the asker's company: what its admin kept, else a row kept for every company. */
    private static JSONObject scope(StubServer.Call call, String appId) {
        JSONObject asker = AccountRoutes.asker(call);
        JSONObject kept = asker == null ? null : StubServer.table("appscopes").get(asker.optString("eid") + "/" + appId);
        return kept != null ? kept : StubServer.table("appscopes").get(appId);
    }

    /** Whether the asker is an admin of the company he is in (its team's admin, or an account with isAdmin). */
    private static boolean isAdmin(StubServer.Call call) {
        JSONObject asker = AccountRoutes.asker(call);
        JSONObject team = asker == null ? null : StubServer.table("teams").get(asker.optString("eid"));
        return asker != null && (asker.optBoolean("isAdmin") || team != null && asker.optString("userName").equals(team.optString("admin")));
    }
}
