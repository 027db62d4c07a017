package com.galvonex.contact.request;

import com.dornemex.eas.eclite.model.PersonInfo;
import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvenix.android.util.UrlUtils;

import java.util.List;

/** The famous users recommended as outside friends. */
public class GetFamousExtUserRequest extends PureJSONRequest<List<PersonInfo>> {

    public GetFamousExtUserRequest(Response.Listener<List<PersonInfo>> listener) {
        super(UrlUtils.buildUrl("openaccess/extfriend/famous"), listener);
    }

    @Override
    public String getPureJSON() {
        return "{}";
    }

    @Override
    protected List<PersonInfo> parse(String data) throws ParseException {
        try {
            return new Gson().fromJson(data, new TypeToken<List<PersonInfo>>() {
            }.getType());
        } catch (RuntimeException e) {
            throw new ParseException(e);
        }
    }
}
