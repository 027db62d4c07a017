/*
 * Shows the invite-colleagues screen, which embeds InviteLocalContactFragment in the contact
 * container. onCreate first reads the department flags from the intent, then the user's admin
 * state and app mode, then builds the views. Those flags decide the title and whether closing
 * hands the selected people back to the caller. Activity results and the back key are passed on to
 * the embedded fragment.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melvenix.android.domain.InviteLinkInfo;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.fragment.InviteLocalContactFragment;
import com.melvenix.android.util.SharedUtil;
import com.dornemex.eas.eclite.model.Me;
import com.nbg.melvenix.client.R;

import app.util.ObjectHolder;

import com.galvonex.utils.ClickUtils;

import config.AppConfigManager;

public class InviteColleagueActivity extends SwipeBackActivity {

    private View contactTab;
    private View contactLayout;

    private TextView networkNameView;

    /**
     * Set when ClickUtils.refreshFlag was raised at setup; that global flag is cleared at the same
     * moment.
     */
    private boolean pendingNotify = false;

    /**
     * showContactTab adds the fragment and shows the container only for this index.
     */
    private final int tabContactIndex = 0;
    private final int tabOtherIndex = 1;

    private String fromWhere = "";

    /**
     * Overwritten in loadUserState with the configured mode; initViews compares it with "1".
     */
    private String currentMode = "0";
    private boolean isAdmin = false;

    private InviteLocalContactFragment localContactFragment = null;

    private InviteLinkInfo deptModel = null;
    private SharedUtil sharedUtil = null;

    /**
     * Read from intent extras in onCreate; all default to false when the extra is absent.
     */
    private boolean isFromDeptAddMobile = false;
    private boolean isFromDeptAddPeople = false;
    private boolean isFromDeptAddManager = false;

    /**
     * Reads isAdmin and currentMode, so loadUserState must run first, as onCreate arranges.
     */
    private void initViews() {


        networkNameView = (TextView) findViewById(R.id.invite_colleague_netwkname);
        networkNameView.setText(getString(
                R.string.invite_colleague_networkname, Me.get()
                        .getCurrentCompanyName()));

        contactLayout = findViewById(R.id.invite_colleague_way_ll_contact);

        contactTab = findViewById(R.id.invite_colleague_way_tab_contact);

        if (isAdmin || "1".equals(currentMode)) {
            showContactTab(tabContactIndex);
        } else {
            showContactTab(tabContactIndex);
        }
        // The global flag is reset here, so only the first instance that reaches this point sees
        // it set.
        if (ClickUtils.refreshFlag) {
            pendingNotify = true;
            ClickUtils.refreshFlag = false;
        }
    }

    private void loadUserState() {
        isAdmin = Me.get().isAdmin();
        currentMode = AppConfigManager.getInstance().getInviteMode();
    }

    /**
     * The fragment is created only once; later calls with index 0 just toggle visibility.
     * commitAllowingStateLoss lets the commit go through even after state is saved, at the cost of
     * it possibly not being restored.
     */
    private void showContactTab(int index) {
        if (index == tabContactIndex && localContactFragment == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();

            localContactFragment = new InviteLocalContactFragment();
            fragmentTransaction.replace(
                    R.id.invite_colleague_way_ll_contact,
                    localContactFragment);
            fragmentTransaction.commitAllowingStateLoss();

        }
        // Any index other than the contact index hides the container.
        contactLayout.setVisibility(index == tabContactIndex ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBarView.setRightBtnStatus(View.INVISIBLE);
        // Title priority: add people, then add manager, then the default invite title.
        if (isFromDeptAddPeople) {
            titleBarView.setTopTitle(getResources().getString(R.string.personcontactselect_title_addpeople));
        } else if (isFromDeptAddManager) {
            titleBarView.setTopTitle(getResources().getString(R.string.personcontactselect_title_addmanager));
        } else {
            titleBarView.setTopTitle(getResources().getString(R.string.invites_colleagues_txt));
        }
        titleBarView.setTopLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // In department mode the fragment's selected persons go back through the
                // ObjectHolder singleton, not the Intent, so the caller must read them from there
                // after RESULT_OK.
                if (isFromDeptAddMobile) {//从部门页面添加
                    Intent i = new Intent();
                    ObjectHolder.getInstance().setValue(localContactFragment.selectedPersons);
                    setResult(Activity.RESULT_OK, i);
                }
                finish();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with no data are dropped; codes 110 and 111 reach the fragment only with
        // RESULT_OK.
        if (data != null) {
            switch (requestCode) {
                case 110:
                    if (Activity.RESULT_OK == resultCode) {
                        localContactFragment.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
                case 111:
                    if (Activity.RESULT_OK == resultCode) {
                        localContactFragment.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
            }
        }
    }

    /**
     * Intent flags are read first, and loadUserState runs before initViews, which depends on
     * isAdmin and currentMode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_invite_colleague);

        isFromDeptAddMobile = getIntent().getBooleanExtra(
                "IS_FROM_DEPT_ADD_MOBILE", false);

        isFromDeptAddPeople = getIntent().getBooleanExtra("IS_FROM_DEPT_ADD_PEOPLE", false);
        isFromDeptAddManager = getIntent().getBooleanExtra("IS_FROM_DEPT_ADD_MANAGER", false);

        sharedUtil = new SharedUtil(this);

        readIntent(getIntent());

        loadUserState();
        initViews();
        setupActionBar(this);
    }

    /**
     * A null intent leaves fromWhere at its empty default.
     */
    private void readIntent(Intent data) {

        if (data == null) {
            return;
        }
        fromWhere = data.getStringExtra("fromwhere");
    }

    /**
     * 返回键交给联系人页面处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In department mode the fragment sees the back key first; super still runs afterwards, so
        // the activity's default back handling also happens.
        if (isFromDeptAddMobile) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                localContactFragment.onBackKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
