package com.galvonex.android.service;

import com.galvonex.android.service.base.IYzjService;

/**
 * The file storage service ("FileStorage" of the ServiceLocator): the invoker of the storage's
 * business calls and the local source that downloads of the user's team go to.
 */
public interface IFileStorageService extends IYzjService {
    Object getAdvancedBusinessInvoker();

    Object getUserTeamAssociatedDownloadLocalSource();
}
