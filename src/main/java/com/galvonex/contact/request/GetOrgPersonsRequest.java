package com.galvonex.contact.request;

import com.dornemex.eas.eclite.model.PersonDetail;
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
 * One page of the people of an org: posts the org id, the first index and the page size, and
 * reads the people, whether more follow, and the org's count of people and its heads.
 */
public class GetOrgPersonsRequest extends PureJSONRequest<GetOrgPersonsRequest.Page> {

    public static class Page {
        public final List<PersonDetail> persons = new ArrayList<>();
        public boolean hasMore;
        /** The org's own name, empty when the server doesn't know the org. */
        public String orgName = "";
        /** How many people the org has, and its heads (manager 1), whatever page this is. */
        public int total;
        public final List<PersonDetail> managers = new ArrayList<>();
    }

    private final String orgId;
    private final int begin;
    private final int count;

    public GetOrgPersonsRequest(String orgId, int begin, int count, Response.Listener<Page> listener) {
        super(UrlUtils.buildUrl("openaccess/org/getorgpersons"), listener);
        this.orgId = orgId;
        this.begin = begin;
        this.count = count;
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().put("orgId", orgId).put("begin", begin).put("count", count).toString();
    }

    @Override
    protected Page parse(String data) throws ParseException {
        try {
            JSONObject json = new JSONObject(data);
            Page page = new Page();
            page.orgName = json.optString("orgName");
            // the org's people are of its department; its heads may be of another
            readPersons(json.optJSONArray("persons"), page.persons, page.orgName);
            readPersons(json.optJSONArray("managers"), page.managers, "");
            page.hasMore = json.optBoolean("hasMore");
            page.total = json.optInt("total");
            return page;
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }

    private static void readPersons(JSONArray persons, List<PersonDetail> into, String department) throws JSONException {
        for (int i = 0; persons != null && i < persons.length(); i++) {
            JSONObject p = persons.getJSONObject(i);
            PersonDetail person = new PersonDetail();
            person.id = p.optString("id");
            person.name = p.optString("name");
            person.jobTitle = p.optString("jobTitle");
            person.photoUrl = p.optString("photoUrl");
            person.defaultPhone = p.optString("defaultPhone");
            person.oid = p.optString("oid");
            person.wbUserId = p.optString("wbUserId");
            person.manager = p.optInt("manager");
            person.department = p.optString("department", department);
            into.add(person);
        }
    }
}
