package searchrequest;

import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.Request;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.melvenix.android.domain.KdFileInfo;
import com.melvenix.android.util.UrlUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Searches the files stored on the server by name: one page of matches a call. */
public class SearchFileRequest extends Request<List<KdFileInfo>> {

    private final String keyword;
    private int page;
    private int pageSize = 20;

    public SearchFileRequest(String keyword) {
        this(keyword, null);
    }

    public SearchFileRequest(String keyword, Response.Listener<List<KdFileInfo>> listener) {
        super(POST, UrlUtils.buildUrl("docrest/file/search"), listener);
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setPage(int page, int pageSize) {
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("page", String.valueOf(page));
        params.put("count", String.valueOf(pageSize));
        params.put("networkId", com.melvenix.android.data.prefs.UserPrefs.getNetworkId()); // the company the user is in
        return params;
    }

    @Override
    protected List<KdFileInfo> parse(String data) throws ParseException {
        try {
            return new Gson().fromJson(data, new TypeToken<List<KdFileInfo>>() {}.getType());
        } catch (JsonParseException e) {
            throw new ParseException(e);
        }
    }
}
