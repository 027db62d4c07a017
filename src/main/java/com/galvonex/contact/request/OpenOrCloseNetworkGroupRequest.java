package com.galvonex.contact.request;

import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Opens the company's all-members group (answers its group id) or closes the one given. */
public class OpenOrCloseNetworkGroupRequest extends PureJSONRequest<String> {
    private String groupId;
    private boolean open;

    public OpenOrCloseNetworkGroupRequest(Response.Listener<String> listener) {
        super(UrlUtils.buildUrl("openaccess/navorg/networkGroup"), listener);
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setOpenOrClose(boolean open) {
        this.open = open;
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().put("groupId", groupId == null ? "" : groupId).put("open", open).toString();
    }

    @Override
    protected String parse(String data) throws ParseException {
        return data == null || "null".equals(data) ? "" : data;
    }
}
