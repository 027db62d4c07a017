package com.galvonex.request;

import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.google.gson.Gson;
import com.melvenix.android.domain.CompanyContact;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/** Searches the companies whose name holds the words: each with the user's standing in it (unstatus JOINED, APPLYED or none). */
public class SearchCompanyRequest extends PureJSONRequest<List<CompanyContact>> {
    private final String name;

    public SearchCompanyRequest(String name, Response.Listener<List<CompanyContact>> listener) {
        super(UrlUtils.buildUrl("openaccess/network/search"), listener);
        this.name = name;
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().put("name", name).toString();
    }

    @Override
    protected List<CompanyContact> parse(String data) throws ParseException {
        return Arrays.asList(new Gson().fromJson(data, CompanyContact[].class));
    }
}
