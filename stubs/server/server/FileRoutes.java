/*
 * The stand-in server's file store (part of the backend stand-in, see StubServer): uploads are
 * kept in memory in the table "files", one row per file, and answered with their file infos.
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
    }
}
