package com.galvonex.contact.cooperativespace.request;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.google.gson.Gson;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the people of a linked space, filtered by partner company (eid) and user type.
 */
public class LinkSpacePartnerUsersListRequest extends PureJSONRequest<List<PersonDetail>> {

    private String spaceId;
    private String partnerId;
    private String userType;
    private int page;
    private int size;

    public LinkSpacePartnerUsersListRequest(Response.Listener<List<PersonDetail>> listener) {
        super(UrlUtils.buildUrl("openaccess/space/partnerusers"), listener);
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().put("spaceId", spaceId).put("partnerId", partnerId)
                .put("userType", userType).put("page", page).put("size", size).toString();
    }

    @Override
    protected List<PersonDetail> parse(String data) throws ParseException {
        try {
            JSONArray array = new JSONArray(data);
            List<PersonDetail> persons = new ArrayList<>();
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                persons.add(gson.fromJson(array.getJSONObject(i).toString(), PersonDetail.class));
            }
            return persons;
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }
}
