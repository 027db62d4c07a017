/*
 * Hosts the user's profile page. onCreateView only inflates the layout; onViewCreated builds an
 * AccountHelper and a ProfileController on the host activity and binds the controller to the view.
 * Activity results and view teardown go to both helpers, and showing the fragment again refreshes
 * the profile, so onViewCreated must run before any of those callbacks.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvenix.android.ui.KDBaseFragment;
import com.nbg.melvenix.client.R;

import drawer.AccountHelper;
import profile.ProfileController;

public class MeFragment extends KDBaseFragment {
    private ProfileController profileController;
    private AccountHelper accountHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_me, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        accountHelper = new AccountHelper(getHostActivity(), false);
        accountHelper.init();

        profileController = new ProfileController(getHostActivity());
        profileController.initView(getView());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands each result to both helpers in turn, so each can act on the request codes it
        // started.
        profileController.onActivityResult(requestCode, resultCode, data);
        accountHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Releases both helpers together with the view; new ones are built in onViewCreated if the
     * view is created again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        profileController.onDestroyView();
        accountHelper.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes only when the fragment becomes visible, not when it is hidden.
        if (!hidden)
            profileController.refresh();
    }
}
