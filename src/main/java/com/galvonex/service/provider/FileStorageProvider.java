/*
 * Registers a file storage service under the name "FileStorage". A single shared anonymous
 * implementation builds a new AdvancedBusinessInvoker on each call and fetches the local source
 * from the DownloadSourceProvider singleton.
 */
package com.galvonex.service.provider;

import android.content.Context;

import com.galvonex.android.service.IFileStorageService;
import com.galvonex.android.service.base.IYzjProvider;

import tm.AdvancedBusinessInvoker;
import tm.DownloadSourceProvider;

public class FileStorageProvider implements IYzjProvider<IFileStorageService> {

    private IFileStorageService mFileStorageService = new IFileStorageService() {
        @Override
        public Object getAdvancedBusinessInvoker() {
            return new AdvancedBusinessInvoker();
        }

        @Override
        public Object getUserTeamAssociatedDownloadLocalSource() {
            return DownloadSourceProvider.getInstance().getLocalSource();
        }
    };

    @Override
    public IFileStorageService newService(Context context) {
        // Every call returns the same instance and ignores the context, so all callers share one
        // service object; applyOptions below does nothing.
        return mFileStorageService;
    }

    @Override
    public void applyOptions(Context context) {

    }

    @Override
    public String getServiceName() {
        return "FileStorage";
    }

}
