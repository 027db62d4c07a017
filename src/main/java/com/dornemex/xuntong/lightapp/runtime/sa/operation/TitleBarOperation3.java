/*
 * Configures a web page's title bar from a JS bridge request. It sets up either one or two header
 * buttons or a pop-up menu, and it carries out the share, forward, refresh and open-in-browser
 * actions that the menu offers. dispose stores the request's share data and menu arrays in fields,
 * then does the title bar work on the main thread. The click listeners and popMenuListener read
 * those fields later and report each click's callBackId through mResp. A later dispose overwrites
 * the menu fields. Share fields are replaced only when the request carries shareData.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.melvenix.android.dailog.ShareOtherDialog;
import com.melvenix.android.domain.MediaMessage;
import com.melvenix.android.ui.view.TitleBar;
import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.RecMessageItem;
import com.dornemex.eas.eclite.model.SendMessageItem;
import com.nbg.melvenix.client.R;
import com.galvonex.utils.Base64Utils;
import com.galvonex.web.ui.WebUiState;

import io.reactivex.android.schedulers.AndroidSchedulers;
import flags.FeatureFlags;
import io.reactivex.functions.Consumer;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import menu.MenuItem2;
import popup.AdminTipPopup;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;
import app.util.ActivityLauncher;
import app.util.DensityUtils;
import app.util.ResourceUtils;
import util.StringUtils2;
import util.ToastUtils;
import webcontainer.ShareGuard;
import webview.TitleBarProvider2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TitleBarOperation3 extends BaseJsOperation {
    /**
     * The share fields come from the request's "shareData". Blank values fall back to the page
     * title or URL when sharing or forwarding.
     */
    private String shareTitle;
    private String shareContent;
    private String thumbDataBase64;
    private String shareAppName;
    private String shareUrl;
    private String popTitle;
    private String popTitleCallBackId;
    /**
     * Defaults to true and is reset from "isShowExt" only when shareData is present. It is passed
     * through to ActivityLauncher.sendMessage.
     */
    private boolean showExt = true;
    /**
     * The raw "items" array, parsed into custom pop-up entries of type 0.
     */
    private JSONArray items;
    /**
     * Names of built-in menu entries such as "share" or "refresh". These are matched against the
     * default entries in setupPopUpMenu.
     */
    private JSONArray menuList;
    /**
     * A non-empty "optionMenu" selects header buttons instead of the pop-up menu.
     */
    private JSONArray optionMenu;
    private TitleBarProvider2 titleBarProvider;
    private TitleBar titleBar;
    /**
     * When null, sharing and forwarding use the web page. When set, they use the received message,
     * indexed by recIndex within group.
     */
    private RecMessageItem recMessage = null;
    private int recIndex = 0;
    private Group group = null;

    public TitleBarOperation3(Activity activity, Object... args) {
        super(activity, args);
    }

    /**
     * Builds custom menu entries in array order, and a null array yields an empty list. Entries
     * that are not JSON objects are skipped. A missing "text" becomes an empty string, and the
     * label goes through StringUtils2.ellipsize with limit 60. Type 0 marks an entry as
     * page-defined, so popMenuListener replies with the entry's own callBackId.
     */
    private static List<MenuItem2> parseMenuItems(JSONArray items) {
        List<MenuItem2> result = new ArrayList<>();
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item != null) {
                    String iconBase64 = item.optString("image");
                    String callBackId = item.optString("callBackId");
                    String text = StringUtils2.isEmpty(item.optString("text")) ? "" : item.optString("text");

                    MenuItem2 menuItem = new MenuItem2();
                    menuItem.callBackId = callBackId;
                    menuItem.text = StringUtils2.ellipsize(text, 60);
                    if (!StringUtils2.isBlank(iconBase64)) {
                        try {
                            // The icon is decoded from base64 into a bitmap. If the string is not
                            // valid base64, the decoder throws IllegalArgumentException, which is
                            // caught below, and the entry is still added without an icon.
                            menuItem.icon = new BitmapDrawable(ResourceUtils.BitmapUtils.decodeBytes(Base64.decode(iconBase64, Base64.DEFAULT)));
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                    menuItem.type = 0;
                    result.add(menuItem);
                }
            }
        }
        return result;
    }

    /**
     * Requires optionMenu to be non-null, since its length is read directly. It handles at most
     * two entries, and any entries after index 1 get no button.
     */
    private void bindTitleBarButtons(TitleBar titleBar, JSONArray optionMenu) {
        if (null == titleBar)
            return;
        if (titleBar.getPopUpBtn() != null) {
            // Header buttons replace the pop-up button, so the pop-up button is hidden first.
            titleBar.getPopUpBtn().setVisibility(View.GONE);
        }
        // Case of a single entry: it goes on the top-right button, and the second icon slot stays
        // INVISIBLE so it keeps its layout space.
        if (optionMenu.length() == 1) {
            if (titleBar.getTopRightBtn() != null) {
                titleBar.getTopRightBtn().setVisibility(View.VISIBLE);
                try {
                    final JSONObject headerBtn = optionMenu.getJSONObject(0);
                    if (headerBtn != null && titleBar.getTopRightBtn() instanceof TextView) {
                        bindButton(headerBtn, titleBar.getTopRightBtn());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (titleBar.getRightBtnIconTwo() != null) {
                titleBar.getRightBtnIconTwo().setVisibility(View.INVISIBLE);
            }

        } else if (optionMenu.length() >= 2) {
            if (titleBar.getRightBtnIconTwo() != null) {
                titleBar.getRightBtnIconTwo().setVisibility(View.VISIBLE);
                try {
                    final JSONObject headerBtn = optionMenu.getJSONObject(0);
                    if (headerBtn != null && titleBar.getRightBtnIconTwo() instanceof TextView) {
                        bindButton(headerBtn, titleBar.getRightBtnIconTwo());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (titleBar.getTopRightBtn() != null) {
                titleBar.getTopRightBtn().setVisibility(View.VISIBLE);
                try {
                    final JSONObject headerBtn = optionMenu.getJSONObject(1);
                    if (headerBtn != null && titleBar.getTopRightBtn() instanceof TextView) {
                        bindButton(headerBtn, titleBar.getTopRightBtn());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (titleBar.getTopRightBtn() != null) {
                titleBar.getTopRightBtn().setVisibility(View.INVISIBLE);
            }

            if (titleBar.getRightBtnIconTwo() != null) {
                titleBar.getRightBtnIconTwo().setVisibility(View.VISIBLE);
            }

            if (titleBar.getPopUpBtn() != null) {
                titleBar.getPopUpBtn().setVisibility(View.VISIBLE);

            }
        }

    }

    private void setupPopUpMenu(final TitleBar titleBar) {
        // Everything is skipped unless the pop-up button is a TextView, because the title text is
        // set on it by casting.
        if (titleBar.getPopUpBtn() instanceof TextView) {
            titleBar.getPopUpWindow().setBackground(R.drawable.message_bg_list);
            titleBar.getPopUpWindow().setMargin(mActivity.getResources().getDimensionPixelOffset(R.dimen.popmenu_margin_top), mActivity.getResources().getDimensionPixelOffset(R.dimen.popmenu_margin_right), 0);
            titleBar.setPopUpBtnStatus(View.GONE);
            // Custom entries come first. Built-in entries are appended after them in menuList
            // order.
            List<MenuItem2> menus = parseMenuItems(items);
            Map<String, String> defaultItems = new HashMap<String, String>();
            // Forwarding is offered only while its feature flag is enabled. Otherwise a "forward"
            // name in menuList finds no match and is ignored.
            if (FeatureFlags.isForwardEnabled()) {
                defaultItems.put("forward", mActivity.getResources().getString(R.string.webview_foward));
            }
            defaultItems.put("refresh", mActivity.getResources().getString(R.string.webview_refresh));
            defaultItems.put("share", mActivity.getResources().getString(R.string.webview_share));
            defaultItems.put("openWithBrowser", mActivity.getResources().getString(R.string.webview_open_browser));

            if (menuList != null && menuList.length() > 0) {
                for (int i = 0; i < menuList.length(); i++) {
                    if (menuList.optString(i) == null)
                        continue;
                    String str = defaultItems.get(menuList.optString(i));
                    if (!StringUtils2.isBlank(str)) {
                        // The key is removed after its first use, so a name repeated in menuList
                        // adds its entry only once. Unknown names return null from the map and are
                        // skipped by the blank check.
                        defaultItems.remove(menuList.optString(i));
                        MenuItem2 menuItem = new MenuItem2();
                        menuItem.text = str;
                        menuItem.type = 1;
                        menus.add(menuItem);
                    }
                }
            }

            // The total is capped at 8 entries. For example, 6 custom items plus 3 built-ins leave
            // the first two built-ins, and the third is dropped.
            if (!menus.isEmpty() && menus.size() > 8) {
                menus = menus.subList(0, 8);
            }
            // StringUtils2.ellipsize is called with limit 8 to fit the title into the button.
            final String popTitle = StringUtils2.ellipsize(this.popTitle, 8);
            // A non-empty title replaces the "more" icon and background with text. Otherwise the
            // icon variant is chosen by UI state: the plain icon in light or dark state, and the
            // white icon in every other state.
            if (!StringUtils2.isEmpty(popTitle)) {
                ((TextView) titleBar.getPopUpBtn()).setCompoundDrawables(null, null, null, null);
                ((TextView) titleBar.getPopUpBtn()).setBackgroundResource(0);
                ((TextView) titleBar.getPopUpBtn()).setText(popTitle);
            } else {
                if (titleBarProvider.getUiState() == WebUiState.STATE_LIGHT || titleBarProvider.getUiState() == WebUiState.STATE_DARK) {
                    titleBar.setPopUpBtnIcon(R.drawable.selector_nav_btn_more);
                } else {
                    titleBar.setPopUpBtnIcon(R.drawable.selector_nav_white_btn_more);
                }
            }

            titleBar.setPopUpBtnStatus(View.VISIBLE);
            titleBar.setRightBtnStatus(View.INVISIBLE);

            // Every click reports popTitleCallBackId. The dropdown opens only when its adapter
            // holds at least one item, so a title with no menu entries still reports the click.
            titleBar.setTopPopClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        JSONObject resData = new JSONObject();
                        resData.put("callBackId", popTitleCallBackId);
                        if (titleBar.getPopUpWindow().getListView().getAdapter().getCount() > 0) {
                            titleBar.getPopUpWindow().showAsDropDown(titleBar.getPopUpBtn());
                        }
                        mResp.success(resData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mResp.fail(e.getMessage());
                    }
                }
            });
            // An empty list clears and dismisses the pop-up window so that entries from an earlier
            // request are not shown.
            if (!menus.isEmpty()) {
                titleBar.setPopUpBtnStatus(View.VISIBLE);
                titleBar.getPopUpWindow().show(mActivity, menus, popMenuListener);
            } else {
                titleBar.getPopUpWindow().clearItems();
                titleBar.getPopUpWindow().dismiss();
            }
        }

    }

    /**
     * Handles a tap on a pop-up entry. Type 0 entries return their own callBackId. Built-in
     * entries are identified by comparing their text with the localized labels, so the label
     * strings must match those used in setupPopUpMenu.
     */
    private AdminTipPopup.MenuItemListener popMenuListener = new AdminTipPopup.MenuItemListener() {
        @Override
        public void onItemClick(MenuItem2 menuItem, int position) {
            try {
                titleBar.getPopUpWindow().dismiss();
                JSONObject resData = new JSONObject();
                if (menuItem.type == 0) {
                    String callBackId = menuItem.callBackId;
                    resData.put("callBackId", callBackId);
                    mResp.success(resData);
                } else {
                    String callBackId = null;
                    if (mActivity.getResources().getString(R.string.webview_foward).equals(menuItem.text)) {
                        callBackId = "forward";
                        sendShareMessage(titleBarProvider, getWebView().getUrl(), recMessage, recIndex, group);
                    } else if (mActivity.getResources().getString(R.string.webview_refresh).equals(menuItem.text)) {
                        callBackId = "reload";
                        // The refresh entry reports "reload", not its menuList key "refresh".
                        getWebView().reload();
                    } else if (mActivity.getResources().getString(R.string.webview_share).equals(menuItem.text)) {
                        if (recMessage == null) {
                            String shareTitle = TitleBarOperation3.this.shareTitle;
                            // Blank share fields fall back to the title bar text and the current
                            // page URL.
                            if (StringUtils2.isBlank(shareTitle)) {
                                shareTitle = titleBar.getTopTitle();
                            }
                            String url = TitleBarOperation3.this.shareUrl;
                            if (StringUtils2.isBlank(url)) {
                                url = getWebView().getUrl();
                            }
                            shareWithDialog(mActivity, shareTitle, shareContent, thumbDataBase64, shareAppName, url);
                        } else {
                            // The received-message path passes the share fields unchanged.
                            // shareRecMessage keeps the message's own values for any field that is
                            // blank.
                            shareRecMessage(mActivity, shareTitle, shareContent, thumbDataBase64, shareAppName, shareUrl, recMessage, recIndex, group);
                        }
                        callBackId = "share";
                    } else if (mActivity.getResources().getString(R.string.webview_open_browser).equals(menuItem.text)) {
                        openInBrowser(mActivity, getWebView().getUrl());
                        callBackId = "openWithBrowser";
                    }
                    // If the text matches no built-in label, callBackId stays null and nothing is
                    // reported.
                    if (!TextUtils.isEmpty(callBackId)) {
                        resData.put("callBackId", callBackId);
                        mResp.success(resData);
                    }
                }
            } catch (JSONException e) {
                mResp.setError(e.getMessage());
                mResp.finish();
            }
        }

    };

    /**
     * Any failure to start the viewing activity, such as there being no browser to handle the URI,
     * is caught and shown as a toast.
     */
    public static void openInBrowser(Activity activity, String url) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(stripTicketParam(url));
            intent.setData(content_url);
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showToast(activity, activity.getString(R.string.toast_85));
        }
    }

    private static String stripTicketParam(String url) {
        String cleanPath = "";
        if (url != null) {
            String nt = "ticket=";
            int idx = url.lastIndexOf(nt);
            if (idx > 0) {
                idx -= 1;
                cleanPath = url.substring(0, idx);
            } else {
                cleanPath = url;
            }
        }

        return cleanPath;
    }

    /**
     * Binds a click that reports the button's callBackId through mResp. The button shows either
     * its text or, if "icon" is set, a decoded image in place of the text.
     */
    private void bindButton(final JSONObject btn, final TextView textview) {
        String text = btn.optString("text");
        final String callBackId = btn.optString("callBackId");
        final String icon = btn.optString("icon");
        textview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                JSONObject response = new JSONObject();
                try {
                    response.put("callBackId", callBackId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // success is called even if putting the callBackId failed, in which case the
                // response carries an empty object.
                mResp.success(response);
            }
        });
        if (TextUtils.isEmpty(icon)) {
            textview.setText(text);
            textview.setCompoundDrawables(null, null, null, null);

        } else {
            // Decoding and scaling run on the io scheduler so the main thread is not blocked, and
            // the result is applied on the main thread.
            Observable.create(new ObservableOnSubscribe<Bitmap>() {
                @Override
                public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                    String iconResult = icon;
                    // accepts both raw base64 and data URIs
                    if (icon.startsWith("data:") && icon.split("base64,").length > 1) {
                        iconResult = icon.split("base64,")[1];
                    }
                    // The bitmap is scaled to a square of 24dp converted to pixels on both sides.
                    Bitmap iconBitmap = Bitmap.createScaledBitmap(ResourceUtils.BitmapUtils.decodeBytes(Base64.decode(iconResult, Base64.DEFAULT)), DensityUtils.dpToPx(mActivity, 24.0F), DensityUtils.dpToPx(mActivity, 24.0F), true);
                    emitter.onNext(iconBitmap);
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Bitmap>() {
                        @Override
                        public void accept(Bitmap iconBitmap) throws Exception {
                            textview.setText("");
                            textview.setCompoundDrawablePadding(0);
                            Drawable drawable = new BitmapDrawable(mActivity.getResources(), iconBitmap);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            textview.setCompoundDrawables(drawable, null, null, null);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A decode error is only printed. The text branch is never reached, so
                            // the button is left without the new label.
                            throwable.printStackTrace();
                        }
                    });
        }
    }


    /**
     * Shares the web page through the share dialog. The dialog can be cancelled and has no cancel
     * listener, and its preview is turned off.
     */
    public static void shareWithDialog(Activity activity,
                                       String shareTitle, String shareContent, String thumbDataBase64, String shareAppName, String url) {
        final ShareOtherDialog shareOtherDialog = new ShareOtherDialog(activity);
        shareOtherDialog.setCancelable(true);
        shareOtherDialog.setOnCancelListener(null);

        MediaMessage mediaMessage = MediaMessage.genMediaMsgFromWeb(url, shareTitle, shareContent, thumbDataBase64, shareAppName);

        shareOtherDialog.setShowPreview(false);
        shareOtherDialog.show(mediaMessage);
    }

    /**
     * Builds the message from the received item first, then overrides each field only when the
     * given value is non-blank. recMessage must be non-null, because its msgType is read.
     */
    public static void shareRecMessage(Activity activity,
                                       String shareTitle, String shareContent, String thumbDataBase64, String shareAppName, String url, RecMessageItem recMessage, int recIndex, Group group) {
        final ShareOtherDialog shareOtherDialog = new ShareOtherDialog(activity);
        shareOtherDialog.setCancelable(true);
        shareOtherDialog.setOnCancelListener(null);
        MediaMessage mediaMessage = MediaMessage.getMediaMsgFromRecMsg(recMessage, recIndex, group);
        if (!StringUtils2.isBlank(shareTitle))
            mediaMessage.shareTitle = shareTitle;
        if (!StringUtils2.isBlank(shareContent))
            mediaMessage.shareContent = shareContent;
        if (!StringUtils2.isBlank(thumbDataBase64)) {
            mediaMessage.thumbData = Base64Utils.decodeToBytes(thumbDataBase64);
            mediaMessage.thumbDataBase64 = thumbDataBase64;
            // A supplied thumbnail replaces any icon URL, so the dialog uses the decoded thumbnail
            // bytes.
            mediaMessage.shareIconUrl = null;
        }
        if (!StringUtils2.isBlank(shareAppName))
            mediaMessage.shareAppName = shareAppName;
        if (!StringUtils2.isBlank(url))
            mediaMessage.shareUrl = url;
        // Type 2 shows the save button and type 6 hides it. Any other type leaves the dialog's
        // default.
        if (recMessage.msgType == 2) {
            shareOtherDialog.setShowSaveButton(true);
        } else if (recMessage.msgType == 6) {
            shareOtherDialog.setShowSaveButton(false);
        }
        shareOtherDialog.setShowPreview(false);
        shareOtherDialog.show(mediaMessage);
    }

    /**
     * Forwards either the web page or the received message into a chat through
     * ActivityLauncher.sendMessage, with showExt taken from the field.
     */
    public void sendShareMessage(TitleBarProvider2 titleBarProvider,
                                 String url, RecMessageItem recMessage, int recIndex, Group group) {
        SendMessageItem messageItem;

        if (!TextUtils.isEmpty(thumbDataBase64)) {
            // This replaces the field itself, so the converted thumbnail is also what later share
            // calls see.
            thumbDataBase64 = Base64Utils.convertThumbData(thumbDataBase64);
        }

        if (recMessage == null) {
            // Each blank value falls back to a substitute. The share URL falls back to the url
            // argument, and the title to the provider's title bar text when that title bar is
            // available.
            String shareTitle = TitleBarOperation3.this.shareTitle;

            String shareUrl = TitleBarOperation3.this.shareUrl;
            if (StringUtils2.isBlank(shareUrl)) {
                shareUrl = url;
            }
            boolean showExt = TitleBarOperation3.this.showExt;
            if (StringUtils2.isBlank(shareTitle) && titleBarProvider != null && titleBarProvider.getTitleBar() != null) {
                shareTitle = titleBarProvider.getTitleBar().getTopTitle();
            }
            String shareContent = TitleBarOperation3.this.shareContent;
            String thumbDataBase64_buf = thumbDataBase64;
            String shareAppName = TitleBarOperation3.this.shareAppName;
            messageItem = SendMessageItem.fromWebForShare(shareUrl,
                    shareTitle, shareContent, thumbDataBase64_buf, shareAppName);
            ActivityLauncher.sendMessage(mActivity, messageItem, showExt, false);
        } else {
            String groupName = "";
            if (group != null) {
                groupName = group.groupName;
            }
            // Type 6 messages are built as news using the group name. The name is empty when there
            // is no group.
            if (recMessage.msgType == 6) {
                messageItem = SendMessageItem.fromNewsForShare(groupName, recMessage, recIndex, group);
            } else {
                messageItem = SendMessageItem.fromRecMsgForShare(recMessage, recIndex);
            }
            if (!StringUtils2.isBlank(shareTitle)) {
                // This changes the passed-in received message itself, not a copy made here.
                recMessage.content = shareTitle;
            }
            try {
                // The message param is parsed as JSON, and any non-blank share field is written
                // over it. For example, a set appLogo sets "thumbData" and empties "thumbUrl". If
                // parsing fails, the exception is caught and param is left unchanged.
                JSONObject jo = new JSONObject(messageItem.param);
                if (!StringUtils2.isBlank(shareTitle))
                    jo.put("title", shareTitle);
                if (!StringUtils2.isBlank(shareContent))
                    jo.put("content", shareContent);
                if (!StringUtils2.isBlank(thumbDataBase64)) {
                    jo.put("thumbData", thumbDataBase64);
                    jo.put("thumbUrl", "");
                }
                if (!StringUtils2.isBlank(shareAppName))
                    jo.put("appName", shareAppName);
                if (!StringUtils2.isBlank(shareUrl))
                    jo.put("webpageUrl", shareUrl);
                messageItem.param = jo.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The type is set to 7 after building, and a msgId is created from System.nanoTime().
            messageItem.msgType = 7;
            messageItem.msgId = "" + System.nanoTime();
            ActivityLauncher.sendMessage(mActivity, messageItem, showExt, false);
        }
    }

    @Override
    public void dispose(JsRequest jsreq, final JsResponse jsres)
            throws Exception {
        // When the share guard reports disabled, the call returns without touching the response at
        // all.
        ShareGuard guard = (ShareGuard) getImplFromArgs(ShareGuard.class);
        if (guard != null && guard.isDisabled()) {
            return;
        }
        JSONObject params = jsreq.getParams();
        // Keep-alive is set before any check, so the response stays open for the click callbacks,
        // which report later through mResp.
        jsres.setKeepAlive(true);
        if (params == null) {
            jsres.setSuccess(false);
            jsres.setMessage(ResourceUtils.getStringRes(R.string.js_bridge_2));
            jsres.finish();
            return;
        }
        popTitle = params.optString("popTitle");
        popTitleCallBackId = params.optString("popTitleCallBackId");
        JSONObject shareData = params.optJSONObject("shareData");
        // Without shareData, the share fields keep their values from any earlier request.
        if (shareData != null) {
            shareTitle = shareData.optString("title");
            shareContent = shareData.optString("description");
            thumbDataBase64 = shareData.optString("appLogo");
            shareAppName = shareData.optString("appName");
            shareUrl = shareData.optString("url");
            showExt = shareData.optBoolean("isShowExt", true);
        }
        items = params.optJSONArray("items");
        menuList = params.optJSONArray("menuList");
        optionMenu = params.optJSONArray("optionMenu");
        titleBarProvider = (TitleBarProvider2) getImplFromArgs(TitleBarProvider2.class);
        if (titleBarProvider == null) {
            // A title bar provider is required. Without one, the call throws before any UI is
            // changed.
            throw new com.dornemex.xuntong.lightapp.runtime.sa.IllegalArgumentException(ResourceUtils.getStringRes(R.string.not_support_use_by_i_webview_titlebar));
        }
        if (titleBarProvider.getTitleBar() != null) {
            titleBar = titleBarProvider.getTitleBar();
            // View changes must happen on the main thread. The runnable reads optionMenu and
            // titleBar from the fields when it runs.
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (optionMenu != null && optionMenu.length() > 0) {
                        bindTitleBarButtons(titleBar, optionMenu);
                    } else {
                        setupPopUpMenu(titleBar);
                    }
                }
            });
        }
    }
}
