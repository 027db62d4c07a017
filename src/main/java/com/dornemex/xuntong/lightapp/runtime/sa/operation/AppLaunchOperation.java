/*
 * Launches another app from a URI string passed in the "data" param. Query parameters become
 * string extras on an Intent whose data is the URI cut at the first "p?", and that Intent is
 * started. If starting fails, fallbacks run in order: first the scheme is treated as a package
 * name, opening its launcher activity when there is no host, or scheme and host are treated as
 * package and exported activity class. Next comes a plain ACTION_VIEW of the full URI. Last is a
 * failure reply naming appName, with an optional prompt to install from the url param.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.nbg.melvenix.client.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import util.PackageHelper;
import app.util.ResourceUtils;
import jsbridge.JsRequest;
import jsbridge.JsResponse;

public class AppLaunchOperation
        extends BaseJsOperation {
    public AppLaunchOperation(Activity activity) {
        super(activity);
    }

    @Override
    public void dispose(final JsRequest request, final JsResponse response) throws Exception {
        JSONObject json = request.getParams();
        // An absent or empty "data" string fails synchronously with js_bridge_2, and nothing is
        // started.
        if (json == null || TextUtils.isEmpty(json.optString("data"))) {
            response.setSuccess(false);
            response.setMessage(ResourceUtils.getStringRes(R.string.js_bridge_2));
            return;
        }

        Intent jumpTo = new Intent();
        jumpTo.addCategory(Intent.CATEGORY_DEFAULT);

        Map<String, String> params = new HashMap<>();

        Uri uri = null;
        try {
            uri = Uri.parse(json.getString("data"));
            Set<String> uriParamNames = uri.getQueryParameterNames();
            if (!ResourceUtils.isCollectionEmpty(uriParamNames)) {
                Iterator<String> uriParamNameIter = uriParamNames.iterator();
                while (uriParamNameIter.hasNext()) {
                    String paramName = uriParamNameIter.next();
                    if (!TextUtils.isEmpty(paramName)) {
                        String paramValue = uri.getQueryParameter(paramName);
                        // Only non-empty values are copied, so a parameter such as "?appName="
                        // adds no extra.
                        if (paramValue != null && !paramValue.isEmpty()) {
                            params.put(paramName, paramValue);
                        }
                    }
                }
            }
            if (params.size() > 0) {
                Iterator<String> paramNameIter = params.keySet().iterator();
                while (paramNameIter.hasNext()) {
                    String paramName = paramNameIter.next();
                    jumpTo.putExtra(paramName, params.get(paramName));
                }
            }

            String data = json.getString("data");
            int pathIndex = data.indexOf("p?");
            if (pathIndex >= 0) {
                data = data.substring(0, pathIndex);
            }
            jumpTo.setData(Uri.parse(data));
            mActivity.startActivity(jumpTo);

        } catch (JSONException e) {
            response.setSuccess(false);
            response.setMessage(ResourceUtils.getStringRes(R.string.js_bridge_2));
            e.printStackTrace();
        } catch (Exception e) {
            try {
                PackageHelper.prepare(mActivity);
                String scheme = uri.getScheme();
                String host = uri.getHost();
                if (host == null || host.isEmpty()) {
                    launchPackage(mActivity, scheme);
                } else {
                    ComponentName component = new ComponentName(scheme, host);
                    ActivityInfo activityInfo = mActivity.getPackageManager().getActivityInfo(component, 0);
                    // Only an exported activity is started; otherwise the SecurityException sends
                    // control to the ACTION_VIEW fallback.
                    if (!activityInfo.exported) {
                        throw new SecurityException("Activity not exported: " + component.flattenToShortString());
                    }
                    jumpTo.setComponent(component);
                    mActivity.startActivity(jumpTo);
                }
            } catch (Exception e1) {
                try {
                    PackageHelper.prepare(mActivity);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    mActivity.startActivity(intent);
                } catch (Exception e2) {
                    // Reached when every launch attempt has failed; url and appName come from the
                    // query parameters collected above, and a missing appName is formatted into
                    // the message as "null".
                    final String url = params.get("url");
                    final String appName = params.get("appName");
                    // 如果包不存在
                    response.setSuccess(false);
                    response.setMessage(String.format(ResourceUtils.getStringRes(R.string.not_install_format) + "%s", appName));
                    // The install prompt is posted to the main thread only when the url param is
                    // present.
                    if (!TextUtils.isEmpty(url)) {
                        runOnMainThread(new NotInstalledPrompt(this, url));
                    }
                }
            }
        }
    }

    /**
     * 启动应用程序
     *
     * @param context
     * @param packageName 完整包名
     */
    private void launchPackage(Context context, final String packageName) throws PackageManager.NameNotFoundException {

        // getPackageInfo throws NameNotFoundException when the package is not installed, and the
        // caller's catch turns that into the ACTION_VIEW fallback.
        PackageManager packageManager = context.getPackageManager();
        PackageInfo pi = packageManager.getPackageInfo(packageName, 0);

        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(pi.packageName);

        List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(resolveIntent, 0);

        // Takes the first launcher activity of the package; an empty result list makes next throw
        // NoSuchElementException, which also reaches the caller's fallback.
        ResolveInfo ri = apps.iterator().next();
        if (ri != null) {
            String intentPackageName = ri.activityInfo.packageName;
            // 打开应用界面
            String ClassName = ri.activityInfo.name;

            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK lets the other app's launcher activity open in a task of its own instead of
            // on top of this activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName cn = new ComponentName(intentPackageName, ClassName);
            intent.setComponent(cn);
            context.startActivity(intent);
        }
    }
}
