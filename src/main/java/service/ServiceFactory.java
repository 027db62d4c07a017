package service;

import com.melvenix.android.bizservice.service.LightAppUploadAndDownloadService;

import services.DownloadManager;

/** Hands the light apps their shared services. */
public final class ServiceFactory {
    private ServiceFactory() {
    }

    public static LightAppUploadAndDownloadService getUploadAndDownloadService() {
        return DownloadManager.getLightAppUploadService();
    }
}
