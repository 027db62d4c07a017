package com.galvonex.request;

import com.dornemex.eas.eclite.model.PersonInfo;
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
 * The details of several people by id (the ids: a JSON array, as text), with the sender's token;
 * the same endpoint as openserver.PersonInfoRequest.
 */
public class GetPersonInfoRequest extends PureJSONRequest<List<PersonInfo>> {
    private String token;
    private String ids;

    public GetPersonInfoRequest(Response.Listener<List<PersonInfo>> listener) {
        super(UrlUtils.buildUrl("openaccess/user/personInfos"), listener);
    }

    public void setParams(String token, String ids) {
        this.token = token;
        this.ids = ids;
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().put("token", token).put("ids", ids).toString();
    }

    @Override
    protected List<PersonInfo> parse(String data) throws ParseException {
        try {
            JSONArray array = new JSONArray(data);
            List<PersonInfo> persons = new ArrayList<>();
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                persons.add(gson.fromJson(array.getJSONObject(i).toString(), PersonInfo.class));
            }
            return persons;
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }
}
