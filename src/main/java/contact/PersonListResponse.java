package contact;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The people a PersonListRequest asked for, as the server lists them in "data". */
public class PersonListResponse extends NetResponse {
    public List<PersonDetail> persons = new ArrayList<>();

    @Override
    protected void decode(JSONObject json) {
        JSONArray data = json.optJSONArray("data");
        if (data == null) {
            return;
        }
        Gson gson = new Gson();
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            if (item != null) {
                persons.add(gson.fromJson(item.toString(), PersonDetail.class));
            }
        }
    }
}
