/*
 * Keeps a local database cache of apps. Category lists are flattened and filtered on an IO thread
 * before a bulk save, and single entries are refreshed while keeping their cached category fields.
 * The cache can also be cleared, queried by id, counted or observed as LiveData. The async writers
 * discard their subscriptions, so callers get no completion signal.
 */
package app.appcenter

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import com.galvonex.newappcenter.data.AppSortedEntity
import com.galvonex.room.appcenter.AppEntity
import com.galvonex.room.base.AppCacheDatabase
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import logging.Logger

/**
 * 应用中心缓存管理，缓存的内容主要是全量的应用
 */
object AppCacheManager {

    @SuppressLint("CheckResult")
    fun cacheAppCategories(appCategoryList: List<AppSortedEntity>) {
        // The list reaches saveAppsToCache as both arguments, but only the first parameter is
        // read, and the work runs on the IO scheduler.
        Observable.just(appCategoryList)
            .subscribeOn(Schedulers.io())
            .subscribe { saveAppsToCache(appCategoryList, it) }
    }

    private fun saveAppsToCache(appCategoryList: List<AppSortedEntity>, list: List<AppSortedEntity>) {
        val cacheList: MutableList<AppEntity> = mutableListOf()
        appCategoryList.forEach {
            it.apps.forEach { app ->
                // 只缓存 supportType 为 -1 或含有 4 标志位的应用
                if (app.supportType != -1 && app.supportType and 4 != 4) {
                    // Skips only this app, like continue; for example supportType 5 has bit 4 and
                    // is kept, 3 is skipped, and -1 is kept.
                    return@forEach
                }
                // The caller's own entity object is flagged and then queued for saving.
                app.isAppCenterShow = true
                cacheList.add(app)
            }
        }
        Logger.log("appCenterModule", "apps cache. list size=${cacheList.size}")
        AppCacheDatabase.getInstance().saveAll(cacheList)
    }

    @SuppressLint("CheckResult")
    fun refreshAppCacheAsync(appEntity: AppEntity) {
        Completable
            .fromAction { refreshAppCache(appEntity) }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    private fun refreshAppCache(appEntity: AppEntity) {
        val local = AppCacheDatabase.getInstance().query(appEntity.appId)
        // A cached row wins for the category, seq and hidden fields, so a refresh keeps them;
        // without one, the entity is saved as passed.
        if (local != null) {
            appEntity.apply {
                categoryName = local.categoryName
                categoryId = local.categoryId
                gseq = local.gseq
                seq = local.seq
                cseq = local.cseq
                hidden = local.hidden
                isAppCenterShow = local.isAppCenterShow
            }
        }
        Logger.log("appCenterModule", "appid=${appEntity.appId} , cache refresh")
        AppCacheDatabase.getInstance().save(appEntity)
    }

    @SuppressLint("CheckResult")
    fun clearAppCacheAsync() {
        Completable
            .fromAction { clearAppCache() }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    private fun clearAppCache() {
        AppCacheDatabase.getInstance().clear()
    }

    @JvmStatic
    fun getAppById(appId: String): AppEntity? {
        return AppCacheDatabase.getInstance().query(appId)
    }

    fun getAppListLiveData(): LiveData<List<AppEntity>> {
        return AppCacheDatabase.getInstance().queryAllLiveData()
    }

    fun getAppCount(): Int = AppCacheDatabase.getInstance().count()
}
