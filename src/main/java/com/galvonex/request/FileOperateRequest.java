package com.galvonex.request;

import com.galvonex.networksdk.request.Request;
import com.melvenix.android.util.UrlUtils;

import java.util.HashMap;
import java.util.Map;

/** Tells the server that the user operated on a file (read it, downloaded it); nobody waits for the answer. */
public class FileOperateRequest extends Request<String> {

    private final Map<String, String> params = new HashMap<>();

    public FileOperateRequest() {
        super(POST, UrlUtils.buildUrl("docrest/file/operate"), null);
    }

    public void addParameter(String networkId, String userId, String groupId, String msgId, String fileId, int operate) {
        params.put("networkId", networkId);
        params.put("userId", userId);
        params.put("groupId", groupId);
        params.put("msgId", msgId);
        params.put("fileId", fileId);
        params.put("operate", String.valueOf(operate));
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    @Override
    protected String parse(String data) {
        return data;
    }
}
