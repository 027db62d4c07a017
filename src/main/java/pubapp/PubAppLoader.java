package pubapp;

import com.dornemex.eas.eclite.model.CsPubAppInfo;
import com.dornemex.eas.eclite.support.net.NetworkClient;
import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Asks the server for a public account's set-up.
 */
public class PubAppLoader extends Request<CsPubAppInfo> {
    private final String pubId;
    private final String type;

    public interface Callback {
        void onResult(CsPubAppInfo appInfo);
    }

    public PubAppLoader(String pubId, String type, Response.Listener<CsPubAppInfo> listener) {
        super(GET, NetworkClient.getBaseUrl() + "openapi/pubacc/info", listener);
        this.pubId = pubId;
        this.type = type;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        params.put("pubId", pubId);
        params.put("type", type);
        return params;
    }

    @Override
    protected CsPubAppInfo parse(String data) throws ParseException {
        try {
            return CsPubAppInfo.fromJson(new JSONObject(data));
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }
}
