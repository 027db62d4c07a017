package app.search;

import static org.junit.Assert.assertEquals;

import com.galvonex.room.base.AppCacheDatabase;
import com.galvonex.room.search.SearchHistory;
import com.galvonex.search.entity.SearchInfo;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.domain.KdFileInfo;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class SearchHistoryRepositoryTest {

    @Before
    public void open() {
        AppCacheDatabase.open(RuntimeEnvironment.getApplication(), "u1");
    }

    @After
    public void close() {
        AppCacheDatabase.close();
    }

    private static SearchInfo fileHit(String fileId) {
        SearchInfo info = new SearchInfo();
        info.searchType = SearchInfo.TYPE_FILE;
        info.fileInfo = new KdFileInfo(fileId, fileId + ".pdf", "pdf", 10, "owner");
        return info;
    }

    private static List<SearchHistory> rows() {
        androidx.lifecycle.LiveData<List<SearchHistory>> data =
                AppCacheDatabase.searchHistoryDao().queryByTypes(Arrays.asList(SearchInfo.TYPE_FILE, 0));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return data.getValue();
    }

    @Test
    public void theSameHitIsRememberedOnceUnderItsLatestKeyword() {
        SearchHistoryRepository.INSTANCE.saveSearchKeyword("bud", fileHit("f1")).blockingAwait();
        SearchHistoryRepository.INSTANCE.saveSearchKeyword("budget", fileHit("f1")).blockingAwait();
        SearchHistoryRepository.INSTANCE.saveSearchKeyword("plan", fileHit("f2")).blockingAwait();
        // a keyword alone is remembered under the keyword
        SearchHistoryRepository.INSTANCE.saveSearchKeyword("notes", new SearchInfo()).blockingAwait();
        List<SearchHistory> rows = rows();
        assertEquals(3, rows.size());
        SearchHistory f1 = rows.stream().filter(r -> "f1".equals(r.searchInfoId)).findFirst().get();
        assertEquals("budget", f1.keyWord);
        assertEquals("f1.pdf", f1.searchInfo.fileInfo.getFileName());
    }

    @Test
    public void clearingAndDeletingReportMinusOneAndRemoveTheRows() {
        SearchHistoryRepository.INSTANCE.saveSearchKeyword("a", fileHit("f1")).blockingAwait();
        SearchHistoryRepository.INSTANCE.saveSearchKeyword("b", fileHit("f2")).blockingAwait();
        assertEquals(Integer.valueOf(-1), SearchHistoryRepository.INSTANCE.deleteHistoriesObservable(rows().subList(0, 1)).blockingFirst());
        assertEquals(1, rows().size());
        assertEquals(Integer.valueOf(-1), SearchHistoryRepository.INSTANCE.clearAllHistory().blockingFirst());
        assertEquals(0, rows().size());
    }
}
