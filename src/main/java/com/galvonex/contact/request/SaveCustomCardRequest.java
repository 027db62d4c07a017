package com.galvonex.contact.request;

import com.dornemex.eas.eclite.model.Me;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Saves the signed-in person's name card: the company, department and job title shown, and its picture. */
public class SaveCustomCardRequest extends PureJSONRequest<Void> {
    private String companyName;
    private String department;
    private String extEid;
    private String picId;
    private String jobTitle;
    private String selectEid;

    public SaveCustomCardRequest(Response.Listener<Void> listener) {
        super(UrlUtils.buildUrl("openaccess/user/saveCustomCard"), listener);
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setExtEid(String extEid) {
        this.extEid = extEid;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setSelectEid(String selectEid) {
        this.selectEid = selectEid;
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().put("personId", Me.get().id).put("companyName", companyName)
                .put("department", department).put("extEid", extEid).put("picId", picId)
                .put("jobTitle", jobTitle).put("selectEid", selectEid).toString();
    }

    @Override
    protected Void parse(String data) {
        return null;
    }
}
