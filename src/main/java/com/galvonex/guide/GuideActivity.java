/*
 * Runs a five-page intro in which a touch helper drives paging and several helpers (bubbles,
 * clouds, pages, button, indicator) attach to it. onCreate builds the helpers, and the touch
 * helper's position callback sets their start positions before setupListeners wires them together.
 * Skip, next, or the bubble animation ending on its own starts a fade-out; when it ends, the
 * helpers are re-enabled and the touch helper completes. From the last screen, start either closes
 * the guide or opens phone login, and replay resets every helper and fades the page back in.
 */
package com.galvonex.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.didi.drouter.annotation.Router;
import com.melvenix.android.ui.MelveNixFragmentActivity;
import com.melvenix.android.ui.activity.FunctionWizardActivity;
import com.nbg.melvenix.client.R;
import com.galvonex.account.login.activity.LoginActivity;
import com.galvonex.account.login.fragment.PhoneLoginFragment;
import com.galvonex.utils.ConfigLoader;
import com.galvonex.utils.ConfigTask;
import com.galvonex.utils.StatusBarHelper;
import flags.FeatureFlags;
import db.MainThreadOperation;
import indicator.IndicatorHelper;
import subscription.SubscriptionHelper;
import account.AccountUtils;
import useragent.UserAgentHelper;

@Router(uri = "cloudhub://setting/guide")
public class GuideActivity extends MelveNixFragmentActivity {

    private ImageView topImage;

    BubbleHelper bubbleHelper;
    CloudHelper cloudHelper;
    PageHelper pageHelper;
    ButtonHelper buttonHelper;
    GuideTouchHelper touchHelper;
    IndicatorHelper indicatorHelper;
    RelativeLayout pageLayout;

    /**
     * Set on cancel and cleared on start, so only a bubble animation that ends on its own leads to
     * the fade-out; Android calls onAnimationEnd after onAnimationCancel.
     */
    boolean animationCancelled = false;

    /**
     * Taken from the Hide_Operator_Btn extra; when true, start just closes the guide instead of
     * opening login.
     */
    boolean hideOperatorBtn;

