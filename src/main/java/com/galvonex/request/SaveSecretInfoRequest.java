package com.galvonex.request;

import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves a department's settings: its name, its managers (adminUserId, ids joined by commas), whether it is hidden ("1") and
 * from whom, whether it is visible only to some ("1") and to whom (person ids joined by commas).
 */
public class SaveSecretInfoRequest extends PureJSONRequest<Void> {
    private String eid;
    private String orgId;
    private String orgName;
    private String adminUserId;
    private String hidetype;
    private String hidePerson;
    private String visitype;
    private String visiPerson;

    public SaveSecretInfoRequest(Response.Listener<Void> listener) {
        super(UrlUtils.buildUrl("openaccess/org/saveSecretInfo"), listener);
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setAdminUserId(String adminUserId) {
        this.adminUserId = adminUserId;
    }

    public void setHidetype(String hidetype) {
        this.hidetype = hidetype;
    }

    public void setHidePerson(String hidePerson) {
        this.hidePerson = hidePerson;
    }

    public void setVisitype(String visitype) {
        this.visitype = visitype;
    }

    public void setVisiPerson(String visiPerson) {
        this.visiPerson = visiPerson;
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().put("eid", eid).put("orgId", orgId).put("orgName", orgName)
                .put("adminUserId", adminUserId).put("hidetype", hidetype).put("hidePerson", hidePerson)
                .put("visitype", visitype).put("visiPerson", visiPerson).toString();
    }

    @Override
    protected Void parse(String data) {
        return null;
    }
}
