package com.galvonex.request;

import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.Request;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.melvenix.android.domain.FileDetail;
import com.melvenix.android.util.UrlUtils;

import java.util.HashMap;
import java.util.Map;

/** Asks who has read a shared file, and how often it was read; for an outside person's file too. */
public class FileDetailRequest extends Request<FileDetail> {

    private final Map<String, String> params = new HashMap<>();

    public FileDetailRequest(Response.Listener<FileDetail> listener, boolean extPerson) {
        super(POST, UrlUtils.buildUrl("docrest/file/detail"), listener);
        params.put("ext", String.valueOf(extPerson));
    }

    public void addParameter(String networkId, String ownerId, String groupId, String msgId, String fileId, int page) {
        params.put("networkId", networkId);
        params.put("ownerId", ownerId);
        params.put("groupId", groupId);
        params.put("msgId", msgId);
        params.put("fileId", fileId);
        params.put("page", String.valueOf(page));
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    @Override
    protected FileDetail parse(String data) throws ParseException {
        try {
            return new Gson().fromJson(data, FileDetail.class);
        } catch (JsonParseException e) {
            throw new ParseException(e);
        }
    }
}
