package com.galvonex.request;

import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.galvonex.ui.activity.announcement.AnnouncementEntity;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists a group's announcements, newest first: count of them after lastId ("" for the first page).
 */
public class GetAnnouncementListRequest extends PureJSONRequest<List<AnnouncementEntity>> {

    private String groupId;
    private String lastId;
    private int count;

    public GetAnnouncementListRequest(Response.Listener<List<AnnouncementEntity>> listener) {
        super(UrlUtils.buildUrl("xuntong/ecLite/convers/announcement/list"), listener);
    }

    public void setParam(String groupId, String lastId, int count) {
        this.groupId = groupId;
        this.lastId = lastId;
        this.count = count;
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().put("groupId", groupId).put("lastId", lastId).put("count", count).toString();
    }

    @Override
    protected List<AnnouncementEntity> parse(String data) throws ParseException {
        try {
            JSONArray array = new JSONObject(data).optJSONArray("list");
            List<AnnouncementEntity> list = new ArrayList<>();
            for (int i = 0; array != null && i < array.length(); i++) {
                list.add(new AnnouncementEntity(array.getJSONObject(i)));
            }
            return list;
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }
}
