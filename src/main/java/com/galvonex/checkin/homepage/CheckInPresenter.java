package com.galvonex.checkin.homepage;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.amap.api.maps2d.model.LatLng;
import com.dornemex.eas.eclite.model.CommonAd;
import com.dornemex.eas.eclite.model.Me;
import com.galvonex.checkin.activity.MobileSignAndUploadPictureActivity;
import com.galvonex.checkin.data.DASignFinalData;
import com.galvonex.checkin.domain.CheckinAd;
import com.galvonex.checkin.data.DAttendNetWrapBean;
import com.galvonex.checkin.data.PictureSignBean;
import com.galvonex.checkin.homepage.model.DailyAttendPersistenceModel;
import com.galvonex.checkin.mobilesign.CheckinSignOutActivity;
import com.galvonex.checkin.request.DAttendPhotoSignRequest;
import com.galvonex.checkin.activity.DAttendSettingActivity;
import com.galvonex.checkin.data.DGpsAttendSetsBean;
import com.galvonex.checkin.data.DWifiAttendSetsBean;
import com.galvonex.checkin.data.PointBean;
import com.galvonex.checkin.dialog.SignInGuideOne;
import com.galvonex.checkin.request.DAttendRecordsRequest;
import com.galvonex.checkin.request.DAttendSignRequest;
import com.galvonex.face.data.SignWaterMark;
import com.galvonex.face.data.wrapper.FaceCompareWrapper;
import com.galvonex.location.data.YZJLocation;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.nbg.melvenix.client.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.List;

import app.checkin.ui.CheckinAdDialog;
import app.sign.face.ActivityNavigator;
import attendance.AttendResultDialog;
import attendctrl.CheckInStateCtrl;
import attendevents.FaceVerifyEvent;
import attendview.CheckInView;
import commonutils.DateUtils;
import locationutils.LocationUtils;
import servertime.ServerTimeUtils;

/**
 * The check-in page's logic: finds where the user is (the device's location service), loads
 * today's records and the company's check-in places from the server, and posts a check-in at the
 * current place, whose record the page adds and whose result a dialog shows. Outside the company's
 * places the check-in is made on the field (sign-out) screen, and without a location on the photo
 * check-in screen; one of those the server could not take comes back with a token and waits on
 * the device until it can be handed in.
 */
public class CheckInPresenter {
    static final int REQUEST_LOCATION = 301;
    static final int REQUEST_SETTING = 302;
    static final int REQUEST_FACE = 303;
    static final int REQUEST_SIGN_OUT = 304;
    static final int REQUEST_PHOTO_SIGN = 305;

    private final Activity activity;
    private final CheckInView view;
    private final ArrayList<DGpsAttendSetsBean> attendSets = new ArrayList<>();
    private final ArrayList<DWifiAttendSetsBean> wifiSets = new ArrayList<>();
    private final List<String> requestIds = new ArrayList<>();
    private YZJLocation location;
    private long locatedAt;
    /** When the fix the field screen refused as too old was taken: that one is not taken again. */
    private long staleFixTime = -1;
    /** Where the field check-in screen was opened. */
    private YZJLocation signOutLocation;
    private final DailyAttendPersistenceModel store;
    private boolean autoSign;
    /** The company's places came from the server: a fix can be judged inside or outside. */
    private boolean placesLoaded;
    private boolean refreshEnabled = true;
    private String remark;
    private String rescueTip;
    private int todayCount;
    /** The records asked for last: an older answer landing after it (a check-in handed in between) is stale. */
    private int recordsAsked;
    private boolean needFace;
    private boolean faceVerified;
    /** The company wants a photo with each field check-in. */
    private boolean openExtraPicture;
    /** The company's check-in activity shown over this page. */
    private CheckinAdDialog adDialog;
    /** The day (as the page's header shows it) whose records the page lists. */
    private String loadedDay;
    /** The button says location is refused: allowed meanwhile (in the system's settings), the page locates again. */
    private boolean locationRefused;

    private static final String KEY_DISMISSED_ADS = "dismissed_ads";

