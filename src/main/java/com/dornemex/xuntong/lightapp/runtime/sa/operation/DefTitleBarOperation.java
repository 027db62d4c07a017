/*
 * Applies a page's title bar definition to the native left, right and second right buttons, and
 * reports button taps back to the page. dispose first requires ITitleBarLeftBtn and
 * WebViewOperation among the constructor's extra arguments. It then parses the body into
 * DefTitleBarParams, sends an empty success at once, and binds the views on the main thread. Each
 * button goes through bindButton, which sets an icon or text, visibility and a tap listener
 * carrying the button's callbackId. A left button with visible 0 becomes a back button that calls
 * goBack, and left type -1 shows the user's avatar with an unread badge, filled in by loadAvatar.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.google.gson.Gson;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.view.TitleBar;
import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.xuntong.lightapp.runtime.jsparams.DefTitleBarParams;
import com.dornemex.xuntong.lightapp.runtime.sa.IllegalArgumentException;
import com.nbg.melvenix.client.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.ActivityUtils;
import app.util.ResourceUtils;
import task.AsyncTaskRunner;
import image.ImageLoader;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import webview.ITitleBarLeftBtn;
import webview.WebViewOperation;

public class DefTitleBarOperation extends BaseJsOperation {

    /**
     * Field initializers run before the constructor body, so buttonIcons, declared below, already
     * exists here. Keys are ButtonType ordinals, so a page's resId of 0 to 5 picks SEARCH to
     * EMAIL. Only SEARCH has a separate light-style drawable; the others use one drawable for both
     * styles.
     */
    public DefTitleBarOperation(Activity activity, Object... objects) {
        super(activity, objects);

        buttonIcons.put(ButtonType.SEARCH.ordinal(),
            new Pair<>(R.drawable.selector_nav_btn_search, R.drawable.selector_nav_btn_search_light));
        buttonIcons.put(ButtonType.EDIT.ordinal(),
            new Pair<>(R.drawable.selector_nav_btn_edit_dark, R.drawable.selector_nav_btn_edit_dark));
        buttonIcons.put(ButtonType.RING_NORMAL.ordinal(),
            new Pair<>(R.drawable.nav_btn_ring_normal, R.drawable.nav_btn_ring_normal));
        buttonIcons.put(ButtonType.RING_RED.ordinal(),
            new Pair<>(R.drawable.nav_btn_ring_red, R.drawable.nav_btn_ring_red));
        buttonIcons.put(ButtonType.SETTING.ordinal(), new Pair<>(R.drawable.ic_fellow_setting, R.drawable.ic_fellow_setting));
        buttonIcons.put(ButtonType.EMAIL.ordinal(), new Pair<>(R.drawable.ic_fellow_email, R.drawable.ic_fellow_email));
    }

    // button type ordinal -> (default icon, icon for the light title bar style)
    private Map<Integer, Pair<Integer, Integer>> buttonIcons = new HashMap<>();

    /**
     * Order matters: each constant's ordinal is both the key in buttonIcons and the resId a page
     * sends, so inserting or reordering constants changes which icon a page gets.
     */
    public enum ButtonType {
        SEARCH,
        EDIT,
        RING_NORMAL,
        RING_RED,
        SETTING,
        EMAIL
    }

    /**
     * Type 0 draws an icon chosen by resId, type 1 shows param.text with no icon, and any other
     * type keeps the view's current content. Every type then gets its visibility from visible and
     * a tap listener. withAuthBackBtn is true only for the left button.
     */
    private void bindButton(TextView viewBtn, final DefTitleBarParams.BtnDefParam param, boolean withAuthBackBtn) {
        switch (param.type){
            case 0:
                int iconId = param.resId;
                // The check against size() works because the keys are the dense ordinals 0 to 5.
                // For example, resId 6 or -1 skips the icon, and the view keeps whatever drawable
                // it already had.
                if (iconId >= 0 && iconId < buttonIcons.size() &&
                    buttonIcons.get(param.resId) != null) {
                    Pair<Integer, Integer> icons = buttonIcons.get(param.resId);
                    // The style comes from the TitleBar captured in dispose; when there is no
                    // TitleBar, the default icon is used.
                    iconId = titleBar != null && titleBar.lightStyle ? icons.second : icons.first;
                    Drawable drawable = mActivity.getResources().getDrawable(iconId);
                    // setCompoundDrawables needs bounds set on the drawable beforehand, so the
                    // drawable's minimum size is applied first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    viewBtn.setCompoundDrawables(drawable, null, null, null);
                }
                 // The text is cleared even when no icon matched, so an unknown resId leaves a
                 // blank or stale-icon button.
                 viewBtn.setText("");
                break;
            case 1:
                viewBtn.setText(param.text);
                viewBtn.setCompoundDrawables(null, null, null, null);
                break;
            default:
                break;
        }

        // Any value other than 1 uses INVISIBLE, which hides the button but keeps its space in the
        // bar.
        viewBtn.setVisibility(param.visible == 1 ? View.VISIBLE : View.INVISIBLE);

        // A tap can fire many times, and each time it sends code 0 with this button's callbackId
        // so the page can tell which button was pressed.
        viewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject object = new JSONObject();
                try {
                    object.put("callBackId", param.callbackId);
                } catch (JSONException e) {
                    // If the put fails, the object is still sent, without callBackId.
                    e.printStackTrace();
                }
                mResp.setCode("0");
                mResp.success(object);
            }
        });

        // Runs last so that the back icon and the goBack listener replace what the switch and the
        // listener above just set.
        if (withAuthBackBtn && param.visible == 0) {
            bindBackButton(viewBtn);
        }
    }

    /**
     * Forces the view visible with a back arrow matching the title bar style. A tap then navigates
     * the web view back instead of answering the page. webViewOperation is assigned in dispose
     * before any binding runs.
     */
    private void bindBackButton(TextView viewBtn) {
        viewBtn.setVisibility(View.VISIBLE);
        viewBtn.setText("");
        int iconId = titleBar != null && titleBar.lightStyle ? R.drawable.selector_nav_btn_back_light :
            R.drawable.selector_nav_btn_back_dark;
        Drawable drawable = mActivity.getResources().getDrawable(iconId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        viewBtn.setCompoundDrawables(drawable, null, null, null);
        viewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webViewOperation.goBack();
            }
        });
    }

    /**
     * Replaced on each dispose call; back button listeners read it when tapped, not when bound.
     */
    private WebViewOperation webViewOperation;

    /**
     * Captured in dispose before the main-thread work; may be null, in which case the dark or
     * default icons are used.
     */
    private TitleBar titleBar;

    @Override
    public void dispose(JsRequest request, JsResponse response) throws Exception {
        // A missing implementation fails the call with not_support_use before the body is read.
        final ITitleBarLeftBtn iTitleBarLeftBtn = getImplFromArgs(ITitleBarLeftBtn.class);
        if (iTitleBarLeftBtn == null) {
            throw new IllegalArgumentException(mActivity.getString(R.string.not_support_use, "ITitleBarLeftBtn"));
        }

        webViewOperation = getImplFromArgs(WebViewOperation.class);
        if (webViewOperation == null) {
            throw new IllegalArgumentException(mActivity.getString(R.string.not_support_use, "IWebViewOperation"));
        }

        final JSONObject body = request.getParams();
        // Async means the answer goes out through success or fail, not when dispose returns.
        response.setAsync(true);
        // the buttons' clicks answer through the same callback after the acknowledgement below
        response.setKeepCallback(true);
        // Checked after the flags are set, so this failure is delivered as an async answer and
        // nothing is bound.
        if (body == null){
            response.fail(ResourceUtils.getStringRes(R.string.js_bridge_2));
            return;
        }

        // Gson reads text, so the org.json body is serialized first. If left, right or right2 is
        // absent it stays null, and that view is left unchanged.
        final DefTitleBarParams params = new Gson().fromJson(body.toString(), DefTitleBarParams.class);
        final TextView leftView = iTitleBarLeftBtn.getLeftButton(); // left button
        final TextView rightView = iTitleBarLeftBtn.getRightButton(); // first right button
        final TextView right2View = iTitleBarLeftBtn.getRightButton2(); // second right button

        this.titleBar = iTitleBarLeftBtn.getTitleBar();
        // View changes must happen on the UI thread, so this block may run after the
        // acknowledgement at the end of dispose.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {

                if (params.getLeft() != null){
                    // type -1: show the user's avatar instead of the left button
                    if (params.getLeft().type == -1){

                        // The text button gives way to the avatar but keeps its layout space.
                        if (leftView != null){
                            leftView.setVisibility(View.INVISIBLE);
                        }

                        if (iTitleBarLeftBtn.getAvatar() != null){

                            iTitleBarLeftBtn.getAvatar().setVisibility(params.getLeft().visible == 1 ? View.VISIBLE : View.INVISIBLE);

                            // Only a visible avatar gets a tap listener; the listener reports the
                            // left definition's callbackId.
                            if (params.getLeft().visible == 1){

                                iTitleBarLeftBtn.getAvatar().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        JSONObject object = new JSONObject();
                                        try {
                                            object.put("callBackId", params.getLeft().callbackId);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        mResp.setCode("0");
                                        mResp.success(object);
                                    }
                                });
                            }

                            // With visible 0 the avatar is hidden above and the left view becomes
                            // a back button instead.
                            if (params.getLeft().visible == 0){
                                bindBackButton(leftView);
                            }

                            // unread count badge and avatar image
                            TextView viewUnread = iTitleBarLeftBtn.getAvatar().findViewById(R.id.tv_unread);
                            if (viewUnread != null){
                                // The badge caps at 99: a count of 5 shows "5", 150 shows "99+",
                                // and 0 or less hides it.
                                if (params.getLeft().unReadCount > 0){
                                    viewUnread.setVisibility(View.VISIBLE);
                                    viewUnread.setText(params.getLeft().unReadCount > 99 ? "99+" : "" + params.getLeft().unReadCount);
                                }else{
                                    viewUnread.setVisibility(View.INVISIBLE);
                                }
                            }

                            ImageView viewAvatar = iTitleBarLeftBtn.getAvatar().findViewById(R.id.iv_avatar);
                            if (viewAvatar != null){
                                loadAvatar(viewAvatar);
                            }
                        }

                    }else{

                        if (leftView != null){

                            // A hidden left button becomes a back button. An avatar left visible
                            // by an earlier type -1 call is hidden so the two do not overlap.
                            if (params.getLeft().visible == 0){
                                bindBackButton(leftView);

                                if (iTitleBarLeftBtn.getAvatar() != null &&
                                    iTitleBarLeftBtn.getAvatar().getVisibility() == View.VISIBLE){
                                    iTitleBarLeftBtn.getAvatar().setVisibility(View.INVISIBLE);
                                }

                            }else{

                                // Shown explicitly because an earlier call may have hidden it for
                                // the avatar; bindButton then sets the final visibility from
                                // visible.
                                leftView.setVisibility(View.VISIBLE);
                                bindButton(leftView, params.getLeft(), true);

                            }
                        }
                    }
                }

                // Right buttons are bound with withAuthBackBtn false, so visible 0 only hides
                // them.
                if (params.getRight() != null && rightView != null){
                    bindButton(rightView, params.getRight(), false);
                }

                if (params.getRight2() != null && right2View != null){
                    bindButton(right2View, params.getRight2(), false);
                }
            }
        });

        // This immediate empty success acknowledges the definition; button and avatar taps later
        // send their own results.
        mResp.success(null);
    }

    /**
     * Loads the current user's avatar together with the work status.
     */
    private void loadAvatar(final ImageView viewAvatar) {

        // Returns without starting the background task when there is no view to fill.
        if (viewAvatar == null)
            return;

        // The person lookup runs in doInBackground, and the image is shown in onSuccess or onFail.
        // workStatus is a field of the callback object, so both phases share it.
        AsyncTaskRunner.execute(null, new AsyncTaskRunner.TaskCallback<Object>() {

            private String workStatus = "";

            @Override
            public void doInBackground(Object o) throws AbsException {
                // Reads the current user's record by Me's id; a missing record or a null status
                // leaves the empty string.
                PersonDetail personDetail = com.melvenix.android.dao.PersonDao.getInstance().getPersonDetail(Me.get().id);
                if (personDetail != null) {
                    workStatus = personDetail.workStatus;
                }
                if (workStatus == null) {
                    workStatus = "";
                }
            }

            @Override
            public void onSuccess(Object o) {
                // Skips the view update when the activity is finishing, since the screen holding
                // the ImageView is going away.
                if (ActivityUtils.isActivityFinishing(mActivity)) {
                    return;
                }
                String url = ImageLoader.getThumbnailUrl(Me.get().photoUrl, 180);
                // The casts leave 12, 19 and 32 unchanged. Here "" is passed as the status, while
                // onFail passes the status Me already held.
                ImageLoader
                        .displayAvatar(MelvenixApplication.getAppContext(),
                                url,
                                viewAvatar,
                                R.drawable.common_img_people,
                                false,
                                "",
                                (int) (12 * 1.0f),
                                (int) (19 * 1.0f),
                                (int) (32 * 1.0f));
                // The status just read is stored on Me only after a successful lookup.
                Me.get().setWorkStatus(workStatus);
            }

            @Override
            public void onFail(Object o, AbsException e) {
                if (ActivityUtils.isActivityFinishing(mActivity)) {
                    return;
                }

                String url = ImageLoader.getThumbnailUrl(Me.get().photoUrl, 180);
                ImageLoader
                        .displayAvatar(MelvenixApplication.getAppContext(),
                                url,
                                viewAvatar,
                                R.drawable.common_img_people,
                                false,
                                Me.get().workStatus,
                                (int) (12 * 1.0f),
                                (int) (19 * 1.0f),
                                (int) (32 * 1.0f));
            }
        });
    }
}
