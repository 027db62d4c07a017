/*
 * Detail page for a public account or a robot. It shows the name, avatar and note and lets the
 * user follow or unfollow. When opened from a chat with a cached group, it also offers pin,
 * do-not-disturb and fold switches. onCreate binds the views; initData then reads userId, groupId
 * and an optional PersonDetail from the intent and, for any id other than the current user's,
 * fetches fresh details that flow into refreshDetail and refreshViews. Each switch listener sends
 * one request and, on failure, flips its switch back through revertSwitch. finish hands the final
 * subscribe state back to the caller.
 */
package com.dornemex.eas.eclite.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import callback.NetCallback;

import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.dao.PersonDao;
import com.melvenix.android.dao.XTMessageDataHelper;
import com.melvenix.android.ui.SwipeBackActivity;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.GroupCacheItem;
import com.dornemex.eas.eclite.message.SetTopRequest;
import com.dornemex.eas.eclite.message.SetTopResponse;
import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.nbg.melvenix.client.R;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.publicaccounts.requests.PublicAccountPushEnableRequest;
import com.galvonex.request.JSONRequest;
import com.galvonex.request.SetGroupStatusRequest;
import com.galvonex.robot.request.RobotRequestHelper;
import com.galvonex.robot.request.bean.RobotCtoModel;
import com.galvonex.utils.NameFormatter;

import event.PublicAccountUnreadEvent;


import image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.QBadgeView;

import pubacc.SubscribeRequest;
import pubacc.SubscribeResponse;

import robot.RobotUtils;

import app.util.ActivityLauncher;
import app.util.PersonLoader;
import app.util.ResourceUtils;
import util.StringUtils2;
import util.ToastUtils;

/**
 * 公共账号详情页
 */
public class PublicInfoActivity extends SwipeBackActivity {
    /**
     * Starts empty but initData may set it to null when the bundle lacks the key; isSelf and the
     * fetch use it as is.
     */
    private String userId = "";
    private String groupId = "";
    private boolean fromChat = false;

    private PersonDetail personDetail;
    /**
     * Subscribe value from the intent's PersonDetail; copied onto details fetched through
     * PersonLoader so the fetch does not lose it.
     */
    private int subscribeStatus = 0;
    private int managerStatus = 0;// 0=>不是管理员，1=>管理员

    private View adminLayout;
    private TextView adminSummaryView;
    private TextView nameView;
    private ImageView avatarView;
    /**
     * Set from the latest PersonDetail in refreshDetail. It drives the button text and style, the
     * action toggleSubscribe sends and the extra finish returns.
     */
    public boolean isSubscribed;
    private Button unfollowButton;
    private LinearLayout contentLayout;
    private TextView noteView;
    private TextView introduceView;
    private LinearLayout userMessageLayout;
    private LinearLayout enablePushLayout;
    private TextView pushTipsView;
    private TextView badgeTagView;
    /**
     * Built on first use in showUnreadBadge and reused afterwards.
     */
    private q.rorbin.badgeview.Badge badgeView;
    /**
     * Only read when refreshDetail runs, so an event arriving later does not redraw the badge on
     * its own.
     */
    private boolean hasUnread;
    private SwitchCompat pushSwitch;

    /**
     * Starts as the cached group for groupId; loadRealManagerStatus may replace it with the group
     * found by the account's id, which can be null.
     */
    public Group group;
    private SwitchCompat topSwitch;
    private SwitchCompat disturbSwitch;
    private SwitchCompat foldSwitch;
    private View topLayout;
    private View disturbLayout;
    private View foldLayout;

