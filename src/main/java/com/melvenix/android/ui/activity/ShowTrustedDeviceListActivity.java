/*
 * Lists the account's trusted devices, fetched with GetTrustedDeviceRequest into a list shared
 * with TrustedDeviceAdapter. When UserPrefs says the current device is not reliable, a header
 * showing Build.MODEL opens TrustedDevicePhoneActivity with the user's default phone. When that
 * screen returns, the header is dropped if the device is now reliable and the list is fetched
 * again. The title bar's right button switches the adapter between normal and edit mode.
 */
package com.melvenix.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.domain.TrustedDevice;
import com.melvenix.android.ui.SwipeBackActivity;
import com.dornemex.eas.eclite.model.Me;
import com.nbg.melvenix.client.R;
import com.galvonex.account.login.activity.TrustedDevicePhoneActivity;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.GetTrustedDeviceRequest;

import adapter.TrustedDeviceAdapter;
import config.AppConfig;
import util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示受信设备列表
 */
@Deprecated
public class ShowTrustedDeviceListActivity extends SwipeBackActivity {

    private ListView deviceListView;
    private TextView deviceNameView;
    private LinearLayout headerLayout;
    private LinearLayout trustDeviceHeader;
    /**
     * Created once in initAdapter and shared with the adapter; fetches append to it and reloads
     * clear it.
     */
    private List<TrustedDevice> devices;
    private TrustedDeviceAdapter deviceAdapter;
    private boolean isLoading = false;
    private boolean editMode = false;
    /**
     * Request code for TrustedDevicePhoneActivity, matched in onActivityResult.
     */
    private int trustPhoneRequestCode = 1;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTopTitle(R.string.ext_161);
        titleBar.setLeftBtnIconAndText(R.drawable.selector_nav_btn_back_dark,
                "");
        titleBar.setTopLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightBtnText(R.string.edit);
        titleBar.getTopRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEditMode();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from the phone screen reloads the list, whatever the result code, and super
        // is not called.
        if (trustPhoneRequestCode == requestCode) {
            reloadDevices();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_show_trusteddevice_list);
        // The adapter is built before initListView, which binds it to the list.
        initAdapter();
        initSwipeBack(this);
        initListView();
        fetchTrustedDevices();
    }

    private void reloadDevices() {
        // The header is removed only if it was added and the device now counts as reliable;
        // otherwise it stays.
        if (UserPrefs.isDeviceReliable() && headerLayout != null) {
            deviceListView.removeHeaderView(headerLayout);
        }
        if (devices != null && devices.size() > 0) {
            // Clearing first keeps the coming fetch from appending duplicates to the existing
            // entries; the list is told, so a fetch that brings none shows none.
            devices.clear();
            deviceAdapter.notifyDataSetChanged();
        }
        fetchTrustedDevices();
    }

    private void fetchTrustedDevices() {
        GetTrustedDeviceRequest request = new GetTrustedDeviceRequest(AppConfig.clearLoginSession,
                new Response.ResponseCallback<List<TrustedDevice>>() {
                    @Override
                    protected void onSuccess(List<TrustedDevice> response) {
                        // A non-empty response is appended, so callers must clear the list
                        // first to avoid repeats.
                        if (response != null && response.size() > 0) {
                            devices.addAll(response);
                            deviceAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFailure(NetworkException exception) {
                        // On failure the server's error message is shown and the list is left
                        // unchanged.
                        ToastUtils.showToast(ShowTrustedDeviceListActivity.this,
                                exception.getErrorMessage());
                    }
                });
        NetManager.getInstance().sendRequest(request);
    }

    /**
     * Flips editMode, passes it to the adapter, and sets the button label to the action the next
     * tap performs: "done" while editing, "edit" otherwise.
     */
    private void toggleEditMode() {
        if (editMode) {
            titleBar.setRightBtnText(getString(R.string.edit));
            editMode = false;
            deviceAdapter.setEditMode(editMode);
        } else {
            titleBar.setRightBtnText(getString(R.string.done));
            editMode = true;
            deviceAdapter.setEditMode(editMode);
        }
    }

    private void initAdapter() {
        devices = new ArrayList<TrustedDevice>();
        deviceAdapter = new TrustedDeviceAdapter(devices, this);
    }

    private void addHeaderView() {
        LayoutInflater headerInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        headerLayout = (LinearLayout) headerInflater.inflate(
                R.layout.trusted_device_list_header, null);
        trustDeviceHeader = (LinearLayout) headerLayout
                .findViewById(R.id.rl_trustdevice_header);
        deviceNameView = (TextView) headerLayout
                .findViewById(R.id.tv_account_safe_devicename);
        // Shows the current device's model name as the device this header refers to.
        deviceNameView.setText(Build.MODEL);
        trustDeviceHeader.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent trustDeviceModifyIntent = new Intent();
                trustDeviceModifyIntent.putExtra(
                        "extra_phone_trusted", Me.get().defaultPhone);
                trustDeviceModifyIntent.setClass(
                        ShowTrustedDeviceListActivity.this,
                        TrustedDevicePhoneActivity.class);
                startActivityForResult(trustDeviceModifyIntent,
                        trustPhoneRequestCode);
            }
        });
        deviceListView.addHeaderView(headerLayout);
    }

    private void initListView() {
        deviceListView = (ListView) findViewById(R.id.listview_devices);
        // The header is added only when the device is not yet reliable, and before setAdapter.
        if (!UserPrefs.isDeviceReliable()) {
            addHeaderView();
        }
        deviceListView.setAdapter(deviceAdapter);
    }

}
