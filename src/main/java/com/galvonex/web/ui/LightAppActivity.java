package com.galvonex.web.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.melvenix.android.ui.KDBaseFragmentActivity;

import com.dornemex.xuntong.lightapp.runtime.sa.common.IJsBridgeModule;
import com.dornemex.xuntong.lightapp.runtime.sa.operation.BaseJsOperation;
import com.dornemex.xuntong.lightapp.runtime.sa.operation.BaseOperation;
import com.dornemex.xuntong.lightapp.runtime.sa.operation.CallbackOperation;
import com.dornemex.xuntong.lightapp.runtime.sa.operation.OperationFactory;
import com.dornemex.xuntong.lightapp.runtime.sa.operation.SetOrientationOperation;
import com.dornemex.xuntong.lightapp.runtime.sa.operation.ShowTopMenuOperation;
import com.dornemex.xuntong.lightapp.runtime.sa.operation.data.ShowTopMenuData;
import com.melvenix.android.ui.view.TitleBar;
import com.nbg.melvenix.client.R;

import com.galvonex.web.view.ClearCacheWebView;
import com.galvonex.room.appcenter.AppEntity;
import launcher.AppLauncher;
import location.LocationHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.BridgeCallback;
import impl.InterceptImpl;
import jsbridge.JsResponse;
import jsmodel.JsBroadcastModel;
import operation.OperationImpl;
import provider.AccountInfoProvider;
import provider.KeepScreenOnImpl;
import webview.TitleBarProvider2;
import wc.FileChooserCallback;
import wc.PermissionAware;
import permission.PermissionDialogs;
import com.dornemex.xuntong.lightapp.runtime.sa.model.CalendarPermissionRequester;
import androidx.core.app.ActivityCompat;
import java.util.ArrayList;
import wc.TopTitleBar;
import webview.ITitleBarLeftBtn;
import webview.WebViewOperation;
import impl.TitleBarImpl;
import com.dornemex.xuntong.lightapp.runtime.jsparams.DefHomeMainTitleBarWrapper;
import android.widget.TextView;

/**
 * The screen that hosts a light app: a web page whose script calls native operations by name
 * with JSON parameters, through the bridge registered on its web view, and gets JSON back through
 * its callback.
 */