    /**
     * Sends value 1 when the fold switch is checked and 2 when it is not. Example: turning fold on
     * posts groupId with value 1. Success needs no work because the switch already shows the new
     * state; failure flips the switch back and toasts the server's error message.
     */
    private void updateFoldStatus() {
        if (group == null) return;
        JSONObject foldJson = new JSONObject();
        try {
            foldJson.put("groupId", groupId);
            foldJson.put("value", foldSwitch.isChecked() ? 1 : 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetManager.getInstance().sendRequest(new JSONRequest("xuntong/ecLite/convers/group/customFold.action"
                , foldJson.toString(), new Response.ResponseCallback<String>() {
            @Override
            protected void onFailure(NetworkException e) {
                revertSwitch(foldSwitch, foldCheckListener);
                Toast.makeText(PublicInfoActivity.this, e.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onSuccess(String s) {

            }
        }));
    }

    @SuppressLint("CheckResult")
    private void updateDisturbStatus() {
        if (group == null) return;
        SetGroupStatusRequest request = new SetGroupStatusRequest(null);
        request.setParams(group.groupId, "push", disturbSwitch.isChecked() ? 0 : 1);
        NetManager.getInstance().rxRequest(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<SetGroupStatusRequest.Result>>() {
                    @Override
                    public void accept(Response<SetGroupStatusRequest.Result> response) throws Exception {
                        if (!response.isSuccess()) {
                            revertSwitch(disturbSwitch, disturbCheckListener);
                            ToastUtils.showToast(PublicInfoActivity.this, "免打扰操作失败！");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        revertSwitch(disturbSwitch, disturbCheckListener);
                        ToastUtils.showToast(PublicInfoActivity.this, "免打扰操作失败！");
                    }
                });
    }

    /**
     * A checked switch sends "del" and an unchecked one "add", keyed by the account id. This fits
     * refreshViews, where checked means messages are not rejected. Both an unsuccessful response
     * and the error path revert the switch and show the no-network toast.
     */
    private void updatePushStatus() {
        if (personDetail == null) return;
        PublicAccountPushEnableRequest pushRequest = new PublicAccountPushEnableRequest();
        pushRequest.action = pushSwitch.isChecked() ? "del" : "add";
        pushRequest.pid = personDetail.id;
        NetManager.getInstance().rxRequest(pushRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<Void>>() {
                    @Override
                    public void accept(Response<Void> response) {
                        if (!response.isSuccess()) {
                            revertSwitch(pushSwitch, pushCheckListener);
                            ToastUtils.showToastRes(PublicInfoActivity.this, R.string.request_no_network_1);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        revertSwitch(pushSwitch, pushCheckListener);
                        ToastUtils.showToastRes(PublicInfoActivity.this, R.string.request_no_network_1);
                    }
                });
    }

    private void updateTopStatus() {
        // Pin maps checked to 1 and unchecked to 0. group must be non-null here; refreshViews
        // attaches this listener only when it is.
        final int newTopStatus = topSwitch.isChecked() ? 1 : 0;
        final SetTopRequest request = new SetTopRequest();
        request.setGroupId(group.groupId);
        request.setTop(newTopStatus);
        NetClient.send(request, new SetTopResponse(), new NetCallback<NetResponse>() {
            @Override
            public void onResult(NetResponse netResponse) {
                if (!netResponse.success) {
                    revertSwitch(topSwitch, topCheckListener);
                    ToastUtils.showToast(PublicInfoActivity.this, "置顶操作失败！");
                }
            }
        });
    }

    /**
     * Must run before initData, which hides contentLayout and may start a fetch that fills these
     * views.
     */
    private void initViews() {
        contentLayout = findViewById(R.id.ly_publicinfo);
        adminLayout = findViewById(R.id.lay_admin_show);
        adminSummaryView = findViewById(R.id.tx_admin_summary);
        nameView = findViewById(R.id.public_info_name);
        avatarView = findViewById(R.id.iv_userhead);
        unfollowButton = findViewById(R.id.public_attention_unfollow_btn);
        noteView = findViewById(R.id.portal_app_detail_con);
        introduceView = findViewById(R.id.tv_introduce);
        userMessageLayout = findViewById(R.id.li_user_message);
        enablePushLayout = findViewById(R.id.li_enable_push);
        pushTipsView = findViewById(R.id.tv_push_tips);
        badgeTagView = findViewById(R.id.tv_badge_tag);
        pushSwitch = findViewById(R.id.switch_push);
        topSwitch = findViewById(R.id.switch_top);
        disturbSwitch = findViewById(R.id.switch_disturb);
        foldSwitch = findViewById(R.id.switch_fold);
        topLayout = findViewById(R.id.ll_group_top);
        disturbLayout = findViewById(R.id.ll_enable_disturb);
        foldLayout = findViewById(R.id.ll_group_fold);
    }

    private void loadPublicAccountInfo(String userId) {
        // A robot id yields a PersonDetail built from robot data with subscribe and canUnsubscribe
        // both 0. With canUnsubscribe 0, refreshDetail hides the follow button for non-admin
        // groups.
        if (RobotUtils.isRobot(userId)) {
            List<String> ids = new ArrayList<>(1);
            ids.add(userId);
            RobotRequestHelper.fetchRobots(ids, new Response.ResponseCallback<List<RobotCtoModel>>() {
                @Override
                protected void onSuccess(List<RobotCtoModel> robotCtoModels) {
                    // Only the first model is used; a null or empty list, or a null first entry,
                    // counts as a load failure.
                    if (robotCtoModels != null && robotCtoModels.size() > 0 && robotCtoModels.get(0) != null) {

                        personDetail = new PersonDetail();
                        personDetail.name = robotCtoModels.get(0).getRobotName();
                        personDetail.photoUrl = RobotCtoModel.formatRealImgUrl(robotCtoModels.get(0).getRobotImg());
                        personDetail.note = robotCtoModels.get(0).getRobotDesc();
                        personDetail.subscribe = 0;
                        personDetail.canUnsubscribe = 0;
                        refreshDetail(personDetail);
                    } else {
                        ToastUtils.showToast(MelvenixApplication.getAppContext(),
                                ResourceUtils.getStringRes(R.string.public_account_info_loading_fail));
                    }
                }

                @Override
                protected void onFailure(NetworkException e) {
                    ToastUtils.showToast(MelvenixApplication.getAppContext(),
                            ResourceUtils.getStringRes(R.string.public_account_info_loading_fail));
                }
            });
        } else {
            // Non-robot path: the fetched person gets the intent's subscribe status, then
            // refreshDetail is posted with runOnUiThread because it updates views.
            PersonLoader.fetchPersonDetail(this, userId, 0, new PersonLoader.PersonCallback() {
                @Override
                public void onResult(PersonDetail person, String errMsg) {
                    if (person != null) {
                        personDetail = person;
                        personDetail.subscribe = subscribeStatus;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshDetail(personDetail);
                            }
                        });

                    } else {
                        // An empty error message falls back to the generic load-failure text.
                        if (TextUtils.isEmpty(errMsg)) {
                            ToastUtils.showToast(MelvenixApplication.getAppContext(),
                                    ResourceUtils.getStringRes(R.string.public_account_info_loading_fail));
                        } else {
                            ToastUtils.showToast(MelvenixApplication.getAppContext(), errMsg);
                        }
                    }
                }
            });
        }
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, userId and groupId keep their empty defaults and no group is looked up.
        if(bundle!=null){
            userId = bundle.getString("userId");
            groupId = bundle.getString("groupId");
            fromChat = bundle.getBoolean("isFromChat");
            personDetail = (PersonDetail) bundle.getSerializable("header");
            if (!TextUtils.isEmpty(groupId)) {
                group = Cache.getGroup(groupId);
            }
        }
        
        // The intent's PersonDetail seeds the subscribe and manager status before any fetch and
        // starts the cached manager lookup.
        if (null != personDetail) {
            subscribeStatus = personDetail.subscribe;
            managerStatus = personDetail.manager;
            loadRealManagerStatus(personDetail);
        }

        // For any other account the content stays hidden until a successful fetch reaches
        // refreshDetail. For the user's own id nothing is fetched.
        if (!isSelf()) {
            contentLayout.setVisibility(View.GONE);
            loadPublicAccountInfo(userId);
        }
    }

    /**
     * The listener is detached first so the programmatic flip does not fire it and send a second
     * request; it is then reattached for later user taps.
     */
    private void revertSwitch(CompoundButton showingSwitch, OnCheckedChangeListener listener) {
        showingSwitch.setOnCheckedChangeListener(null);
        showingSwitch.setChecked(!showingSwitch.isChecked());
        showingSwitch.setOnCheckedChangeListener(listener);
    }

    /**
     * The catch-all only logs, so a null personDetail or missing view leaves the page partly
     * filled instead of crashing.
     */
    private void refreshViews() {
        try {
            nameView.setText(personDetail.name);
            ImageLoader.display(this, personDetail.photoUrl, avatarView
                    , R.drawable.app_img_app_normal);
            unfollowButton.setText(isSubscribed ? getString(R.string.ext_558) : getString(R.string.ext_559));
            unfollowButton.setOnClickListener(unfollowClickListener);
            // Each switch's checked state is set before its listener is attached, so filling it in
            // sends no request. Do-not-disturb shows the inverse of group push.
            if (fromChat && group != null) {
                topLayout.setVisibility(View.VISIBLE);
                disturbLayout.setVisibility(View.VISIBLE);
                foldLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.xtpub_line1).setVisibility(View.VISIBLE);
                findViewById(R.id.xtpub_line2).setVisibility(View.VISIBLE);
                findViewById(R.id.xtpub_line3).setVisibility(View.VISIBLE);
                topSwitch.setOnCheckedChangeListener(null);
                disturbSwitch.setOnCheckedChangeListener(null);
                foldSwitch.setOnCheckedChangeListener(null);
                topSwitch.setChecked(group.isTop());
                disturbSwitch.setChecked(!group.isEnablePush());
                foldSwitch.setChecked(group.isFold());
                disturbSwitch.setOnCheckedChangeListener(disturbCheckListener);
                topSwitch.setOnCheckedChangeListener(topCheckListener);
                foldSwitch.setOnCheckedChangeListener(foldCheckListener);
            }

            if (isSubscribed) {
                unfollowButton.setTextColor(getResources().getColor(R.color.fc4));
                unfollowButton.setBackgroundResource(R.drawable.selector_btn_common_white);
            } else {
                unfollowButton.setTextColor(getResources().getColor(R.color.fc6));
                unfollowButton.setBackgroundResource(R.drawable.selector_btn_common_login);
            }
            // The click handler passes the current group, which may be null, together with userId.
            userMessageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityLauncher.openGroupSetting(PublicInfoActivity.this, group, userId);
                }
            });
            // The push row appears only for a subscribed account that allows rejecting messages.
            // Because this runs after refreshDetail's own visibility choice, it sets the final
            // state of the push row and its tips.
            if (isSubscribed && personDetail.canRejectMsg) {
                enablePushLayout.setVisibility(View.VISIBLE);
                pushTipsView.setVisibility(View.VISIBLE);
                pushSwitch.setChecked(!personDetail.reject);
                pushSwitch.setOnCheckedChangeListener(pushCheckListener);
            } else {
                enablePushLayout.setVisibility(View.GONE);
                pushTipsView.setVisibility(View.GONE);
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @SuppressLint("CheckResult")
    private void loadRealManagerStatus(final PersonDetail detail) {
        //从缓存中获取最新的管理员状态
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) {
                if (!TextUtils.isEmpty(detail.id)) {
                    final Group found = Cache.getGroupById(detail.id);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            group = found;
                        }
                    });
                    if (found != null) {
                        List<PersonDetail> groupMembers = XTMessageDataHelper.getGroupMembers(found.groupId);
                        if (groupMembers != null && !groupMembers.isEmpty()) {
                            e.onNext(groupMembers.get(0).manager);
                        }
                    }
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        Logger.log("publicacc", "get the realManagerStatus from cache -- " + managerStatus);
                        managerStatus = integer;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * Created once, anchored to badgeTagView, and reused on later calls.
     */
    private void showUnreadBadge() {
        if (badgeView == null) {
            badgeView = new QBadgeView(this)
                    .bindTarget(badgeTagView)
                    .setBadgeBackgroundColor(getResources().getColor(R.color.fc31))
                    .setBadgeTextSize(8, true)
                    .setBadgeGravity(Gravity.CENTER)
                    .setShowShadow(false);
        }
        badgeView.setBadgeNumber(Color.WHITE);
    }

    /**
     * Sends action 0 to unfollow and 1 to follow, based on isSubscribed. On success the stored
     * subscribe value becomes 1 after unfollowing and 0 after following; it is saved through
     * PersonDao and shown again. A failed response changes nothing.
     */
    private void toggleSubscribe() {
        SubscribeRequest request = new SubscribeRequest();
        request.setPersonId(personDetail.id);
        request.setSubscribeType(isSubscribed ? 0 : 1);
        NetClient.send(this, request, new SubscribeResponse(), new NetCallback<NetResponse>() {
            @Override
            public void onResult(NetResponse netResponse) {
                if (netResponse.isOk()) {
                    // Unfollowing also deletes the cached group. When the page was opened from
                    // chat, it broadcasts a close intent carrying groupId.
                    if (isSubscribed) { //取关
                        personDetail.subscribe = 1;
                        if (group != null) {
                            GroupCacheItem.deleteGroup(group.groupId);
                            //关闭聊天页面
                            if (fromChat) {
                                Intent intent = new Intent("com.dornemex.xt.chatactivity_close");
                                intent.putExtra("groupId", groupId);
                                sendBroadcast(intent);
                            }
                        }
                        ToastUtils.showToast(MelvenixApplication.getAppContext(),
                                ResourceUtils.getStringRes(R.string.cancel_subscribe_success));
                    } else {
                        personDetail.subscribe = 0;
                        ToastUtils.showToast(MelvenixApplication.getAppContext(), ResourceUtils.getStringRes(R.string.subscribe_success));
                    }
                    PersonDao.getInstance().save(personDetail);
                    refreshDetail(personDetail);
                }
            }
        });
    }

    /**
     * Taps before any PersonDetail is loaded are ignored.
     */
    private View.OnClickListener unfollowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null == personDetail) {
                return;
            }
            toggleSubscribe();
        }
    };

    private OnCheckedChangeListener topCheckListener = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
            updateTopStatus();
        }
    };

    private OnCheckedChangeListener disturbCheckListener = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            updateDisturbStatus();
        }
    };

    private OnCheckedChangeListener foldCheckListener = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isOpen) {
            updateFoldStatus();
        }
    };


    private OnCheckedChangeListener pushCheckListener = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isOpen) {
            updatePushStatus();
        }
    };

    /**
     * Normalises the name and derives isSubscribed. It then chooses whether the message, admin and
     * follow rows are visible before refreshViews fills in their values. A null person, or the
     * user's own id, only shows a failure toast.
     */
    private void refreshDetail(PersonDetail person) {

        if ((!isSelf()) && null != person) {
            person.name = NameFormatter.format(person.name);
            isSubscribed = person.isPubAccSubscribed();
            contentLayout.setVisibility(View.VISIBLE);
            String pusername = person.name;
            // The message row is shown only when the account's manager flag is 1. The badge is
            // drawn only if an unread event has already set hasUnread.
            if (person.manager == 1) {
                userMessageLayout.setVisibility(View.VISIBLE);
                if (hasUnread) {
                    showUnreadBadge();
                }
            } else {
                userMessageLayout.setVisibility(View.GONE);
            }
            // A group manager flag of 1 puts the admin summary in place of the follow button; the
            // format string gets the account name three times.
            if (group != null && group.manager == 1) {
                adminLayout.setVisibility(View.VISIBLE);
                adminSummaryView.setVisibility(View.VISIBLE);
                unfollowButton.setVisibility(View.GONE);
                String summary = String.format(getString(R.string.ext_556), pusername, pusername, pusername);
                adminSummaryView.setText(summary);
            } else {
                adminLayout.setVisibility(View.GONE);
                adminSummaryView.setVisibility(View.GONE);

                // canUnsubscribe 0 hides the follow button and the push rows; refreshViews can
                // still show the push rows afterwards.
                if (person.canUnsubscribe == 0) {
                    unfollowButton.setVisibility(View.GONE);
                    enablePushLayout.setVisibility(View.GONE);
                    pushTipsView.setVisibility(View.GONE);
                } else {
                    unfollowButton.setVisibility(View.VISIBLE);
                    enablePushLayout.setVisibility(View.VISIBLE);
                    pushTipsView.setVisibility(View.VISIBLE);
                }
            }

            refreshViews();

            // The literal text "null" counts as no note; then the note is cleared and the
            // introduce label shows fallback text.
            if (StringUtils2.isNotEmpty(person.note) && !"null".equals(person.note)) {
                noteView.setText(person.note);
            } else {
                noteView.setText("");
                introduceView.setText(R.string.ext_557);
            }
        } else {
            ToastUtils.showToastRes(this, R.string.loading_traceless_failed_im);
        }

    }

    @Override
    public void finish() {
        // Always returns RESULT_OK. Only accounts with canUnsubscribe 1 add the "subscribe" extra:
        // 0 when subscribed and 1 otherwise, the same encoding toggleSubscribe stores.
        if(null != personDetail && personDetail.canUnsubscribe == 1){
            Intent resultIntent = new Intent();
            if (isSubscribed) {
                resultIntent.putExtra("subscribe", 0);
            } else {
                resultIntent.putExtra("subscribe", 1);
            }
            setResult(RESULT_OK, resultIntent);
        }else{
            setResult(RESULT_OK);
        }

        super.finish();
        // The exit animation is set after super.finish so it replaces the default transition.
        overridePendingTransition(R.anim.hold, R.anim.activity_out_to_right);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTopTitle(R.string.ext_555);
        titleBar.setRightBtnStatus(View.INVISIBLE);
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.fag_xtpublic_info);
        setupWindow(this);
        initViews();
        initData();

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        // Back goes through finish so the subscribe result and the exit animation always apply.
        if (paramInt == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(paramInt, paramKeyEvent);
    }

    private boolean isSelf() {
        // TextUtils.equals handles nulls, so a null userId matches only a null current id.
        return TextUtils.equals(userId, Me.get().id);
    }


    /**
     * Sticky delivery on the main thread: the last posted unread event reaches this page even if
     * it was posted before the page opened.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPublicAccountUnreadEvent(PublicAccountUnreadEvent event) {
        hasUnread = event.unread;
    }
}
