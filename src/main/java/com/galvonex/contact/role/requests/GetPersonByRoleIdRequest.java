package com.galvonex.contact.role.requests;

import com.galvonex.contact.domain.RolePersonInfo;
import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The people who hold a role of an app in a company: posts eid, appId and roleId. */
public class GetPersonByRoleIdRequest extends PureJSONRequest<List<RolePersonInfo>> {
    private String appId;
    private String eid;
    private String roleId;

    public GetPersonByRoleIdRequest(Response.Listener<List<RolePersonInfo>> listener) {
        super(UrlUtils.buildUrl("openaccess/role/getpersonbyroleid"), listener);
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().put("eid", eid).put("appId", appId).put("roleId", roleId).toString();
    }

    @Override
    protected List<RolePersonInfo> parse(String data) throws ParseException {
        try {
            JSONArray array = new JSONArray(data);
            List<RolePersonInfo> result = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                RolePersonInfo person = new RolePersonInfo();
                person.setId(json.optString("id"));
                person.setName(json.optString("name"));
                person.setDepartment(json.optString("department"));
                person.setJobTitle(json.optString("jobTitle"));
                result.add(person);
            }
            return result;
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }
}
