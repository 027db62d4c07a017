package com.galvonex.newappcenter.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvenix.android.ui.KDBaseFragment;
import com.nbg.melvenix.client.R;

/**
 * The workbench tab of the home screen (the company's apps). The back key leaves the app in the
 * background, as on the other tabs.
 */
public class AppCenterFragment extends KDBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_app_center, container, false);
    }

    public void onBackKey() {
        if (getActivity() != null) {
            getActivity().moveTaskToBack(true);
        }
    }
}
