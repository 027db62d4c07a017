/*
 * Provides a manual test screen for the location service. Buttons switch the SDK type, request a
 * single fix, start or stop a continuous session tagged "ContLocTest", and clear the on-screen
 * log. Every location callback posts its text to messageHandler, which runs on the main looper, so
 * the log TextView is only changed on the main thread. showLocationSettings rebuilds the status
 * panel at start and after each SDK switch. onDestroy stops both the single request and the tagged
 * continuous session.
 */
package com.galvonex.checkin.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.ui.SwipeBackActivity;
import com.nbg.melvenix.client.R;
import com.galvonex.care.service.ICareService;
import com.galvonex.location.data.YZJLocation;
import com.galvonex.location.data.config.LocationConfig;
import com.galvonex.location.listener.ContinuousLocationListener;
import com.galvonex.location.listener.OnceLocationListener;

import common.AppContext;
import commonutils.DateUtils;


import location.LocationService;

import logging.Logger;

import java.util.Date;

import permission.PermissionDialogs;
import permission.Permissions;

import app.util.ResourceUtils;

public class ContLocationTestActivity extends SwipeBackActivity {

  private final String logTag = "ContLocTest";
  private TextView logView;
  private TextView settingView;

  /**
   * Handler for log updates. Message code 1 puts msg.obj and a newline in front of the current log
   * text, so the newest entry is on top; for example, log "B" plus message "A" becomes "A\nB".
   * Code 2 empties the log, and any other code is ignored.
   */
  private Handler messageHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(final Message msg) {
      switch (msg.what) {
        case 1:
          String log = logView.getText().toString();
          log = msg.obj + "\n" + log;
          logView.setText(log);
          break;
        case 2:
          logView.setText("");
          break;
        default:
          break;
      }
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_checkin_trisomic_test);

    // Asks for location permission with request code 100 only when it is missing. The rest of
    // onCreate runs without waiting for the user's answer.
    if (!PermissionDialogs
        .hasPermissions(MelvenixApplication.getContext(), Permissions.LOCATION)) {
      PermissionDialogs.requestPermissions(this, 100, Permissions.LOCATION);
    }

