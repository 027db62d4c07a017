package search;

import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.galvonex.search.entity.SearchInfo;
import com.google.gson.Gson;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import searchfilter.SearchFilter;
import searchhost.ActivityHost;
import searchhost.SearchExtra;

/**
 * Searches the company's people (colleagues and external friends, as the param asks) on the server
 * and hands the hits that pass the filter to its host. A result for a keyword that has since been
 * replaced is dropped.
 */
public class SearchLoader {
    private final ActivityHost host;
    private SearchParam param;
    private SearchFilter filter = new SearchFilter(0);
    private String current;
    private boolean started;

    public SearchLoader(ActivityHost host, SearchParam param) {
        this.host = host;
        this.param = param;
    }

    public void start() {
        started = true;
    }

    public void setParam(SearchParam param) {
        this.param = param;
    }

    public void setFilter(SearchFilter filter) {
        this.filter = filter == null ? new SearchFilter(0) : filter;
        if (current != null) {
            search(current);
        }
    }

    public void search(final String keyword) {
        if (keyword != null && !keyword.equals(current)) {
            filter = new SearchFilter(0); // a new keyword searches every kind again
        }
        current = keyword;
        if (!started || keyword == null || keyword.trim().isEmpty()) {
            return;
        }
        NetManager.getInstance().sendRequest(new SearchRequest(param, keyword, new Response.Listener<List<SearchInfo>>() {
            @Override
            protected void onSuccess(List<SearchInfo> hits) {
                if (!keyword.equals(current) || host.isActivityFinished()) {
                    return;
                }
                List<SearchInfo> kept = new ArrayList<>();
                List<SearchInfo> more = new ArrayList<>();
                Map<Integer, Integer> perKind = new HashMap<>();
                // unless 查看更多 asked for one kind, show displayCount hits of each kind, then a row of the kind alone
                boolean overview = filter.keepsAll() && param.getDisplayCount() > 0;
                for (SearchInfo hit : hits) {
                    if (filter.accept(hit) && (param.isShowMe() || hit.person == null || !Me.get().isCurrentMe(hit.person.id))) {
                        Integer shown = perKind.get(hit.searchType);
                        perKind.put(hit.searchType, shown = shown == null ? 1 : shown + 1);
                        if (!overview || shown <= param.getDisplayCount()) {
                            kept.add(hit);
                        } else if (shown == param.getDisplayCount() + 1) {
                            SearchInfo row = new SearchInfo();
                            row.searchType = hit.searchType;
                            more.add(row);
                        }
                    }
                }
                SearchExtra extra = new SearchExtra();
                extra.total = kept.size();
                kept.addAll(more);
                host.onSearchExtra(extra);
                host.onSearchResult(0, kept, keyword, false);
            }

            @Override
            protected void onFail(NetworkException exception) {
                if (keyword.equals(current) && !host.isActivityFinished()) {
                    host.onSearchResult(0, new ArrayList<SearchInfo>(), keyword, false);
                }
            }
        }));
    }

    /** The search on the server: the keyword and the kinds asked for, the hits with their kind. */
    static final class SearchRequest extends PureJSONRequest<List<SearchInfo>> {
        private final SearchParam param;
        private final String keyword;

        SearchRequest(SearchParam param, String keyword, Response.Listener<List<SearchInfo>> listener) {
            super(UrlUtils.buildUrl("openaccess/user/search"), listener);
            this.param = param;
            this.keyword = keyword;
        }

        @Override
        public String getPureJSON() throws JSONException {
            return new JSONObject().put("keyword", keyword.trim())
                    .put("colleague", param.isSearchColleague())
                    .put("extFriend", param.isSearchExtFriend())
                    .put("count", param.getDisplayCount() > 0 ? Integer.MAX_VALUE : param.getPageSize() > 0 ? param.getPageSize() : 20).toString();
        }

        @Override
        protected List<SearchInfo> parse(String data) throws ParseException {
            try {
                JSONArray array = new JSONArray(data);
                List<SearchInfo> hits = new ArrayList<>();
                Gson gson = new Gson();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    SearchInfo info = new SearchInfo();
                    info.searchType = item.optInt("searchType", SearchParam.TYPE_COLLEAGUE);
                    info.person = gson.fromJson(item.getJSONObject("person").toString(), PersonDetail.class);
                    hits.add(info);
                }
                return hits;
            } catch (JSONException e) {
                throw new ParseException(e);
            }
        }
    }
}
