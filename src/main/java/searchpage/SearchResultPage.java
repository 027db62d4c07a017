package searchpage;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.message.openserver.MsgListRequest;
import com.dornemex.eas.eclite.message.openserver.MsgListResponse;
import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.model.RecMessageItem;
import com.dornemex.eas.eclite.support.net.NetworkClient;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.room.search.SearchHistory;
import com.galvonex.search.base.SearchBaseFragment;
import com.galvonex.search.entity.SearchInfo;
import com.melvenix.android.dao.XTMessageDataHelper;
import com.melvenix.android.domain.KdFileInfo;
import com.melvenix.android.ui.view.LoadingFooter;
import com.nbg.melvenix.client.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.file.FileOpener;
import app.search.SearchHistoryRepository;
import app.util.ActivityLauncher;
import executor.AppExecutors;
import io.reactivex.schedulers.Schedulers;
import search.SearchLoader;
import search.SearchParam;
import searchevent.HistorySearchClickEvent;
import searchevent.SearchItemMoreClickEvent;
import searchhost.ActivityHost;
import searchhost.SearchExtra;
import searchrecord.SearchRecordManager;
import store.LoginDataStore;

/**
 * A search page over one or more sections: colleagues (120) and external contacts (410) on the
 * server, the chats kept on the device (210), the user's chat messages (220) and the server's files
 * (310). The overview page shows each section's first three hits and a "more" row that turns to
 * the section's own page; with an empty box it lists the remembered searches. A section's own page
 * shows a page of hits and, when there may be more, a "more" row that loads a longer page.
 */
public class SearchResultPage extends SearchBaseFragment {
    public static final int COLLEAGUE = 120;
    public static final int GROUP = 210;
    public static final int MESSAGE = 220;
    public static final int FILE = 310;
    public static final int EXT_CONTACT = 410;
    static final int HISTORY = -1;
    private static final int OVERVIEW_COUNT = 3;
    private static final int PAGE_SIZE = 20;

    private int[] codes;
    private int limit = PAGE_SIZE;
    private boolean hasMore;
    private final Handler handler = new Handler(Looper.getMainLooper());

    static SearchResultPage create(int... codes) {
        SearchResultPage page = new SearchResultPage();
        Bundle args = new Bundle();
        args.putIntArray("codes", codes);
        page.setArguments(args);
        return page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        codes = getArguments().getIntArray("codes");
    }

    private boolean isOverview() {
        return codes.length > 1;
    }

    @Override
    protected void runSearch(final String keyword) {
        final int count = isOverview() ? OVERVIEW_COUNT + 1 : limit;
        final Map<Integer, List<Row>> sections = new LinkedHashMap<>();
        for (final int code : codes) {
            Section answer = new Section() {
                @Override
                public void found(List<Row> hits) {
                    sections.put(code, hits);
                    if (sections.size() == codes.length) {
                        showSections(keyword, sections, count);
                    }
                }
            };
            switch (code) {
                case COLLEAGUE:
                case EXT_CONTACT:
                    searchPeople(code, keyword, count, answer);
                    break;
                case GROUP:
                    searchGroups(keyword, count, answer);
                    break;
                case MESSAGE:
                    searchMessages(keyword, count, answer);
                    break;
                default:
                    searchFiles(keyword, count, answer);
                    break;
            }
        }
    }

    private void showSections(String keyword, Map<Integer, List<Row>> sections, int count) {
        List<Row> rows = new ArrayList<>();
        hasMore = false;
        for (int code : codes) {
            List<Row> hits = sections.get(code);
            boolean more = hits.size() >= count;
            hasMore |= more;
            if (isOverview()) {
                rows.addAll(hits.subList(0, Math.min(OVERVIEW_COUNT, hits.size())));
                if (more) {
                    SearchRecordManager.getInstance().record(code, keyword);
                }
            } else {
                rows.addAll(hits);
            }
            if (more) {
                rows.add(new Row(getString(R.string.search_more, getString(sectionName(code))), null, code, null));
            }
        }
        showRows(keyword, rows);
    }

    private static int sectionName(int code) {
        switch (code) {
            case COLLEAGUE:
                return R.string.search_section_colleague;
            case GROUP:
                return R.string.search_section_group;
            case MESSAGE:
                return R.string.search_section_message;
            case EXT_CONTACT:
                return R.string.search_section_ext;
            default:
                return R.string.search_section_file;
        }
    }

    @Override
    public void loadPage(int code) {
        limit += PAGE_SIZE;
        search(keyword);
    }

    @Override
    public boolean hasMoreData() {
        return hasMore;
    }

    @Override
    public void search(String keyword) {
        if (!TextUtils.equals(this.keyword, keyword == null ? "" : keyword.trim())) {
            limit = PAGE_SIZE;
        }
        super.search(keyword);
    }

