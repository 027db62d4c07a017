package com.galvonex.docrest.classify;

import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server for a download link of each stored file, to hand to a light app;
 * shareEntity "1" makes the links public.
 */
public class GetFileDownloadInfoReq extends PureJSONRequest<JSONArray> {
    private String params = "{}";
    private String shareEntity = "0";

    public GetFileDownloadInfoReq(Response.Listener<JSONArray> listener) {
        super(UrlUtils.buildUrl("docrest/file/downloadInfo"), listener);
    }

    public void setParams(String params, String shareEntity) {
        this.params = params;
        this.shareEntity = shareEntity;
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject(params).put("shareEntity", shareEntity).toString();
    }

    @Override
    protected JSONArray parse(String data) throws ParseException {
        try {
            return new JSONArray(data);
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }
}
