package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetResponse;
import com.melvenix.android.domain.IndustryBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The choices asked for: each with its code, id and name. */
public class IndustryListResponse extends NetResponse {
    public List<IndustryBean> industryList = new ArrayList<>();

    @Override
    protected void decode(JSONObject answer) throws Exception {
        JSONObject json = answer.optJSONObject("data") != null ? answer.optJSONObject("data") : answer;
        JSONArray list = json.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            IndustryBean bean = new IndustryBean();
            bean.id = getString(item, "id");
            bean.code = getString(item, "code");
            bean.name = getString(item, "name");
            industryList.add(bean);
        }
    }
}
