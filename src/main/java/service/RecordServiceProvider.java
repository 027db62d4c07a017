package service;

import com.melvenix.android.bizservice.IRecordService;

import services.DownloadManager;

/** The light apps' one voice recorder. */
public final class RecordServiceProvider {
    private RecordServiceProvider() {
    }

    public static IRecordService get() {
        return DownloadManager.getRecordService();
    }
}