public class LightAppActivity extends KDBaseFragmentActivity implements AccountInfoProvider, InterceptImpl,
        KeepScreenOnImpl, SetOrientationOperation.OrientationCallback, TitleBarProvider2, OperationImpl, TopTitleBar,
        ITitleBarLeftBtn, WebViewOperation, TitleBarImpl, FileChooserCallback, CallbackOperation.ResultCallback {
    /** The name under which the page's script finds the bridge. */
    public static final String JS_BRIDGE_NAME = "LightAppBridge";
    /** Application meta-data whose value names an {@link IJsBridgeModule} class. */
    public static final String META_JS_MODULE = "jsbridge.module.";
    /** The saved state's title of the page, when the screen is made again. */
    private static final String STATE_TITLE = "light_app_title";

    /** The calls that the app's bridge modules add, beside those of OperationFactory. */
    private static Map<String, Class<? extends BaseJsOperation>> moduleOperations;
    private static Map<String, Class<? extends BaseOperation>> moduleDataOperations;

    private TitleBar titleBar;
    private ClearCacheWebView webView;
    private final BridgeCallback resultModel = new BridgeCallback();
    private final JsBroadcastModel broadcastModel = new JsBroadcastModel();
    private int lastCallbackId;
    private static final int REQUEST_OPERATION_PERMISSIONS = 0x4a01;
    /** The call that waits for the permissions its operation asked for. */
    private BaseJsOperation permissionWaiter;
    private String[] waiterCall;
    /** Calls that need permissions too, made while those are asked: each runs again once they are answered. */
    private final List<String[]> laterCalls = new ArrayList<>();
    /** While the page's file input waits: where the chosen files go. */
    private ValueCallback<Uri[]> pendingFiles;
    /** While the page takes the back key: the response that hears each press. */
    private JsResponse backResponse;
    /** Whether the page started the continuous location (startLocation), which ends with the page. */
    private boolean locating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new ClearCacheWebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsInterface(), JS_BRIDGE_NAME);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // the page's file input: the file chooser operation picks, onFileChosen answers
                pendingFiles = callback;
                invoke("selectLocalFile", "{}", "fileChooser");
                return true;
            }
        });
        titleBar = new TitleBar(this) {
            /** resetTitlePopAndDefBack: the page's own back (defback, defTitleBar's left button) ends too. */
            @Override
            public void reset() {
                super.reset();
                backResponse = null;
                setTopLeftClickListener(v -> onBackPressed());
            }
        };
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(titleBar);
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        handleTitleBar();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastModel, JsBroadcastModel.filter(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastModel, JsBroadcastModel.filter());
        }
        String url = getIntent().getStringExtra(LightAppUIHelper.EXTRA_URL);
        if (TextUtils.isEmpty(url) && getIntent().getData() != null) {
            // opened by its address, cloudhub://web/...?urlparam=<page>&appid=<app>
            url = getIntent().getData().getQueryParameter("urlparam");
        }
        AppEntity app = TextUtils.isEmpty(url) && getAppId() != null ? AppLauncher.findApp(getAppId()) : null;
        if (app != null) {
            // opened by the app's id (goToApp, goToAppUrl): its home page with the query, under its name
            String query = getIntent().getStringExtra(LightAppUIHelper.EXTRA_APP_QUERY);
            url = app.getAccessControlIndexUrl();
            if (url != null && !TextUtils.isEmpty(query)) {
                // the query goes before the page's own fragment (#/route), which the server never sees
                Uri home = Uri.parse(url);
                url = home.buildUpon().encodedQuery(home.getEncodedQuery() == null ? query : home.getEncodedQuery() + "&" + query).toString();
            }
            if (TextUtils.isEmpty(getIntent().getStringExtra(LightAppUIHelper.EXTRA_TITLE))) {
                titleBar.setTopTitle(app.getAppName());
            }
        }
        if (savedInstanceState != null) {
            // made again (the device turned): the title it had, and the page it showed
            titleBar.setTopTitle(savedInstanceState.getString(STATE_TITLE));
        }
        if ((savedInstanceState == null || webView.restoreState(savedInstanceState) == null) && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
        outState.putString(STATE_TITLE, titleBar.getTopTitle());
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(broadcastModel);
        if (locating) {
            LocationHelper.getInstance().stopLocation("JSContinuousLocation");
        }
        super.onDestroy();
    }

    /**
     * Runs the bridge call as the page makes it, and returns its answer, or null while the
     * operation answers later (then {@link ClearCacheWebView#getLastAnswer()} holds it).
     */
    public String callBridge(String name, String json) {
        String callbackId = String.valueOf(++lastCallbackId);
        invoke(name, json, callbackId);
        return webView.getAnswer(callbackId);
    }

    /**
     * Routes the call name to its operation and answers the page's callback; an unknown name is
     * answered with a failure.
     */
    public void invoke(String name, String json, String callbackId) {
        loadModules(this);
        locating |= "startLocation".equals(name);
        BaseJsOperation operation = OperationFactory.createOperation(this, name, this, titleBar);
        try {
            if (operation == null && moduleOperations.containsKey(name)) {
                operation = moduleOperations.get(name).getConstructor(android.app.Activity.class, Object[].class)
                        .newInstance(this, new Object[]{this});
            } else if (operation == null && moduleDataOperations.containsKey(name)) {
                BaseOperation<?> dataOperation = moduleDataOperations.get(name).newInstance();
                dataOperation.execute(webView, name, name, callbackId, json, this, resultModel, null);
                return;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (operation == null) {
            JsResponse response = new JsResponse(webView);
            response.setCallbackId(callbackId);
            response.setWebViewName(name);
            response.fail(getString(R.string.unknown_js_call, name));
            return;
        }
        operation.setWebView(webView);
        operation.setResultModel(resultModel);
        operation.setJsBroadcastModel(broadcastModel);
        if (operation instanceof PermissionAware) {
            String[] needed = ((PermissionAware) operation).requestPermission();
            if (needed != null && needed.length > 0 && !PermissionDialogs.hasPermissions(this, needed)) {
                // runs once the user answers, see onRequestPermissionsResult
                if (permissionWaiter != null) {
                    // the system asks for one set of permissions at a time
                    laterCalls.add(new String[]{name, json, callbackId});
                    return;
                }
                permissionWaiter = operation;
                waiterCall = new String[]{json, name, callbackId};
                ActivityCompat.requestPermissions(this, needed, REQUEST_OPERATION_PERMISSIONS);
                return;
            }
        }
        operation.handle(json, name, callbackId);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CalendarPermissionRequester.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_OPERATION_PERMISSIONS || permissionWaiter == null) {
            return;
        }
        BaseJsOperation operation = permissionWaiter;
        String[] call = waiterCall;
        permissionWaiter = null;
        waiterCall = null;
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            operation.handle(call[0], call[1], call[2]);
        } else if (!((PermissionAware) operation).onPermissionResult(denied.toArray(new String[0]))) {
            JsResponse response = new JsResponse(webView);
            response.setCallbackId(call[2]);
            response.setWebViewName(call[1]);
            response.setErrorCode(100);
            response.fail(getString(R.string.no_permission));
        }
        List<String[]> queued = new ArrayList<>(laterCalls);
        laterCalls.clear();
        for (String[] later : queued) {
            invoke(later[0], later[1], later[2]);
        }
    }

    /**
     * Lets each bridge module that the manifest names add its calls, once.
     */
    private static synchronized void loadModules(Context context) {
        if (moduleOperations != null) {
            return;
        }
        moduleOperations = new HashMap<>();
        moduleDataOperations = new HashMap<>();
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (meta == null) {
                return;
            }
            for (String key : meta.keySet()) {
                if (key.startsWith(META_JS_MODULE)) {
                    IJsBridgeModule module = (IJsBridgeModule) Class.forName(meta.getString(key)).newInstance();
                    module.applyOptions(context.getApplicationContext());
                    module.registerBaseJsOperation(moduleOperations);
                    module.registerBaseOperation(moduleDataOperations);
                }
            }
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public ClearCacheWebView getWebView() {
        return webView;
    }

    @Override
    public String getAppId() {
        if (getIntent().getData() != null) {
            return getIntent().getData().getQueryParameter("appid");
        }
        return getIntent().getStringExtra(LightAppUIHelper.EXTRA_APP_ID);
    }

    @Override
    public void setIntercept(boolean intercept, JsResponse response) {
        backResponse = intercept ? response : null;
        if (!intercept) {
            response.success(null);
        }
    }

    @Override
    public void setInterceptDefault(boolean intercept, JsResponse response) {
        setIntercept(intercept, response);
    }

    @Override
    public void onBackPressed() {
        if (backResponse != null) {
            backResponse.setKeepCallback(true);
            backResponse.success(null);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public TitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    public void setTitle(String title) {
        titleBar.setTopTitle(title);
    }

    @Override
    public void setTitleBarVisible(boolean visible) {
        titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void handleTitleBar() {
        titleBar.reset();
        titleBar.setTopLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        String title = getIntent().getStringExtra(LightAppUIHelper.EXTRA_TITLE);
        titleBar.setTopTitle(TextUtils.isEmpty(title) ? "" : title);
    }

    @Override
    public void setNavBarColor(String frontColor, String backgroundColor) {
        titleBar.setBackgroundColor(Color.parseColor(backgroundColor));
        titleBar.setBtnStyleDark(Color.parseColor(frontColor) == Color.BLACK);
    }

    @Override
    public int getUiState() {
        return WebUiState.STATE_DEFAULT;
    }

    @Override
    public void setKeepScreenOn(boolean keepScreenOn) {
        if (keepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * "landscape" or "portrait"; anything else follows the sensor.
     */
    @Override
    public void setOrientation(String orientation) {
        if ("landscape".equals(orientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if ("portrait".equals(orientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        resultModel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public TextView getLeftButton() {
        return titleBar.getTopLeftBtn();
    }

    @Override
    public TextView getRightButton() {
        return titleBar.getTopRightBtn();
    }

    @Override
    public TextView getRightButton2() {
        return titleBar.getRightBtnIconTwo();
    }

    /** This screen shows no avatar in its title bar. */
    @Override
    public View getAvatar() {
        return null;
    }

    @Override
    public void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /** The page's home title bar: its title, and its first button on the right. */
    @Override
    public void setTitleBar(final DefHomeMainTitleBarWrapper bar) {
        runOnUiThread(() -> {
            if (bar.title != null) {
                titleBar.setTopTitle(bar.title);
            }
            if (bar.buttons != null && !bar.buttons.isEmpty()) {
                final DefHomeMainTitleBarWrapper.Button button = bar.buttons.get(0);
                titleBar.setRightBtnStatus(View.VISIBLE);
                titleBar.setRightBtnText(button.text);
                titleBar.setTopRightClickListener(v -> bar.onClick(button));
            }
        });
    }

    @Override
    public boolean shouldIntercept() {
        return pendingFiles != null;
    }

    @Override
    public void onFileChosen(Uri uri, Uri[] uris) {
        if (pendingFiles != null) {
            pendingFiles.onReceiveValue(uris);
            pendingFiles = null;
        }
    }

    /** Shows the page's menu under the title bar; the chosen entry goes back to the page. */
    @Override
    public void showMenu(final List<ShowTopMenuData.MenuItem> items, final ShowTopMenuOperation.MenuItemCallback callback) {
        PopupMenu menu = new PopupMenu(this, titleBar);
        for (int i = 0; items != null && i < items.size(); i++) {
            menu.getMenu().add(0, i, i, items.get(i).text);
        }
        menu.setOnMenuItemClickListener(item -> {
            callback.onMenuItemSelected(items.get(item.getItemId()));
            return true;
        });
        menu.show();
    }

    /** setCallBackData: the page's data goes back to the screen that opened this one (gotoLightApp). */
    @Override
    public void onResult(String callBackData) {
        setResult(RESULT_OK, new Intent().putExtra("extra_light_app_call_back", callBackData));
    }

    /** What the page's script calls; the call runs on the main thread. */
    private class JsInterface {
        @JavascriptInterface
        public void call(final String name, final String json, final String callbackId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    invoke(name, json, callbackId);
                }
            });
        }
    }
}
