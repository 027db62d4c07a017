package com.galvonex.request;

import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** An admin (or a manager allowed to) renames a colleague. */
public class ChangeNameByManageRequest extends PureJSONRequest<Void> {
    private final String token;
    private final String personId;
    private final String name;

    public ChangeNameByManageRequest(String token, String personId, String name, Response.Listener<Void> listener) {
        super(UrlUtils.buildUrl("openaccess/user/changeNameByManage"), listener);
        this.token = token;
        this.personId = personId;
        this.name = name;
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().put("token", token).put("personId", personId).put("name", name).toString();
    }

    @Override
    protected Void parse(String data) {
        return null;
    }
}
