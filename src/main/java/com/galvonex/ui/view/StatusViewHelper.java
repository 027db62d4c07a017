package com.galvonex.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.nbg.melvenix.client.R;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A screen's network status bar: shown while the device is offline, hidden otherwise; it follows the
 * connection's changes until the screen releases it.
 */
public final class StatusViewHelper {
    private static final Map<Activity, StatusViewHelper> HELPERS = new WeakHashMap<>();

    private final TextView view;
    private final Activity activity;
    private final android.content.BroadcastReceiver receiver = new android.content.BroadcastReceiver() {
        @Override
        public void onReceive(Context context, android.content.Intent intent) {
            show();
        }
    };

    private StatusViewHelper(Activity activity) {
        this.activity = activity;
        view = new TextView(activity);
        view.setText(R.string.status_network_unavailable);
        view.setBackgroundColor(Color.parseColor("#FFF4E5"));
        view.setTextColor(Color.parseColor("#E5533B"));
        int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setVisibility(View.GONE);
        activity.registerReceiver(receiver, new android.content.IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized StatusViewHelper from(Activity activity) {
        StatusViewHelper helper = HELPERS.get(activity);
        if (helper == null) {
            helper = new StatusViewHelper(activity);
            HELPERS.put(activity, helper);
        }
        return helper;
    }

    public View getView() {
        return view;
    }

    public void show() {
        ConnectivityManager cm = (ConnectivityManager) view.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        view.setVisibility(info != null && info.isConnected() ? View.GONE : View.VISIBLE);
    }

    public void release() {
        synchronized (StatusViewHelper.class) {
            HELPERS.values().remove(this);
        }
        activity.unregisterReceiver(receiver);
    }
}
