package com.galvonex.newappcenter.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvonex.room.appcenter.AppEntity;
import com.melvenix.android.ui.KDBaseFragment;
import com.nbg.melvenix.client.R;

import app.appcenter.AppCacheManager;
import app.appcenter.AppCenterManager;
import launcher.AppLauncher;
import tabpage.RefreshableTab;

/**
 * The workbench tab of the home screen (the company's apps): the apps of the app cache, which the
 * home screen's start fills, each with its category; a tapped app opens in the light-app screen. A
 * second tap on the tab fetches the apps again. The back key leaves the app in the background, as on
 * the other tabs.
 */
public class AppCenterFragment extends KDBaseFragment implements RefreshableTab {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_center, container, false);
        ListView list = view.findViewById(R.id.app_center_list);
        list.setEmptyView(view.findViewById(R.id.app_center_empty));
        ArrayAdapter<AppEntity> apps = new ArrayAdapter<AppEntity>(inflater.getContext(),
                android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getAppName());
                ((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position).getCategoryName());
                return row;
            }
        };
        list.setAdapter(apps);
        list.setOnItemClickListener((parent, row, position, id) ->
                AppLauncher.launchApp(requireActivity(), apps.getItem(position), null, null, -1));
        AppCacheManager.INSTANCE.getAppListLiveData().observe(getViewLifecycleOwner(), cached -> {
            apps.clear();
            apps.addAll(cached);
        });
        return view;
    }

    @Override
    public void refresh() {
        AppCenterManager.getInstance().refreshApps(requireActivity());
    }

    public void onBackKey() {
        if (getActivity() != null) {
            getActivity().moveTaskToBack(true);
        }
    }
}
