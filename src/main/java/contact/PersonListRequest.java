package contact;

import com.dornemex.eas.eclite.support.net.NetRequest;

/** Asks for several people by id: personIds is a JSON array of ids, as text. */
public class PersonListRequest extends NetRequest {
    public String personIds;

    @Override
    public String getPath() {
        return "openaccess/user/personInfos";
    }

    @Override
    public String getBody() {
        return "{\"ids\":" + org.json.JSONObject.quote(personIds == null ? "[]" : personIds) + "}";
    }
}