    /** The overview's empty box lists the remembered searches, latest first. */
    @Override
    protected void showIdle() {
        super.showIdle();
        if (!isOverview() || getView() == null) {
            return;
        }
        List<Integer> types = new ArrayList<>();
        for (int code : codes) {
            types.add(code);
        }
        SearchHistoryRepository.INSTANCE.getHistoriesByType(types).observe(getViewLifecycleOwner(),
                new Observer<List<SearchHistory>>() {
                    @Override
                    public void onChanged(List<SearchHistory> histories) {
                        if (!TextUtils.isEmpty(keyword)) {
                            return;
                        }
                        List<Row> rows = new ArrayList<>();
                        java.util.Set<String> shown = new java.util.HashSet<>(); // two hits tapped for one keyword are one search
                        for (SearchHistory history : histories) {
                            if (shown.add(history.searchType + ":" + history.keyWord)) {
                                rows.add(new Row(history.keyWord, getString(sectionName(history.searchType)), HISTORY, history));
                            }
                        }
                        setRows(rows);
                    }
                });
    }

    @Override
    protected void onRowClick(Row row) {
        Activity activity = getHostActivity();
        if (row.code == HISTORY) {
            SearchHistory history = (SearchHistory) row.data;
            EventBus.getDefault().post(new HistorySearchClickEvent(history.searchType, history.keyWord));
            return;
        }
        if (row.data == null) {
            EventBus.getDefault().post(new SearchItemMoreClickEvent(row.code));
            return;
        }
        SearchInfo info = new SearchInfo();
        info.searchType = row.code;
        if (row.data instanceof PersonDetail) {
            info.person = (PersonDetail) row.data;
            ActivityLauncher.openPersonDetail(activity, info.person);
        } else if (row.data instanceof KdFileInfo) {
            info.fileInfo = (KdFileInfo) row.data;
            FileOpener.open(activity, info.fileInfo, info.fileInfo.getGroupId());
        } else if (row.data instanceof Group) {
            ActivityLauncher.openChat(activity, ((Group) row.data).groupId, null, null);
        } else {
            RecMessageItem message = (RecMessageItem) row.data;
            ActivityLauncher.openChat(activity, message.groupId, message.msgId, null);
        }
        SearchHistoryRepository.INSTANCE.saveSearchKeyword(keyword, info).subscribeOn(Schedulers.io()).subscribe();
    }

    private interface Section {
        void found(List<Row> hits);
    }

    private static boolean matches(String text, String keyword) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    private void searchPeople(final int code, final String keyword, int count, final Section answer) {
        SearchParam param = new SearchParam();
        param.setSearchColleague(code == COLLEAGUE);
        param.setSearchExtFriend(code == EXT_CONTACT);
        param.setPageSize(count);
        SearchLoader loader = new SearchLoader(new ActivityHost() {
            @Override
            public void onSearchResult(int index, List<SearchInfo> data, String key, boolean screenSearch) {
                List<Row> hits = new ArrayList<>();
                for (SearchInfo info : data) {
                    hits.add(new Row(info.person.name, info.person.department, code, info.person));
                }
                answer.found(hits);
            }

            @Override
            public void onSearchExtra(SearchExtra extra) {
            }

            @Override
            public void onMoreSearchResult(List<SearchInfo> data, String key) {
            }

            @Override
            public void onLoadingStateChanged(LoadingFooter.State state) {
            }

            @Override
            public void onSearchReset() {
            }

            @Override
            public boolean isActivityFinished() {
                return getHostActivity() == null || getHostActivity().isFinishing();
            }
        }, param);
        loader.start();
        loader.search(keyword);
    }

    private void searchGroups(String keyword, int count, Section answer) {
        List<Row> hits = new ArrayList<>();
        for (Group group : new XTMessageDataHelper(getHostActivity()).queryAll()) {
            if (hits.size() < count && matches(group.groupName, keyword)) {
                hits.add(new Row(group.groupName, null, GROUP, group));
            }
        }
        answer.found(hits);
    }

    private void searchMessages(final String keyword, final int count, final Section answer) {
        final MsgListRequest request = new MsgListRequest();
        request.userId = LoginDataStore.getInstance().getUserId();
        request.networkId = com.melvenix.android.data.prefs.UserPrefs.getNetworkId(); // the chats of the company the user is in, as the chat list
        AppExecutors.background().execute(new Runnable() {
            @Override
            public void run() {
                MsgListResponse response = new MsgListResponse();
                NetworkClient.sendSync(request, response);
                final List<Row> hits = new ArrayList<>();
                // latest first
                for (int i = response.messages.size() - 1; i >= 0 && hits.size() < count; i--) {
                    RecMessageItem message = response.messages.get(i);
                    if (matches(message.content, keyword)) {
                        Group group = Cache.getGroup(message.groupId);
                        hits.add(new Row(message.content, group == null ? message.groupId : group.groupName, MESSAGE, message));
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        answer.found(hits);
                    }
                });
            }
        });
    }

    private void searchFiles(String keyword, int count, final Section answer) {
        searchrequest.SearchFileRequest request = new searchrequest.SearchFileRequest(keyword,
                new Response.Listener<List<KdFileInfo>>() {
                    @Override
                    protected void onSuccess(List<KdFileInfo> files) {
                        List<Row> hits = new ArrayList<>();
                        for (KdFileInfo file : files) {
                            hits.add(new Row(file.getFileName(), file.getOwnerName(), FILE, file));
                        }
                        answer.found(hits);
                    }

                    @Override
                    protected void onFail(NetworkException exception) {
                        answer.found(new ArrayList<Row>());
                    }
                });
        request.setPage(0, count);
        NetManager.getInstance().sendRequest(request);
    }
}
