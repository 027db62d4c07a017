/*
 * Shows a two-panel introduction to personal-space roles in a dialog-style activity. On start an
 * icon animation plays, and when it ends the role choices are revealed by a second animation.
 * Picking the boss, customer or HR row swaps to the introduction panel, fills its greeting and
 * tips for that role, and animates the icon, greeting and tip list. The back arrow returns to the
 * role panel, either close button finishes the activity, and the create-company text launches
 * company creation while leaving this screen open.
 */
package com.galvonex.contact;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.nbg.melvenix.client.R;

import app.util.ActivityLauncher;

public class PerspaceRoleDialogActivity extends Activity implements View.OnClickListener {
    /**
     * Views of the role-choice panel, found in initDialogViews.
     */
    ImageView ivClose;
    RelativeLayout rlToBoss,rlToCustomer,rlToHr;
    LinearLayout llRoleDialogRoot,llIntroduceRoot;
    LinearLayout llDialogContent;
    RelativeLayout rlYzjIcon;
    /**
     * Views of the introduction panel, found in initIntroduceViews.
     */
    private TextView tvIntroduce1, tvIntroduce2, tvIntroduce3, tvIntroduce4, tvIntroduce5;
    private ImageView ivIntroduceBack, ivIntroduceClosed;
    private TextView tvCreateCompany;
    private TextView tvTypeHello;
    private LinearLayout llRoleIntroduce5;
    private LinearLayout llIntroduceContent;
    private ImageView ivIntroduceIcon;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_perspace_role_dialog);
        // initDialogViews also starts the icon animation; its end callback runs on a later frame,
        // after all views and listeners here are set.
        initDialogViews();
        initIntroduceViews();
        initListeners();
    }

    private void initListeners() {
        ivClose.setOnClickListener(this);
        rlToBoss.setOnClickListener(this);
        rlToCustomer.setOnClickListener(this);
        rlToHr.setOnClickListener(this);
        // Every clickable view shares this activity's onClick, which tells them apart by view id.
        tvCreateCompany.setOnClickListener(this);
        ivIntroduceBack.setOnClickListener(this);
        ivIntroduceClosed.setOnClickListener(this);
    }

    private void initIntroduceViews() {
        llRoleIntroduce5=findViewById(R.id.ll_role_introduce5);
        tvIntroduce1=findViewById(R.id.tv_perspace_role_introduce1);
        tvIntroduce2=findViewById(R.id.tv_perspace_role_introduce2);
        tvIntroduce3=findViewById(R.id.tv_perspace_role_introduce3);
        tvIntroduce4=findViewById(R.id.tv_perspace_role_introduce4);
        tvIntroduce5=findViewById(R.id.tv_perspace_role_introduce5);
        tvCreateCompany=findViewById(R.id.tv_create_company);
        tvTypeHello=findViewById(R.id.tv_type_hello);
        ivIntroduceBack=findViewById(R.id.iv_perspace_role_introduce_back);
        ivIntroduceClosed=findViewById(R.id.iv_perspace_role_introduce_closed);
        ivIntroduceIcon=findViewById(R.id.iv_perspace_introduce_icon);
        llIntroduceContent=findViewById(R.id.ll_introduce_content);
    }

    private void initDialogViews() {
        ivClose=findViewById(R.id.iv_close);
        rlToBoss=findViewById(R.id.rl_to_bossDialog);
        rlToCustomer=findViewById(R.id.rl_to_customerDialog);
        rlToHr=findViewById(R.id.rl_to_hrDialog);
        llRoleDialogRoot=findViewById(R.id.ll_perspace_role_dialog_root);
        llIntroduceRoot=findViewById(R.id.ll_perspace_introduce_root);
        rlYzjIcon=findViewById(R.id.rl_yzj_icon);
        llDialogContent=findViewById(R.id.ll_dialog_content);
        // The icon animation starts as soon as the icon view is found; the role choices are shown
        // only from its end callback.
        startIconAnim();
    }

    @Override
    public void onClick(View v) {
        // Role rows map to numbers for showRoleIntroduce: boss 1, customer 2, HR 3.
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.rl_to_customerDialog:
                showRoleIntroduce(2);
                break;
            case R.id.rl_to_bossDialog:
                showRoleIntroduce(1);
                break;
            case R.id.rl_to_hrDialog:
                showRoleIntroduce(3);
                break;
            case R.id.tv_create_company:
                // Passes a source tag to company creation; this activity is not finished here.
                ActivityLauncher.startCreateCompany(PerspaceRoleDialogActivity.this, "", "PerSpace_dialog");
                break;
            case R.id.iv_perspace_role_introduce_back:
                // Back only swaps the panels; the texts set for the last role stay in place until
                // another role is picked.
                llIntroduceRoot.setVisibility(View.GONE);
                llRoleDialogRoot.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_perspace_role_introduce_closed:
                finish();
                break;
            default:
                break;
        }
    }

    private void showRoleIntroduce(int roleType) {
        // The panels are swapped before the switch, so the introduction panel becomes visible for
        // any roleType.
        llRoleDialogRoot.setVisibility(View.GONE);
        llIntroduceRoot.setVisibility(View.VISIBLE);
        switch (roleType) {
            case 1:
                tvTypeHello.setText(getString(R.string.contact_perspace_role_boss_hello));
                tvIntroduce1.setText(getString(R.string.contact_perspace_role_boss_tip1));
                tvIntroduce2.setText(getString(R.string.contact_perspace_role_boss_tip2));
                tvIntroduce3.setText(getString(R.string.contact_perspace_role_boss_tip3));
                tvIntroduce4.setText(getString(R.string.contact_perspace_role_boss_tip4));
                // INVISIBLE rather than GONE hides the fifth tip but keeps its space in the
                // layout.
                llRoleIntroduce5.setVisibility(View.INVISIBLE);
                break;
            case 2:
                tvTypeHello.setText(getString(R.string.contact_perspace_role_customer_hello));
                tvIntroduce1.setText(getString(R.string.contact_perspace_role_customer_tip1));
                tvIntroduce2.setText(getString(R.string.contact_perspace_role_customer_tip2));
                tvIntroduce3.setText(getString(R.string.contact_perspace_role_customer_tip3));
                tvIntroduce4.setText(getString(R.string.contact_perspace_role_customer_tip4));
                llRoleIntroduce5.setVisibility(View.INVISIBLE);
                break;
            case 3:
                tvTypeHello.setText(getString(R.string.contact_perspace_role_hr_hello));
                tvIntroduce1.setText(getString(R.string.contact_perspace_role_hr_tip1));
                tvIntroduce2.setText(getString(R.string.contact_perspace_role_hr_tip2));
                tvIntroduce3.setText(getString(R.string.contact_perspace_role_hr_tip3));
                tvIntroduce4.setText(getString(R.string.contact_perspace_role_hr_tip4));
                // Only the HR role has a fifth tip, so only it shows that row.
                tvIntroduce5.setText(getString(R.string.contact_perspace_role_hr_tip5));
                llRoleIntroduce5.setVisibility(View.VISIBLE);
                break;
        }
        // The three reveal animations start together after the texts are set; any other roleType
        // changes no text but still plays them.
        showIntroduceIcon();
        showHello();
        showIntroduceContent();
    }

    private void startIconAnim() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.perspace_role_dialog_icon_anim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The role choices appear only when the icon animation finishes.
                showDialogContent();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        rlYzjIcon.startAnimation(animation);

    }

    private void showDialogContent() {
        // The panel is made visible before its animation starts so it is drawn while animating.
        llDialogContent.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.perspace_role_dialog_content_anim);
        llDialogContent.startAnimation(animation);
    }

    private void showHello() {
        // The greeting is made visible and then animated, like the icon and tip list beside it.
        tvTypeHello.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.perspace_role_introduce_hello_anim 	);
        tvTypeHello.startAnimation(animation);
    }

    private void showIntroduceIcon() {
        ivIntroduceIcon.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.perspace_role_indroduce_icon_anim);
        ivIntroduceIcon.startAnimation(animation);
    }

    private void showIntroduceContent() {
        llIntroduceContent.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this,R.anim.perspace_role_indroduce_anim);
        llIntroduceContent.startAnimation(animation);
    }
}
