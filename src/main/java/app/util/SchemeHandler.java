/*
 * Handles a link whose query names a target scheme. It either offers to download a missing app or
 * opens the scheme URL, first fetching an access ticket when authentication is required.
 * handleSchemeUri reads the query, picks a branch, and reaches the screen through
 * showDownloadDialog or openUrl. The ticket comes from a LightAppAccessReq sent through
 * NetManager.
 */
package app.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.nbg.melvenix.client.R;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.LightAppAccessReq;
import com.galvonex.ui.dialog.CommonDialog;

import common.PackageUtils;

public class SchemeHandler {
    /**
     * Opens the URL with an ACTION_VIEW intent in a new task. Any exception, such as no app being
     * able to handle the URL, is only printed.
     */
    private void openUrl(Activity activity, String str) {
        try {
            Uri parse = Uri.parse(str);
            Intent intent = new Intent("android.intent.action.VIEW", parse);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * str is the app name shown in the message, and str2 is the download URL opened by the
     * positive button.
     */
    private void showDownloadDialog(final Activity activity, String str, final String str2) {
        new CommonDialog.Builder(activity).setTitle(R.string.tip).setMessage("检测到你未安装" + str + "，是否前往下载？").withCancelButton().setPositiveButton(R.string.download, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str2));
                activity.startActivity(intent);
            }
        }).show();
    }

    public void handleSchemeUri(Activity activity, String str, final String str2, Uri uri) {
        // androidScheme takes precedence over scheme, and isNeedAuth defaults to true when absent.
        // With no scheme and no download case, nothing happens.
        String queryParameter = uri.getQueryParameter("androidScheme");
        String queryParameter2 = uri.getQueryParameter("scheme");
        if (TextUtils.isEmpty(queryParameter)) {
            queryParameter = queryParameter2;
        }
        boolean booleanQueryParameter = uri.getBooleanQueryParameter("isNeedAuth", true);
        final String queryParameter3 = uri.getQueryParameter("androidDownloadUrl");
        String queryParameter4 = uri.getQueryParameter("packageName");
        // The download branch needs androidDownloadUrl, packageName and an uninstalled package. It
        // takes priority over opening the scheme and does nothing when the activity is null or
        // finishing.
        if (queryParameter3 != null && queryParameter4 != null && !PackageUtils.isAppInstalled(queryParameter4)) {
            if (activity != null && !activity.isFinishing()) {
                final Activity activity2 = activity;
                final String str3 = str2;
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        showDownloadDialog(activity2, str3, queryParameter3);
                    }
                });
            }
        } else if (queryParameter != null) {
            if (booleanQueryParameter) {
                final String str4 = queryParameter;
                final Activity activity3 = activity;
                LightAppAccessReq accessReq = new LightAppAccessReq(new Response.ResponseCallback<LightAppAccessReq.LightAppAccessParam>() {
                    protected void onSuccess(LightAppAccessReq.LightAppAccessParam lightAppAccessParam) {
                        String str;
                        String queryParameter = Uri.parse(lightAppAccessParam.getUrl()).getQueryParameter("ticket");
                        if (str4.contains("?")) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(str4);
                            sb.append("&yzj_ticket=");
                            sb.append(queryParameter);
                            str = sb.toString();
                        } else {
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append(str4);
                            sb2.append("?yzj_ticket=");
                            sb2.append(queryParameter);
                            str = sb2.toString();
                        }
                        SchemeHandler.this.openUrl(activity3, str);
                    }

                    // On failure nothing is opened.
                    protected void onFail(NetworkException networkException) {
                        networkException.printStackTrace();
                    }
                });
                // str is sent as the app id for the ticket request.
                accessReq.setAppid(str);
                NetManager.getInstance().sendRequest(accessReq);
            } else {
                openUrl(activity, queryParameter);
            }
        }
    }
}
