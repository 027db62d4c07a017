package com.galvonex.meeting.common.widget;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.drouter.annotation.Router;
import com.melvenix.android.ui.KDBaseFragment;
import com.galvonex.livedata.ThreadMutableLiveData;
import com.galvonex.meeting.common.banner.MeetingBannerViewModel;
import com.galvonex.utils.ClickUtils;

import logging.Logger;

import router.RouterViewHost;

import app.ids5.MeetingDimenRes;
import app.ids5.MeetingColorRes;
import app.ids5.MeetingIdRes;
import app.ids5.MeetingLayoutRes;

import bannerstate.BannerState;
import bannerstate.HiddenBannerState;

@Router(path = "/meeting/view/banner")
public class MeetingBannerView extends LinearLayout implements RouterViewHost {
    private TextView contentView;

    private BannerState bannerState;

    private void initView(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(MeetingLayoutRes.meeting_msg_banner, this, true);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(MeetingDimenRes.meeting_dp_36)));
        setBackgroundResource(MeetingColorRes.theme_fc18_15);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        contentView = findViewById(MeetingIdRes.meeting_msg_banner_content);

        ClickUtils.setClickListener(this, new ClickUtils.ViewClickListener() {
            @Override
            public void onClick() {
                if (bannerState != null) {
                    bannerState.performAction((FragmentActivity) getContext());
                }
            }
        });

        setVisibility(View.GONE);
    }

    private static final String TAG = MeetingBannerView.class.getSimpleName();

    @Override
    public void initRouterView() {
        Logger.debug(TAG, "initRouterView: " + getTag());
        Bundle bundle = (Bundle) getTag();
        if (getContext() instanceof FragmentActivity && bundle != null) {
            FragmentActivity activity = (FragmentActivity) getContext();
            Logger.debug(TAG, "initRouterView: " + bundle.getString("fragmentTag"));
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(bundle.getString("fragmentTag"));
            if (fragment != null && fragment.getView() != null) {
                Logger.debug(TAG, "initRouterView: " + fragment.getClass().getSimpleName());
                MeetingBannerViewModel viewModel = MeetingBannerViewModel.Companion.get(fragment);

                viewModel.getBannerLiveData().observe(fragment.getViewLifecycleOwner(), new ThreadMutableLiveData.Observer<BannerState>() {
                    @Override
                    public void onChanged(@NonNull final BannerState state) {
                        bannerState = state;
                        if (bannerState instanceof HiddenBannerState) {
                            setVisibility(View.GONE);
                        } else {
                            setVisibility(View.VISIBLE);
                            contentView.setText(bannerState.getText());
                            contentView.setCompoundDrawablesWithIntrinsicBounds(bannerState.getIcon(), 0, 0, 0);
                            contentView.setCompoundDrawablePadding((int) getResources().getDimension(MeetingDimenRes.meeting_dp_6));
                        }
                    }
                });

                if (fragment instanceof KDBaseFragment) {
                    ((KDBaseFragment) fragment).setHiddenChangeCallback(new KDBaseFragment.HiddenChangeCallback() {
                        @Override
                        public void onHiddenChanged(boolean hidden) {
                            Logger.debug(TAG, "onHiddenChanged: " + hidden);
                            viewModel.onHiddenChanged(hidden);
                        }
                    });
                }

                viewModel.refreshBanner();
            } else {
                Log.d(TAG, "initRouterView: no fragment");
            }
        }
    }

    public MeetingBannerView(@NonNull Context context) {
        super(context);
        initView(null);
    }

    public MeetingBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public MeetingBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MeetingBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(attrs);
    }
}
