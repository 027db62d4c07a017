package com.galvonex.contact.request;

import com.galvonex.contact.domain.PersonTeamInfo;
import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The companies the current person is active in: reads each one's eid, name and the person's
 * department there.
 */
public class GetActivePersonInfoRequest extends PureJSONRequest<List<PersonTeamInfo>> {

    public GetActivePersonInfoRequest(Response.Listener<List<PersonTeamInfo>> listener) {
        super(UrlUtils.buildUrl("openaccess/user/getactivepersoninfo"), listener);
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().toString();
    }

    @Override
    protected List<PersonTeamInfo> parse(String data) throws ParseException {
        try {
            JSONArray array = new JSONArray(data);
            List<PersonTeamInfo> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                PersonTeamInfo info = new PersonTeamInfo();
                info.seteId(o.optString("eid"));
                info.setCompanyName(o.optString("companyName"));
                info.setDepartment(o.optString("department"));
                list.add(info);
            }
            return list;
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }
}
