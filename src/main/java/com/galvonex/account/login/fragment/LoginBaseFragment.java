/*
 * Shared base for the login screens. When the activity is created it reads the launch intent into
 * loginArgs and the protected fields that subclasses fill in and pass on. It also wires the
 * third-party login row, a "more" button and a problem dialog. The "more" button opens a dialog
 * listing loginTypes, which starts as every type except MORE and which subclasses trim to drop
 * their own.
 */
package com.galvonex.account.login.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.dailog.DialogBottom;
import com.melvenix.android.ui.KDBaseFragment;
import com.nbg.melvenix.client.R;
import com.galvonex.account.login.activity.ECRegisterRealActivity;
import com.galvonex.account.login.activity.LoginForgetPasswordActivity;

import app.util.ActivityLauncher;

import logging.Logger;

import java.util.ArrayList;
import java.util.List;

import presenter.LoginPresenter;
import contract.LoginView;

import yf.ThirdLoginManager;

/**
 * 登录界面基类
 */
public abstract class LoginBaseFragment extends KDBaseFragment implements LoginView {


    protected View weixinView;
    protected View moreView;
    //构造对应的类型
    private List<LoginType> loginTypes = new ArrayList<>(java.util.EnumSet.complementOf(java.util.EnumSet.of(LoginType.MORE)));
    protected LinearLayout thirdLoginLayout;
    protected TextView problemView;
    /**
     * Subclasses create and attach this.
     */
    protected LoginPresenter presenter;
    protected String activeToken;
    protected String phoneNumber = "";
    protected String password = "";

    protected String action = "";
    protected int fromWhere = 0;
    /**
     * Replaced by the launch intent's extras when there are any; later puts into it are passed to
     * the screens opened from here.
     */
    protected Bundle loginArgs = new Bundle();
    ThirdLoginManager.LoginTaskHandle thirdLoginHandler;
    /**
     * Built on the first showProblemDialog call and kept for later calls.
     */
    private DialogBottom problemDialog = null;
    protected String countryName;
    //更多
    private View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.tv_more:
                    // Returns early when there is no fragment manager to show the dialog with.
                    if (getFragmentManager() == null) return;
                    //选择所有其它的方式
                    SwitchLoginDialogFragment.Companion companion = SwitchLoginDialogFragment.Companion;
                    // Passes the current loginTypes list, so any types removed by the subclass are
                    // left out.
                    companion.newInstance().setLoginTypes(loginTypes).show(getFragmentManager(), companion.getFragmentTag());
                    break;

            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activeToken = activity.getIntent().getStringExtra("extra_login_activetoken");
        // Runs after the activity exists, since both reads use its intent.
        readLoginIntent(activity.getIntent());
    }

    protected void readLoginIntent(Intent intent) {
        // Reads the activity's intent rather than the intent argument.
        Bundle bundle = activity.getIntent().getExtras();
        if (bundle != null) {
            loginArgs = bundle;
            String number = bundle.getString("mPhone");
            // A blank "mPhone" extra keeps the default empty phoneNumber.
            if (!TextUtils.isEmpty(number))
                phoneNumber = number;
            action = loginArgs.getString("action");
            // getInt gives 0 when "fromWhere" is absent.
            fromWhere = loginArgs.getInt("fromWhere");
            countryName = loginArgs.getString("extra_country_name");
            Logger.log("LoginBaseFragment", "fromWhere: " + fromWhere);
        }
    }

    protected void initThirdLogin(boolean isFromCore, View view) {
        thirdLoginLayout = (LinearLayout) view.findViewById(R.id.ll_third_login);
        // The row stays hidden whatever isFromCore is.
        thirdLoginLayout.setVisibility(View.GONE);

        thirdLoginLayout.setVisibility(View.GONE);
        weixinView = view.findViewById(R.id.iv_weixin);
        moreView = view.findViewById(R.id.tv_more);
        moreView.setOnClickListener(moreClickListener);


        weixinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Handle 1 is the same number as WE_CHAT's code; login starts only if
                // canLogin(activity) allows it.
                thirdLoginHandler = ThirdLoginManager.getInstance().getLoginHandle(1);
                if (thirdLoginHandler.canLogin(activity)) {
                    thirdLoginHandler.login();
                }
            }
        });

        //问题
        problemView = (TextView) view.findViewById(R.id.tv_problem);
        // The problem link is optional in the layouts, so it gets a handler only when found.
        if (problemView != null) {
            problemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showProblemDialog();
                }
            });
        }
    }

    protected void showProblemDialog() {
        // On the first call the dialog is built with its items; later calls show the cached one.
        AlertDialog dialog = problemDialog;
        if (dialog == null) {
            problemDialog = new DialogBottom(activity);

            // Items are string resource ids, and the id of the tapped item is passed back as value
            // for the switch below.
            List<Integer> list = new ArrayList<>();
            list.add(R.string.problem_with_phone);
            list.add(R.string.btn_dialog_cancel);

            problemDialog.showItems(list, new DialogBottom.OnItemClickListener() {

                @Override
                public void onItemClick(int value) {

                    // The dialog is dismissed before acting on the choice, including Cancel, which
                    // matches no case.
                    problemDialog.dismiss();
                    switch (value) {

                        case R.string.problem_with_phone:
                            //跳转重新注册页面
                            loginArgs.putBoolean("isLoginForget", true);
                            loginArgs.putString("fromWhere", "");
                            loginArgs.putString("extra_phone_no", "");
                            ActivityLauncher.startActivityWithAnim(activity, ECRegisterRealActivity.class, loginArgs);
                            activity.overridePendingTransition(R.anim.activity_in_from_right, R.anim.hold);
                            break;
                        case R.string.problem_with_email:
                            //跳转找回密码页面
                            loginArgs.putBoolean("extra_phone_forget", false);
                            loginArgs.putString("extra_phone_no", null);
                            Intent intent = new Intent(activity, LoginForgetPasswordActivity.class);
                            intent.putExtras(loginArgs);
                            startActivityForResult(intent, 2);
                            activity.overridePendingTransition(R.anim.activity_in_from_right, R.anim.hold);
                            break;
                    }
                }
            });
        } else {
            dialog.show();
        }
    }


    /** The screen's own login type: the other ways are offered under "more". */
    protected void setLoginType(LoginType current) {
        // Rebuilds the list from scratch, so earlier removals are lost; e.g. setLoginType(PHONE)
        // gives WE_CHAT, EMAIL, WPS, JIND_DOU_YUN.
        loginTypes.clear();
        for (LoginType type : LoginType.values()) {
            if (type != current && type != LoginType.MORE) {
                loginTypes.add(type);
            }
        }
    }

    //移除某种方式
    public void removeLoginType(LoginType type) {
        // Removes the first match, and does nothing if the type is not in the list.
        loginTypes.remove(type);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //登录方式
    enum LoginType {
        WE_CHAT(1),
        PHONE(2),
        EMAIL(3),
        WPS(4),
        JIND_DOU_YUN(5),
        MORE(0);
        /**
         * The number each type was declared with; MORE has 0.
         */
        int code;

        LoginType(int id) {
            code = id;
        }
    }
}