    /**
     * The page fades over 250 ms and the top image over 233 ms. Touch is off while the fade runs,
     * and once it ends the helpers are enabled again and the touch helper completes.
     */
    private void startFadeOutAnimation() {
        ObjectAnimator pageAnimator = ObjectAnimator.ofFloat(pageLayout, "alpha", 1, 0).setDuration(250);
        pageAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                bubbleHelper.setEnabled(true);
                cloudHelper.setEnabled(true);
                pageHelper.setEnabled(true);
                indicatorHelper.setEnabled(true);
                touchHelper.setTouchEnabled(false);
                touchHelper.complete();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                touchHelper.setTouchEnabled(false);
            }
        });
        ObjectAnimator topImageAnimator = ObjectAnimator.ofFloat(topImage, "alpha", 1, 0).setDuration(233);
        pageAnimator.start();
        topImageAnimator.start();
        // Called right after the animators start, without waiting for the fade to end.
        pageHelper.hide();
    }

    private void setupListeners() {
        // The button goes back to its first position each time the listeners are wired.
        buttonHelper.setPosition(0);
        buttonHelper.attach(touchHelper);
        cloudHelper.attach(touchHelper);
        bubbleHelper.attach(touchHelper);
        bubbleHelper.setAnimationListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                animationCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!animationCancelled) {
                    startFadeOutAnimation();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animationCancelled = false;
            }
        });
        pageHelper.attach(touchHelper);
        pageHelper.setOnStartClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When either condition holds, the guide just closes with a fade. Otherwise it
                // runs MainThreadOperation and opens login on the phone fragment, but the guide
                // itself is not finished here.
                if (hideOperatorBtn || FeatureFlags.isFeatureOn()) {
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    new MainThreadOperation().execute();
                    Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
                    intent.putExtra("extra_show_fagment", PhoneLoginFragment.class.getSimpleName());
                    startActivity(intent);
                    GuideActivity.this.applyTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }
        });
        pageHelper.setOnReplayClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replay returns to page 0, turns touch back on, and resets each helper, in
                // addition to fading the page and top image back in.
                pageHelper.reset();
                startFadeInAnimation();
                touchHelper.setCurrentPage(0);
                touchHelper.setTouchEnabled(true);
                cloudHelper.reset();
                bubbleHelper.reset();
                buttonHelper.reset();
                indicatorHelper.reset();
            }
        });
        // A progress below 4 disables the four helpers; they are enabled again only when a
        // fade-out ends, and a progress of 4 leaves them unchanged.
        touchHelper.setPageCount(5).setOnProgressListener(new GuideTouchHelper.OnProgressListener() {
            @Override
            public void onProgress(int progress, float rate) {
                if (progress < 4) {
                    bubbleHelper.setEnabled(false);
                    cloudHelper.setEnabled(false);
                    pageHelper.setEnabled(false);
                    indicatorHelper.setEnabled(false);
                }
            }
        }).start();
    }

    private void startFadeInAnimation() {
        ObjectAnimator pageAnimator = ObjectAnimator.ofFloat(pageLayout, "alpha", 0, 1).setDuration(250);
        ObjectAnimator topImageAnimator = ObjectAnimator.ofFloat(topImage, "alpha", 0, 1).setDuration(233);
        pageAnimator.start();
        topImageAnimator.start();
    }

    public static void start(Context context, boolean hideOperatorBtn, boolean destroyCurrentPage) {
        // If the account uses the function wizard, that activity launches instead, with the same
        // extra.
        Intent intent = new Intent(context, AccountUtils.isFunctionWizard() ?
                FunctionWizardActivity.class : GuideActivity.class);
        intent.putExtra("Hide_Operator_Btn", hideOperatorBtn);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context;
        // destroyCurrentPage only has an effect when the context is an Activity.
        if (context instanceof Activity) {
            context.startActivity(intent);
            if (destroyCurrentPage) {
                ((Activity) context).finish();
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_guide);
        StatusBarHelper statusBarHelper = new StatusBarHelper();
        statusBarHelper.setStyle(1);
        statusBarHelper.setMode(1);
        statusBarHelper.apply(this);
        hideOperatorBtn = getIntent().getBooleanExtra("Hide_Operator_Btn", false);
        pageLayout = findViewById(R.id.act_guide_page);
        topImage = findViewById(R.id.act_guide_iv_top);
        bubbleHelper = new BubbleHelper(this);
        cloudHelper = new CloudHelper(this);
        pageHelper = new PageHelper(this);
        buttonHelper = new ButtonHelper(this);
        indicatorHelper = new IndicatorHelper(this);
        // setupListeners runs from this callback, so the listeners are wired only after the touch
        // helper reports positions, and wired again each time it does.
        touchHelper = new GuideTouchHelper(findViewById(R.id.act_main_touch), new GuideTouchHelper.OnPositionListener() {
            @Override
            public void onPosition(int pageCount, int pageLayout) {
                bubbleHelper.setPosition(pageCount);
                cloudHelper.setPosition(pageCount);
                pageHelper.setPosition(pageLayout);
                setupListeners();
            }
        });
        indicatorHelper.setOnSkipClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFadeOutAnimation();
            }
        });
        findViewById(R.id.act_guide_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on next are ignored while a page is still moving.
                if (touchHelper.isMoving()) {
                    return;
                }
                // Sets the button to position 4 before the same fade-out the skip button uses.
                buttonHelper.setPosition(4);
                startFadeOutAnimation();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the touch helper after the base teardown.
        touchHelper.destroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start subscribes a config load that applies the result through ConfigTask.apply on
        // the scheduler from UserAgentHelper.
        SubscriptionHelper.INSTANCE.subscribe(
                ConfigLoader.getInstance().load(ConfigTask::apply),
                UserAgentHelper.getScheduler()
        );
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the same status bar style as onCreate whenever the window gains focus, after
        // notifying the bubble helper.
        if (hasFocus) {
            bubbleHelper.onWindowFocus();
            StatusBarHelper statusBarHelper = new StatusBarHelper();
            statusBarHelper.setStyle(1);
            statusBarHelper.setMode(1);
            statusBarHelper.apply(this);
        }
    }

    @Override
    protected void onResume() {
        // Only delegates to the base class.
        super.onResume();
    }
}
