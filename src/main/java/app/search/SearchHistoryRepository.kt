/*
 * Wraps the search-history DAO for callers. Writes and deletes are placed inside AsyncOperation or
 * Observable lambdas, so the database work runs when those are executed, not when the public
 * method is called. Reads return the DAO's LiveData as it is. Saving is an upsert keyed by the
 * search info's id.
 */
package app.search

import android.text.TextUtils
import androidx.lifecycle.LiveData
import io.reactivex.Completable as AsyncOperation
import io.reactivex.Emitter
import io.reactivex.Observable
import com.galvonex.room.base.AppCacheDatabase
import com.galvonex.room.search.SearchHistory
import com.galvonex.search.entity.SearchInfo

object SearchHistoryRepository {
    private fun deleteHistoriesAndEmit(list: List<SearchHistory>, e: Emitter<Int>) {
        AppCacheDatabase.searchHistoryDao().deleteList(list)
        // Emits a fixed -1, not a count of deleted rows, then completes. Subscribers get exactly
        // one item per run.
        e.onNext(-1)
        e.onComplete()
    }

    private fun clearHistoriesAndEmit(emitter: Emitter<Int>) {
        AppCacheDatabase.searchHistoryDao().deleteAll()
        emitter.onNext(-1)
        emitter.onComplete()
    }

    private fun saveSearchInfo(searchInfo: SearchInfo, key: String) {
        val searchInfoId = searchInfo.getSearchInfoId(key)
        // A null or empty id means nothing is stored.
        if (TextUtils.isEmpty(searchInfoId)) return

        // If a row already has this id, it is updated in place instead of adding a second row. Its
        // time, keyword and info are all replaced.
        val history = AppCacheDatabase.searchHistoryDao().queryBySearchInfoId(searchInfoId)
        if (history == null) {
            val searchHistory = SearchHistory(
                null,
                key,
                System.currentTimeMillis(),
                searchInfo.searchType,
                searchInfoId,
                searchInfo
            )
            AppCacheDatabase.searchHistoryDao().insert(searchHistory)
        } else {
            history.updateTime = System.currentTimeMillis()
            history.keyWord = key
            history.searchInfo = searchInfo
            AppCacheDatabase.searchHistoryDao().update(history)
        }
    }

    private fun removeHistory(searchHistory: SearchHistory) {
        AppCacheDatabase.searchHistoryDao().delete(searchHistory)
    }

    private fun removeHistories(list: List<SearchHistory>) {
        AppCacheDatabase.searchHistoryDao().deleteList(list)
    }

    fun saveSearchKeyword(keyWord: String, searchInfo: SearchInfo): AsyncOperation {
        // The DAO call sits inside the lambda, so building this operation touches no database.
        return AsyncOperation.fromAction {
            saveSearchInfo(searchInfo, keyWord)
        }
    }

    fun deleteHistory(searchHistory: SearchHistory): AsyncOperation {
        return AsyncOperation.fromAction {
            removeHistory(searchHistory)
        }
    }

    fun deleteHistories(list: List<SearchHistory>): AsyncOperation {
        return AsyncOperation.fromAction {
            removeHistories(list)
        }
    }

    /**
     * Same delete as deleteHistories, but it reports through the -1 emission.
     */
    fun deleteHistoriesObservable(list: List<SearchHistory>): Observable<Int> {
        return Observable.create {
            deleteHistoriesAndEmit(list, it)
        }
    }

    fun getHistoriesByType(searchTypes: List<Int>): LiveData<List<SearchHistory>> {
        return AppCacheDatabase.searchHistoryDao().queryByTypes(searchTypes)
    }

    fun clearAllHistory(): Observable<Int> {
        return Observable.create {
            clearHistoriesAndEmit(it)
        }
    }
}
