/*
 * Posts a JSON body with the enterprise id, org id and type to the org lookup endpoint and turns
 * the JSON array reply into a list of OrgInfo. The setters must run before the request is sent,
 * because getPureJSON reads the fields when the body is built.
 */
package com.galvonex.contact.request;

import com.melvenix.android.util.UrlUtils;
import com.dornemex.eas.eclite.model.OrgInfo;
import com.galvonex.config.EnvConfig;
import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;

import util.StringUtils2;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetOrgByOrgidRequestNew extends PureJSONRequest<List<OrgInfo>> {

    private String eId;
    private String orgId;
    /**
     * Sent as 0 unless setType is called; eId and orgId stay null until their setters run.
     */
    private int type = 0;

    public GetOrgByOrgidRequestNew(Response.ResponseCallback<List<OrgInfo>> callback) {
        super(
                UrlUtils.buildUrl("openaccess/org/getorgbyorgid"),
                callback);
    }

    @Override
    public Map<String, String> getHeaders() {
        // Adds the app key and the environment signature to whatever headers the base request
        // already supplies.
        Map<String, String> headers = super.getHeaders();
        headers.put("appkey", "eHVudG9uZw");
        headers.put("signature", EnvConfig.getSignature());
        return headers;
    }

    @Override
    public String getPureJSON() throws JSONException {
        JSONObject params = new JSONObject();
        params.put("eid", eId);
        params.put("orgId", orgId);
        params.put("type", type);
        return params.toString();
    }

    @Override
    protected List<OrgInfo> parse(String response) throws ParseException {
        List<OrgInfo> result = new LinkedList<>();
        try {
            JSONArray jsonArray = new JSONArray(response);
            // An empty array gives an empty list, never null, so callers can iterate without a
            // null check.
            if (jsonArray.length() <= 0) {
                return result;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                OrgInfo info = new OrgInfo();
                info.parentId = json.optString("parentId");
                // A blank parentId is stored as an empty string, so every entry ends up with a
                // non-null parentId.
                if (StringUtils2.isBlank(info.parentId)) {
                    info.parentId = "";
                }
                info.id = json.optString("id");
                info.name = json.optString("orgName");
                info.weight = json.optString("weights");
                info.isLeaf = json.optBoolean("isLeaf");
                String count = json.optString("personCount");
                if (count != null) {
                    info.personCount = count;
                }
                // businessUnit falls back to "0" when the key is absent from the entry.
                info.businessUnit = json.optString("businessUnit", "0");
                result.add(info);
            }
            return result;
        } catch (Exception e) {
            throw new ParseException(e);
        }
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void seteId(String eId) {
        this.eId = eId;
    }
}
