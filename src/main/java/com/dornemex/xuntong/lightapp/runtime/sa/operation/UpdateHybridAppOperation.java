/*
 * Checks the server for the enabled version of the current hybrid app and brings the local package
 * up to date. dispose needs an AccountInfoProvider and a WebAppUpdater from getImplFromArgs, then
 * sends GetEnableHybridAppReq with the user's open_eid and the appId. HybridAppResponse stores the
 * reply in HybridSpCache and compares it with the installed package from findMatchingVersion. A
 * match triggers updater.update only when the updater's version differs; a mismatch shows a
 * non-cancelable dialog whose confirm button downloads the package through updateHybridApp. The JS
 * call is answered as soon as the reply is handled, before any download.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Pair;

import com.dornemex.eas.eclite.model.Me;
import com.dornemex.xuntong.lightapp.runtime.sa.common.hybrid.entity.HybridApp;
import com.dornemex.xuntong.lightapp.runtime.sa.common.hybrid.entity.HybridSpItem;
import com.nbg.melvenix.client.R;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.GetEnableHybridAppReq;
import com.galvonex.ui.dialog.CommonDialog;
import download.HybridDownloader;
import hybrid.EnvConfig;
import hybrid.HybridSpCache;
import hybriddb.HybridAppDao;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import app.util.ResourceUtils;
import util.ToastUtils;
import webapp.AccountInfoProvider;
import webapp.WebAppUpdater;

import java.util.List;

public class UpdateHybridAppOperation extends BaseJsOperation {


    public UpdateHybridAppOperation(Activity env, Object... args) {
        super(env, args);
    }

    @Override
    public void dispose(JsRequest req, JsResponse resp) throws Exception {
        resp.setAsync(true);
        // A missing helper throws the runtime's IllegalArgumentException, with not_support_use
        // formatted with the interface name. An empty appId instead fails the call with an empty
        // message.
        AccountInfoProvider accountProvider = (AccountInfoProvider) getImplFromArgs(AccountInfoProvider.class);

        if (accountProvider == null) {
            throw new com.dornemex.xuntong.lightapp.runtime.sa.IllegalArgumentException(
                    ResourceUtils.formatString(R.string.not_support_use, "IActivityOperation"));
        }

        WebAppUpdater updateWebApp = (WebAppUpdater) getImplFromArgs(WebAppUpdater.class);

        if (updateWebApp == null) {
            throw new com.dornemex.xuntong.lightapp.runtime.sa.IllegalArgumentException(
                    ResourceUtils.formatString(R.string.not_support_use, "IUpdateWebApp"));
        }
        String appId = accountProvider.getAppId();
        if (TextUtils.isEmpty(appId)) {
            resp.fail("");
            return;
        }

        // The listener holds everything the reply needs: this operation for the version lookup and
        // the dialog, the appId, the updater, and the JS response it answers.
        GetEnableHybridAppReq getEnableHybridAppReq = new GetEnableHybridAppReq(new HybridAppResponse(this, appId, updateWebApp, resp));
        getEnableHybridAppReq.setEId(Me.get().open_eid);
        getEnableHybridAppReq.setAppId(appId);
        NetManager.getInstance().sendRequest(getEnableHybridAppReq);
    }

    /**
     * onSuccess and onFail each answer the JS response exactly once.
     */
    class HybridAppResponse extends Response.Listener<GetEnableHybridAppReq.ResponseData> {
        final UpdateHybridAppOperation operation;
        final String appId;
        final WebAppUpdater updater;
        final JsResponse response;

        HybridAppResponse(UpdateHybridAppOperation operation, String appId, WebAppUpdater updater, JsResponse response) {
            this.operation = operation;
            this.appId = appId;
            this.updater = updater;
            this.response = response;
        }

        @Override
        protected void onSuccess(GetEnableHybridAppReq.ResponseData responseData) {
            // A reply counts only when it is non-null and has a non-empty appIndex. Otherwise the
            // call fails with "getEnableHybridApp failed".
            if (responseData != null && !TextUtils.isEmpty(responseData.getAppIndex())) {
                //更新混合应用
                final int latestVersion = responseData.getVer();
                int latestChannel = responseData.getChannel();
                //保存到缓存
                HybridSpItem hybridSpItem = HybridSpCache.get(appId);
                hybridSpItem.version = responseData.getVer();
                hybridSpItem.channel = responseData.getChannel();
                hybridSpItem.titlePbColor = responseData.getTitlePbColor();
                hybridSpItem.titleBgColor = responseData.getTitleBgColor();
                HybridSpCache.put(appId, hybridSpItem);

                // Suppose the installed packages are (3,1) and (5,2). A reply of version 5,
                // channel 2 matches (5,2), so only updater.update can run, and only if the updater
                // is not already at 5. A reply of version 6, channel 2 finds no match, falls back
                // to (3,1) and shows the dialog.
                Pair<Integer, Integer> versions = operation.findMatchingVersion(appId, latestVersion, latestChannel);
                if (latestVersion == versions.first && latestChannel == versions.second) {
                    if (updater.getVersion() != latestVersion) {
                        updater.update();
                    }
                } else {
                    operation.runOnMainThread(new UpgradeDialogRunnable(this, versions, latestVersion, responseData));
                }
                // Success is sent right after the check, so the page does not wait for the dialog
                // or the download.
                response.success(null);
            } else {
                response.fail("getEnableHybridApp failed");
            }
        }

        /**
         * Shown on the main thread. The dialog has only a confirm button and setCancelable(false),
         * and its message pairs the installed version (-1 when nothing is installed) with the
         * server version.
         */
        class UpgradeDialogRunnable implements Runnable {
            final HybridAppResponse response;
            final Pair versions;
            final int latestVersion;
            final GetEnableHybridAppReq.ResponseData data;

            UpgradeDialogRunnable(HybridAppResponse response, Pair versions, int latestVersion, GetEnableHybridAppReq.ResponseData data) {
                this.response = response;
                this.versions = versions;
                this.latestVersion = latestVersion;
                this.data = data;
            }

            @Override
            public void run() {
                new CommonDialog.Builder(response.operation.mActivity)
                        .setTitle("升级到最新版本")
                        .setMessage(String.format("当前应用版本:%d，线上最新版本:%d", versions.first, latestVersion))
                        .setCancelable(false)
                        .setPositiveButton(R.string.btn_dialog_ok, new UpgradeConfirmListener(this))
                        .show();

            }

            class UpgradeConfirmListener implements DialogInterface.OnClickListener {
                final UpgradeDialogRunnable runnable;

                UpgradeConfirmListener(UpgradeDialogRunnable runnable) {
                    this.runnable = runnable;
                }

                /**
                 * Confirm downloads the package described in the saved reply data, for the
                 * listener's appId and updater.
                 */
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    response.operation.updateHybridApp(response.appId, runnable.data, response.updater);
                }
            }
        }

        @Override
        protected void onFail(NetworkException exception) {
            response.fail(exception.getErrorMessage());
        }
    }

    /**
     * Downloads the package to a path from HybridDownloader.buildSavePath, built from the env
     * type, appId, version, channel and MD5; the size and MD5 also go to the downloader. On
     * success, updater.update runs on the main thread. On failure only a toast is shown, since the
     * JS call was answered earlier.
     */
    final void updateHybridApp(final String appId, final GetEnableHybridAppReq.ResponseData data, final WebAppUpdater updater) {
        String path = HybridDownloader.buildSavePath(EnvConfig.getInstance().getEnvType().name(),
                appId,
                data.getVer(),
                data.getChannel(),
                data.getMD5());
        HybridDownloader downloader = new HybridDownloader();
        downloader.download(data.getFileUrl(), path, data.getSize(), data.getMD5(), new HybridDownloader.Callback() {
            @Override
            public void onSuccess(String filePath) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (updater != null) {
                            updater.update();
                        }
                    }
                });

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFail(String error) {
                ToastUtils.show(mActivity, "更新失败");
            }
        });
    }

    /**
     * Picks an installed package for appId in the current env. When latestVersion is not -1, it
     * looks for a package whose version and channel both equal the server's, falling back to the
     * first package queryApps returns; when it is -1, it takes that first package straight away.
     * For example, packages (3,1) and (5,2) with latest (5,2) give (5,2), while latest (6,2) gives
     * (3,1).
     */
    final Pair<Integer, Integer> findMatchingVersion(String appId, int latestVersion, int latestChannel) {
        List<HybridApp> installedApps = HybridAppDao.queryApps(appId, EnvConfig.getInstance().getEnvType().name());
        HybridApp matchingApp = null;
        if (installedApps.size() > 0) {
            if (latestVersion != -1) {
                for (int i = 0; i < installedApps.size(); i++) {
                    if (installedApps.get(i).getVersion().intValue() == latestVersion
                            && installedApps.get(i).getChannel().intValue() == latestChannel) {
                        matchingApp = installedApps.get(i);
                        break;
                    }
                }
                if (matchingApp == null) {
                    matchingApp = installedApps.get(0);
                }
            } else {
                matchingApp = installedApps.get(0);
            }
        }

        // With no installed package, (-1, -1) is returned. The caller then shows the upgrade
        // dialog unless the server also sent -1 for both version and channel.
        Integer matchingVersion = -1;
        Integer matchingChannel = -1;
        if (matchingApp != null) {
            matchingVersion = matchingApp.getVersion();
            matchingChannel = matchingApp.getChannel();
        }
        return new Pair<>(matchingVersion, matchingChannel);
    }
}