    logView = (TextView) findViewById(R.id.tv_trisomic_location);
    // Lets the log view scroll, since every message adds text to it and nothing trims it.
    logView.setMovementMethod(ScrollingMovementMethod.getInstance());
    settingView = (TextView) findViewById(R.id.tv_loc_setting);
    // settingView must be assigned before this call, because showLocationSettings writes into it.
    showLocationSettings();
    findViewById(R.id.btn_change).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ContLocationTestActivity.this);
        builder.setItems(new String[]{"高德", "百度"},
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(final DialogInterface dialog, final int item) {
                // Dialog index 0 sets SDK type 1 and index 1 sets type 2, matching the legend
                // printed by showLocationSettings. Both cases refresh the panel so the new type is
                // visible at once.
                switch (item) {
                  case 0:
                    LocationService.setSdkType(1);
                    showLocationSettings();
                    break;
                  case 1:
                    LocationService.setSdkType(2);
                    showLocationSettings();
                    break;
                  default:
                    break;
                }
              }
            });
        // builder.show() creates and displays the dialog, and the shown dialog is then handed to
        // the care service.
        ICareService.Companion.getInstance().assistAlertDialog(builder.show());
      }
    });
    findViewById(R.id.btn_once).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        // Requests one fix. Both the error text and the location's toString go to the screen as
        // code 1 messages and are also written to the log with the current time.
        LocationService.getInstance()
            .startOnceLocation(new OnceLocationListener() {
              @Override
              public void onError(final int methodId, final LocationConfig config,
                  final int errCode, final String errMsg) {
                messageHandler.obtainMessage(1, "单次定位:" + errMsg).sendToTarget();
                Logger.e(logTag,
                    "单次定位成功,返回时间:" + DateUtils.format(new Date(System.currentTimeMillis()), DateUtils.LOG_PATTERN));
                Logger.e(logTag, "单次定位失败:" + errMsg);
              }

              @Override
              public void onReceivedOnceLocation(final int methodId, final LocationConfig config,
                  final YZJLocation yzjLocation) {
                messageHandler
                    .obtainMessage(1, ("单次定位:" + yzjLocation.toString())).sendToTarget();
                Logger.e(logTag,
                    "单次定位,返回时间:" + DateUtils.format(new Date(System.currentTimeMillis()), DateUtils.LOG_PATTERN));
                Logger.e(logTag, "单次定位成功:" + yzjLocation.toString());
              }
            });
      }
    });
    findViewById(R.id.btn_start_location).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        // Builds a fresh config on every press: third-party type 2, GPS only, no low-accuracy
        // mode, interval 6 in whatever unit LocationConfig uses, and offline mode off.
        final LocationConfig config = new LocationConfig();
        config.setThirdLocType(2);
        config.setOnlyGps(true);
        config.setEnableLowAccuracy(false);
        config.setLocatingInterval(6);
        config.setEnableOffline(false);

        // The session is keyed by the string "ContLocTest". The stop button and onDestroy must
        // pass exactly the same key to end it.
        LocationService.getInstance()
            .startContinuousLocation("ContLocTest", config,
                new ContinuousLocationListener() {
                  @Override
                  public void onError(final int methodId, final LocationConfig config,
                      final int errCode, final String errMsg) {
                    messageHandler.obtainMessage(1, ("持续定位:" + errMsg)).sendToTarget();
                    Logger.e(logTag,
                        "持续定位成功,返回时间:" + DateUtils.format(new Date(System.currentTimeMillis()), DateUtils.LOG_PATTERN));
                    Logger.e(logTag, "持续定位失败:" + errMsg);
                  }

                  @Override
                  public void onReceivedContinuousLocation(final int methodId,
                      final LocationConfig config,
                      final YZJLocation yzjLocation) {
                    messageHandler
                        .obtainMessage(1, ("持续定位:" + yzjLocation.toString())).sendToTarget();
                    Logger.e(logTag,
                        "持续定位成功,返回时间:" + DateUtils.format(new Date(System.currentTimeMillis()), DateUtils.LOG_PATTERN));
                    Logger.e(logTag, "持续定位成功:" + yzjLocation.toString());
                  }
                });
      }
    });
    findViewById(R.id.btn_stop_location).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        LocationService.getInstance().stopContinuousLocation("ContLocTest");
      }
    });
    findViewById(R.id.btn_clean).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        // Clearing goes through the handler as code 2, so it is queued behind any log messages
        // already posted and those are wiped as well.
        messageHandler.obtainMessage(2).sendToTarget();
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops both kinds of request on teardown, so the callbacks above no longer post to this
    // screen's handler.
    LocationService.getInstance().stopOnceLocation();
    LocationService.getInstance().stopContinuousLocation("ContLocTest");
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  /**
   * Builds four lines: the current SDK type with its numeric legend, the SDK version, whether
   * system location is switched on, and whether the app holds the location permission. The values
   * are read fresh on every call.
   */
  private void showLocationSettings() {
    StringBuilder builder = new StringBuilder();
    builder.append("定位sdk类型:");
    builder.append(LocationService.getSdkType());
    builder.append(" (注：1-高德 2-百度 3-腾讯");
    builder.append("\n");
    builder.append("sdk版本:");
    builder.append(LocationService.getSdkVersion());
    builder.append("\n");
    builder.append("系统位置权限开启:");
    builder.append(ResourceUtils.isLocationEnabled(this));
    builder.append("\n");
    builder.append("应用定位权限开启:");
    builder.append(PermissionDialogs.hasPermissions(AppContext.get(), Permissions.LOCATION));
    builder.append("\n");
    settingView.setText(builder);
  }
}