    private SharedPreferences adPrefs() {
        return activity.getSharedPreferences("checkin", Context.MODE_PRIVATE);
    }

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location l) {
            onLocated(l);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /** The system's minute ticks keep the time under the check-in button, and past midnight the day's records, current while the page shows. */
    private final BroadcastReceiver clockTicks = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            view.refreshCheckInStateBtnTitleAtComposite(DateUtils.format(new Date(), DateUtils.TIME_FORMAT));
            if (isNewDay()) {
                startNewDay();
            }
        }
    };

    public CheckInPresenter(Activity activity, CheckInView view) {
        this.activity = activity;
        this.view = view;
        store = new DailyAttendPersistenceModel(activity);
    }

    public void setAutoSign(boolean autoSign) {
        this.autoSign = autoSign;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    public void initData() {
        view.updateCheckInStateBtn(view.getCheckInStateBuilder()
                .title(activity.getString(R.string.checkin_sign_in))
                .tip(activity.getString(R.string.checkin_locating)).enabled(true));
    }

    public void start() {
        refresh();
        locate();
        showGuideOnce();
    }

    /** The first visit shows the sign-in guide; its last step makes the page reload. */
    private void showGuideOnce() {
        SharedPreferences prefs = activity.getSharedPreferences("checkin", Context.MODE_PRIVATE);
        if (prefs.getBoolean("guide_shown", false) || !(activity instanceof FragmentActivity)) {
            return;
        }
        prefs.edit().putBoolean("guide_shown", true).apply();
        new SignInGuideOne().show(((FragmentActivity) activity).getSupportFragmentManager(), "signInGuideOne");
    }

    public void relocate() {
        locate();
    }

    private LocationManager locationManager() {
        return (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    private void locate() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
            return;
        }
        if (!LocationUtils.isLocationEnabled(activity)) {
            // off already when the page opens: it says so, as when turned off while it shows
            onLocationStateChanged(false);
            return;
        }
        LocationManager manager = locationManager();
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (manager.isProviderEnabled(provider)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    onLocated(last);
                }
                manager.requestLocationUpdates(provider, 0, 0, locationListener, Looper.getMainLooper());
            }
        }
    }

    private void onLocated(Location l) {
        if (l.getTime() <= staleFixTime) {
            return;
        }
        location = new YZJLocation(l.getLatitude(), l.getLongitude());
        location.setAccuracy(l.getAccuracy());
        // when the fix was taken (the last known one may be old), which the field screen checks
        locatedAt = l.getTime();
        view.showLocation(location, 1);
        view.showMapView(new LatLng(l.getLatitude(), l.getLongitude()), null);
        showRangeTip();
        autoSignWhenReady();
    }

    /** An automatic check-in waits for both the fix and the company's places. */
    private void autoSignWhenReady() {
        if (autoSign && placesLoaded && location != null) {
            autoSign = false;
            // the page made anew (a turn of the device) reads the same intent: it asks no more
            activity.getIntent().putExtra("autosign", false).setAction(null).setData(null);
            checkIn(null);
        }
    }

    /** Tells whether the location lies in a company place, once the places have come (they may come after the location). */
    private void showRangeTip() {
        if (!placesLoaded) {
            return;
        }
        DGpsAttendSetsBean place = placeOf(location);
        view.updateCheckInStateBtn(view.getCheckInStateBuilder().enabled(true)
                .tip(place != null ? activity.getString(R.string.checkin_in_range, place.positionName)
                        : activity.getString(R.string.checkin_out_of_range)));
    }

    /** The company place whose circle holds the location, or null. */
    DGpsAttendSetsBean placeOf(YZJLocation at) {
        float[] distance = new float[1];
        for (DGpsAttendSetsBean set : attendSets) {
            Location.distanceBetween(at.getLatitude(), at.getLongitude(), set.latitude, set.longitude, distance);
            if (distance[0] <= set.offset) {
                return set;
            }
        }
        return null;
    }

    public void checkIn(View button) {
        if (location == null) {
            locate();
        }
        if (location == null) {
            Toast.makeText(activity, R.string.checkin_no_location, Toast.LENGTH_SHORT).show();
            // no fix to check in at: a photo check-in stands in
            MobileSignAndUploadPictureActivity.start(activity, null, null, null, REQUEST_PHOTO_SIGN);
            return;
        }
        if (!placesLoaded) {
            // the company's places and rules have not come (no network): asked for again, nothing is judged
            refresh();
            return;
        }
        // the company wants a face check before each check-in: the face screen's outcome comes
        // back through onFaceVerify
        if (needFace && !faceVerified) {
            SignWaterMark waterMark = new SignWaterMark();
            waterMark.name = Me.get().name;
            waterMark.address = location.getAddress();
            waterMark.time = ServerTimeUtils.getInstance().getServerTime();
            ActivityNavigator.launchFaceSign(activity, true, waterMark.time, waterMark, false, REQUEST_FACE);
            return;
        }
        faceVerified = false;
        if (activity instanceof DailyAttendHomePageActivity) {
            // a check-in under way (a second tap) is not made again until its answer
            if (((DailyAttendHomePageActivity) activity).isSignPending()) {
                return;
            }
            ((DailyAttendHomePageActivity) activity).suppressLocationRefresh();
        }
        final String signRemark = remark;
        final DGpsAttendSetsBean place = placeOf(location);
        if (place == null) {
            openSignOut();
            return;
        }
        DAttendSignRequest request = new DAttendSignRequest(new Response.Listener<DASignFinalData>() {
            @Override
            protected void onSuccess(DASignFinalData record) {
                signAnswered();
                remark = null;
                showSigned(record, signRemark, AttendResultDialog.TYPE_ATTEND_SUCCESS);
            }

            @Override
            protected void onFail(NetworkException exception) {
                signAnswered();
                Toast.makeText(activity, exception.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            protected boolean isCanceled() {
                return activity.isFinishing();
            }
        });
        request.oid = Me.get().oId;
        request.latitude = location.getLatitude();
        request.longitude = location.getLongitude();
        request.featureName = place.positionName;
        request.remark = signRemark;
        requestIds.add(NetManager.getInstance().sendRequest(request));
    }

    /** The check-in under way has its answer (or its field screen closed): the button takes the next tap. */
    private void signAnswered() {
        if (activity instanceof DailyAttendHomePageActivity) {
            ((DailyAttendHomePageActivity) activity).resetSignPendingTask.run();
        }
    }

    /** The field check-in screen, at the current fix. */
    private void openSignOut() {
        signOutLocation = location;
        Intent intent = new Intent(activity, CheckinSignOutActivity.class)
                .putExtra("mobile_sign_latitude", location.getLatitude())
                .putExtra("mobile_sign_longitude", location.getLongitude())
                .putExtra("mobile_sign_feature", location.getFeatureName())
                .putExtra("mobile_sign_featuredetail", location.getAddress())
                .putExtra("mobile_sign_lastlocationtime", locatedAt)
                .putExtra("mobile_sign_open_extra_picture", openExtraPicture)
                .putExtra("mobile_sign_extra_location", location);
        activity.startActivityForResult(intent, REQUEST_SIGN_OUT);
    }

    /** A recorded check-in: the page lists it and a dialog tells the result. */
    private void showSigned(DASignFinalData record, String signRemark, int type) {
                if (isNewDay()) {
                    // signed past midnight: the list loaded before shows the day gone by
                    refresh();
                } else {
                    todayCount++;
                    view.addCheckInRecord(record, signRemark, 1);
                }
                AttendResultDialog dialog = new AttendResultDialog(activity);
                dialog.setTitleText(activity.getString(R.string.checkin_success_title,
                        DateUtils.format(new Date(record.clockInTime), DateUtils.TIME_FORMAT)));
                dialog.setType(type);
                final CommonAd ad = record.ad;
                if (ad != null && !adPrefs().getStringSet(dismissedAdsKey(), new HashSet<String>()).contains(ad.key)) {
                    // the company's check-in activity follows the result
                    // (the one with action buttons in its own dialog)
                    final CheckinAd buttonsAd = record.checkinAd;
                    dialog.setOnDismissListener(d -> {
                        if (buttonsAd != null) {
                            com.galvonex.checkin.dialog.CheckinAdDialog.showAd(activity, buttonsAd, this::rememberDismissed);
                            return;
                        }
                        adDialog = CheckinAdDialog.getInstance(activity);
                        adDialog.showAd(ad, this::rememberDismissed);
                        adDialog.show();
                    });
                }
                dialog.show();
    }

    /** An ad closed without being opened is not shown again (to the user who closed it). */
    private void rememberDismissed(String key) {
        Set<String> dismissed = new HashSet<>(adPrefs().getStringSet(dismissedAdsKey(), new HashSet<String>()));
        dismissed.add(key);
        adPrefs().edit().putStringSet(dismissedAdsKey(), dismissed).apply();
    }

    private static String dismissedAdsKey() {
        return KEY_DISMISSED_ADS + "/" + Me.get().oId;
    }

    /** A check-in the server could not take: it waits on the device and is handed in when it can. */
    private void keepOffline(JSONObject sign) {
        store.addOfflineSign(sign);
        AttendResultDialog dialog = new AttendResultDialog(activity);
        dialog.setTitleText(activity.getString(R.string.checkin_success_title,
                DateUtils.format(new Date(sign.optLong("time")), DateUtils.TIME_FORMAT)));
        dialog.setType(AttendResultDialog.TYPE_ATTENT_OFFLINE_SUCCESS);
        dialog.setListener(new AttendResultDialog.ResultListener() {
            @Override
            public void onOpen(Context context) {
            }

            @Override
            public void onLookOffline(Context context) {
                showOfflineSigns();
            }
        });
        dialog.show();
        submitOffline();
    }

    /** 查看离线签到: the check-ins that still wait on the device, each with its time and place. */
    private void showOfflineSigns() {
        List<String> rows = new ArrayList<>();
        for (JSONObject sign : store.getOfflineSigns()) {
            rows.add(DateUtils.format(new Date(sign.optLong("time")), DateUtils.TIME_FORMAT) + " "
                    + sign.optString("featureName", sign.optString("remark")));
        }
        new AlertDialog.Builder(activity).setTitle(R.string.checkin_offline_list_title)
                .setItems(rows.toArray(new String[0]), null).setPositiveButton(R.string.account_confirm, null).show();
    }

    /** Hands in the offline check-ins with their tokens; one the server refuses is dropped. */
    private void submitOffline() {
        for (final JSONObject sign : store.getOfflineSigns()) {
            final String token = sign.optString("token");
            Response.Listener<Object> listener = new Response.Listener<Object>() {
                @Override
                protected void onSuccess(Object result) {
                    store.removeOfflineSign(token);
                    refresh();
                }

                @Override
                protected void onFail(NetworkException exception) {
                    if (exception.getErrorCode() != NetworkException.CODE_IO) {
                        store.removeOfflineSign(token);
                    }
                }
            };
            if ("photo".equals(sign.optString("kind"))) {
                DAttendPhotoSignRequest request = new DAttendPhotoSignRequest((Response.Listener) listener);
                request.oid = Me.get().oId;
                request.photoIds = sign.optString("photoIds");
                request.type = sign.optInt("type");
                request.remark = sign.optString("remark");
                request.configId = sign.optString("configId");
                request.token = token;
                requestIds.add(NetManager.getInstance().sendRequest(request));
            } else {
                DAttendSignRequest request = new DAttendSignRequest((Response.Listener) listener);
                request.oid = Me.get().oId;
                request.latitude = sign.optDouble("latitude");
                request.longitude = sign.optDouble("longitude");
                request.featureName = sign.optString("featureName");
                request.featureDetail = sign.optString("featureDetail");
                request.remark = sign.optString("remark");
                request.photoIds = sign.optString("photoIds");
                request.configId = sign.optString("configId");
                request.token = token;
                requestIds.add(NetManager.getInstance().sendRequest(request));
            }
        }
    }

    public void refresh() {
        if (!refreshEnabled) {
            view.stopRefresh();
            return;
        }
        submitOffline();
        final String day = today();
        final int asked = ++recordsAsked;
        requestIds.add(NetManager.getInstance().sendRequest(new DAttendRecordsRequest(Me.get().oId,
                new Response.Listener<DAttendRecordsRequest.Result>() {
                    @Override
                    protected void onSuccess(DAttendRecordsRequest.Result result) {
                        if (asked != recordsAsked) {
                            return;
                        }
                        attendSets.clear();
                        attendSets.addAll(result.attendSets);
                        wifiSets.clear();
                        wifiSets.addAll(result.wifiSets);
                        rescueTip = result.rescueTip;
                        needFace = result.needFaceRecognition;
                        view.setFaceTipVisible(needFace);
                        openExtraPicture = result.openExtraPicture;
                        todayCount = result.records.size();
                        loadedDay = day;
                        List<PointBean> points = new ArrayList<>();
                        for (DASignFinalData record : result.records) {
                            points.add(new PointBean(record.latitude, record.longitude));
                        }
                        view.setGpsAttendSets(attendSets);
                        placesLoaded = true;
                        if (location != null) {
                            showRangeTip();
                        }
                        view.changeCheckInRecordList(result.records, points, 1, new SparseBooleanArray());
                        view.stopRefresh();
                        autoSignWhenReady();
                    }

                    @Override
                    protected void onFail(NetworkException exception) {
                        view.stopRefresh();
                        Toast.makeText(activity, exception.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected boolean isCanceled() {
                        return activity.isFinishing();
                    }
                })));
    }

    public void reload() {
        refresh();
    }

    private static String today() {
        return DateUtils.format(new Date(ServerTimeUtils.getInstance().getServerTime()), DateUtils.DATE_FORMAT);
    }

    /** The day gone by's records leave the page (offline too, asked for once) and the new day's are asked for. */
    private void startNewDay() {
        loadedDay = today();
        todayCount = 0;
        view.changeCheckInRecordList(new ArrayList<DASignFinalData>(), new ArrayList<PointBean>(), 1, new SparseBooleanArray());
        refresh();
    }

    /** The day has changed since the page's records were loaded. */
    private boolean isNewDay() {
        return loadedDay != null && !loadedDay.equals(today());
    }

    public void reloadRescueState() {
        refresh();
    }

    /** The text of the rescue tip, or null when no check-in was missed. */
    public String getMissedCheckInTip() {
        return rescueTip;
    }

    public void openRescue() {
        view.openRescue();
    }

    /** The company's check-in places and Wi-Fi networks, for the settings screen. */
    public Bundle getSettingData() {
        Bundle data = new Bundle();
        data.putSerializable(DAttendSettingActivity.EXTRA_SETS, new ArrayList<>(attendSets));
        data.putParcelableArrayList(DAttendSettingActivity.EXTRA_WIFI, new ArrayList<>(wifiSets));
        return data;
    }

    public void openStatistics() {
        Toast.makeText(activity, activity.getString(R.string.checkin_today_count, todayCount), Toast.LENGTH_SHORT).show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SIGN_OUT) {
            signAnswered();
        }
        if (requestCode == REQUEST_SETTING && resultCode == Activity.RESULT_OK) {
            refresh();
        } else if (requestCode == REQUEST_SIGN_OUT && resultCode == Activity.RESULT_OK && data != null) {
            onSignOutResult(data);
        } else if (requestCode == REQUEST_PHOTO_SIGN && resultCode == Activity.RESULT_OK && data != null) {
            PictureSignBean bean = (PictureSignBean) data.getSerializableExtra("mobile_sign_take_picture_result_key");
            if (bean.isSignOffline()) {
                try {
                    keepOffline(new JSONObject().put("kind", "photo").put("token", bean.getToken())
                            .put("time", bean.getTime()).put("photoIds", bean.getPhotoIds())
                            .put("remark", bean.getFeature()).put("type", bean.getType() == 5 ? 1 : 2)
                            .put("configId", bean.getConfigId()));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            } else {
                refresh();
                AttendResultDialog dialog = new AttendResultDialog(activity);
                dialog.setTitleText(activity.getString(R.string.checkin_success_title,
                        DateUtils.format(new Date(bean.getTime()), DateUtils.TIME_FORMAT)));
                dialog.setType(bean.getType() == 5 ? AttendResultDialog.TYPE_ATTEND_SUCCESS
                        : AttendResultDialog.TYPE_ATTEND_OUTSIDE_SUCCESS);
                dialog.show();
            }
        }
    }

    /** State 1: recorded; 2: refused but given a token (offline); 3: the location had grown stale. */
    private void onSignOutResult(Intent data) {
        switch (data.getIntExtra("mobile_newcheckin_sign_state", 0)) {
            case 1:
                DAttendNetWrapBean bean = (DAttendNetWrapBean) data.getSerializableExtra("mobile_newcheckin_sign_bean");
                showSigned(bean.getRecord(), bean.getRecord().remark, AttendResultDialog.TYPE_ATTEND_OUTSIDE_SUCCESS);
                break;
            case 2:
                // where the field screen signed (its fix taken again, if any); else, a page made anew
                // while the field screen was open knows only its own fix
                YZJLocation signedAt = (YZJLocation) data.getSerializableExtra("mobile_sign_extra_location");
                YZJLocation at = signedAt != null ? signedAt : signOutLocation != null ? signOutLocation : location;
                try {
                    keepOffline(new JSONObject().put("kind", "signOut")
                            .put("token", data.getStringExtra("mobile_sign_newcheckin_token"))
                            .put("time", data.getLongExtra("mobile_sign_newcheckin_time", 0))
                            .put("latitude", at.getLatitude())
                            .put("longitude", at.getLongitude())
                            .put("featureName", data.getStringExtra("mobile_sign_feature"))
                            .put("featureDetail", data.getStringExtra("mobile_sign_featuredetail"))
                            .put("remark", data.getStringExtra("mobile_sign_remark"))
                            .put("photoIds", data.getStringExtra("mobile_sign_newcheckin_photoids"))
                            .put("configId", data.getStringExtra("mobile_sign_newcheckin_configid")));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                break;
            case 3:
                Toast.makeText(activity, R.string.mobilesign_relocate, Toast.LENGTH_SHORT).show();
                staleFixTime = locatedAt;
                location = null;
                locate();
                break;
            default:
                break;
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_LOCATION) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // allowed (again, after a refusal): locating, and the button takes taps until a fix comes
            locationRefused = false;
            initData();
            locate();
        } else {
            locationRefused = true;
            view.updateCheckInStateBtn(view.getCheckInStateBuilder().enabled(false)
                    .tip(activity.getString(R.string.checkin_permission_denied)));
        }
    }

    public void onResume() {
        // onPause stopped the fixes
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            if (locationRefused) {
                locationRefused = false;
                initData();
            }
            locate();
        }
        view.refreshCheckInStateBtnTitleAtComposite(DateUtils.format(new Date(), DateUtils.TIME_FORMAT));
        activity.registerReceiver(clockTicks, new IntentFilter(Intent.ACTION_TIME_TICK));
        // back on another day (the header shows it): that day's records
        if (isNewDay()) {
            startNewDay();
        }
    }

    public void onPause() {
        locationManager().removeUpdates(locationListener);
        activity.unregisterReceiver(clockTicks);
    }

    public void onDestroy() {
        locationManager().removeUpdates(locationListener);
        // an activity still showing goes with this page (not closed by the user): the next page shows its own
        if (adDialog != null && adDialog.isShowing()) {
            adDialog.clearInstance();
        }
        for (String id : requestIds) {
            NetManager.getInstance().cancelRequest(id);
        }
    }

    public void onNetworkChange(boolean connected) {
        if (connected) {
            refresh();
        }
    }

    public void onLocationStateChanged(boolean enabled) {
        if (enabled) {
            // locating again: no longer "turn location on", and the button takes taps until a fix comes
            initData();
            locate();
        } else {
            location = null;
            view.updateCheckInStateBtn(view.getCheckInStateBuilder().enabled(false)
                    .tip(activity.getString(R.string.checkin_location_closed)));
        }
    }

    /** A face check taken for a check-in: a pass signs in, a miss says so. */
    public void onFaceVerify(FaceVerifyEvent event) {
        onFaceResult(event != null && event.passed);
    }

    public void onFaceRecognize(FaceCompareWrapper wrapper) {
        onFaceResult(wrapper != null && wrapper.matched);
    }

    private void onFaceResult(boolean passed) {
        // the tip stays while the company wants a face check: each check-in asks for one
        if (passed) {
            faceVerified = true;
            checkIn(null);
        } else {
            Toast.makeText(activity, R.string.checkin_face_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
