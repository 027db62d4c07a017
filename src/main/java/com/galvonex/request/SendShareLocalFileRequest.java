package com.galvonex.request;

import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.Request;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.melvenix.android.domain.KdFileInfo;
import com.melvenix.android.util.UrlUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads local files to the server's file store under a business type ("common", "attendance",
 * "xuntong" ...); the result is one KdFileInfo per file sent, in the order sent.
 */
public class SendShareLocalFileRequest extends Request<List<KdFileInfo>> {

    private List<String> filePaths = new ArrayList<>();
    private String bizType;
    private Object tag;

    public SendShareLocalFileRequest(Response.Listener<List<KdFileInfo>> listener) {
        this(listener, "common");
    }

    public SendShareLocalFileRequest(Response.Listener<List<KdFileInfo>> listener, String bizType) {
        super(POST, UrlUtils.buildUrl("docrest/file/upload"), listener);
        this.bizType = bizType;
    }

    public void setFilePaths(List<String> filePaths) {
        this.filePaths = filePaths == null ? new ArrayList<>() : filePaths;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    @Override
    public RequestBody getRequestBody() {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        body.addFormDataPart("bizType", bizType == null ? "common" : bizType);
        for (String path : filePaths) {
            File file = new File(path);
            body.addFormDataPart("file", file.getName(),
                    RequestBody.create(file, MediaType.get("application/octet-stream")));
        }
        return body.build();
    }

    @Override
    protected List<KdFileInfo> parse(String data) throws ParseException {
        try {
            List<KdFileInfo> files = new Gson().fromJson(data, new TypeToken<List<KdFileInfo>>() {}.getType());
            if (files == null) {
                throw new ParseException(new Throwable("no file infos"));
            }
            return files;
        } catch (JsonParseException e) {
            throw new ParseException(e);
        }
    }
}
