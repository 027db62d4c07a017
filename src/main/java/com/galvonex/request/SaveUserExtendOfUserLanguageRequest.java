package com.galvonex.request;

import com.galvonex.language.LanguageManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Tells the server the language the user picked, so its messages come in that language. */
public class SaveUserExtendOfUserLanguageRequest extends PureJSONRequest<String> {

    public SaveUserExtendOfUserLanguageRequest(Response.Listener<String> listener) {
        super(UrlUtils.buildUrl("openaccess/user/saveUserLanguage"), listener);
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().put("language", LanguageManager.getLanguageValue()).toString();
    }

    @Override
    protected String parse(String data) {
        return data;
    }
}
