/*
 * Sets up process-wide services when the app starts and switches the signed-in person. onCreate
 * runs in every process of the app, but toast, Firebase, cache-folder and RxJava setup happen only
 * when isMainProcess is true. The message databases are reset only where the process name equals
 * the package name. A login goes from onLoginSuccess into switchAccount and saveMeInfo, which fill
 * Me.get(), record the person id in AccountManager and Cache, and reopen AppCacheDatabase for that
 * id through initImSession. The static helpers share the static instance and the cached
 * processName, so getProcessName's fallback needs onCreate to have run first.
 */
package com.dornemex.eas.eclite.ui;

import android.app.ActivityManager;
import com.melvenix.android.config.MelvenixApplication;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.google.firebase.FirebaseApp;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.support.net.NetworkClient;
import com.nbg.melvenix.client.R;
import com.tencent.mmkv.MMKV;
import com.galvonex.account.login.request.BaseLoginRequest;
import com.galvonex.room.base.AppCacheDatabase;
import com.galvonex.stepcount_yzj.service.StepCountService;
import com.galvonex.utils.AppInitializer;
import com.galvonex.utils.ConfigLoader;
import com.galvonex.utils.FirebaseHelper;
import util.ToastUtils;

import app.util.ResourceUtils;
import util.StringUtils2;

import imclient.ImSessionHelper;

import logging.Logger;

import com.galvonex.utils.PathUtils;

import config.AppConfig;
import com.galvonex.utils.ClickUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import imaging.ImageCacheConfig;
import imaging.ImageDownloader;

import account.AccountInfo;
import r9.AppModeUtils;
import appstate.SessionRefresher;

import crash.CrashReporter;
import database.MessageDatabase;
import datacache.DataCache;
import flags.FeatureFlags;
import activity.ActivityStack;
import notification.PushInitializer;
import permission.CalendarPermissionState;
import push.PushSdk;
import routing.RouterInitializer;
import locator.ServiceLocator;
import com.galvonex.module.sdk.ModuleLoader;
import session.SessionInfo;
import startup.StartupManager;
import store.AccountManager;
import store.LoginDataStore;
import useragent.UserAgentHelper;

public class EContactApplication extends MelvenixApplication {

    /**
     * Cached once it is found. It stays null when reading /proc fails, so a later call tries
     * again.
     */
    private static String processName;

    /**
     * Deletes all stored messages before closing the message database, then clears DataCache.
     * switchAccount holds MessageDatabase.lock around this call.
     */
    public void resetDatabases() {
        MessageDatabase.deleteAll();
        MessageDatabase.close();
        DataCache.clear();
    }

    protected void onInitExtra() {

    }

    private static EContactApplication instance;

    /**
     * Together with onActivityShown, keeps ClickUtils.activityVisible as the one flag that says
     * whether an activity is on screen.
     */
    public static void onActivityHidden() {
        Logger.info("melvenix", "activityVisible set false");
        ClickUtils.activityVisible = false;
    }

    public static void onActivityShown() {
        Logger.info("melvenix", "activityVisible set true");
        // Reconnects the IM session only on a change from hidden to shown. A second
        // onActivityShown in a row finds the flag already true and skips the reconnect.
        if (!ClickUtils.activityVisible) {
            ImSessionHelper.get().reconnect();
        }
        ClickUtils.activityVisible = true;
    }

    private void createCacheDirectory() {
        File cache = new File(PathUtils.getCachePath());
        if (!cache.exists()) {
            cache.mkdirs();
        }
    }

    // 返回当前程序的进程名
    public static String getProcessName() {

        if (null != processName) {
            return processName;
        }

        File file = new File("/proc/self/cmdline");

        // Falls back to the name in the application info. That reads instance, so this path needs
        // onCreate to have set it.
        if (!file.exists() || file.isDirectory()) {
            return (processName = instance.getApplicationInfo().processName);
        }

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String line;
            // The first line of /proc/self/cmdline holds the process name followed by NUL bytes,
            // e.g. "pkg:imservice\0". trim removes them because it strips every char at or below a
            // space, leaving "pkg:imservice".
            if (!TextUtils.isEmpty(line = reader.readLine())) {
                return (processName = line.trim());
            }
        } catch (Exception exception) {
        } finally {
            try {
                if (null != reader) {
                    reader.close();
                }
            } catch (Exception e) {
            }
        }

        // Reached after an empty line or a read error. It returns null, or the value already
        // cached.
        return processName;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here so that classes in secondary dex files can load on platforms
        // without native multidex.
        MultiDex.install(this);
    }

    /**
     * Compares this pid with each running process. Returns null when the list is null or when no
     * entry has this pid.
     */
    public String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = activityManager.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * Closes whatever AppCacheDatabase is open and reopens it for the given id. onCreate calls it
     * even when the restored id is empty.
     */
    public void initImSession(String openId) {
        AppCacheDatabase.close();
        AppCacheDatabase.open(this, openId);
    }

    /** Keeps what a login answered (token, company, person) and switches to that person. */
    public void onLoginSuccess(BaseLoginRequest.Result result) {
        // another person on this device: saveMeInfo fills in only the login's fields, so nothing of
        // the one before (the name his name card gave him, his gender) may stay on Me
        if (result.loginInfo != null && !TextUtils.equals(result.loginInfo.userId, Me.get().id)) {
            Me.put(new Me());
        }
        // Token and eid go to LoginDataStore first. The openId and open_eid set below must also
        // come before switchAccount, which reads them into SessionInfo and the
        // switch_company_current key.
        LoginDataStore.getInstance().setAccessToken(result.getToken());
        LoginDataStore.getInstance().setEid(result.eid);
        if (result.loginInfo != null) {
            LoginDataStore.getInstance().setUserId(result.loginInfo.userId);
        }
        Me.get().openId = result.openId;
        // the person's open id in the company, which the company's services (check-in) ask for
        Me.get().oId = result.openId;
        Me.get().open_eid = result.eid;
        Me.get().companyName = result.companyName;
        switchAccount(result.loginInfo);
        // the step service counts for whoever logs in: its start takes up a new user
        startService(new Intent(this, StepCountService.class));
    }

    /**
     * Records the person in Me.get(), SessionInfo and AccountManager. With a null loginInfo it
     * keeps the fields already on Me.get() and still marks the session as logged in.
     */
    public void switchAccount(BaseLoginRequest.LoginInfo loginInfo) {
        if (null != loginInfo) {
            saveMeInfo(loginInfo);
        }
        String id = Me.get().id;
        SessionInfo.loggedIn = true;
        if (!StringUtils2.isEmpty(id)) {
            SessionInfo.personId = id;
            SessionInfo.openId = Me.get().openId;

            // The key holds openId and open_eid joined without a separator, e.g. "o1" + "e9" gives
            // "o1e9".
            AccountManager.get().putString("switch_company_current", SessionInfo.openId + Me.get().open_eid);
            String idArray = AccountManager.get().getString("Login_Personid_list");
            // Appends the id every time without checking for duplicates: starting from empty, p1
            // gives "p1", and p1 again gives "p1,p1".
            if (StringUtils2.isEmpty(idArray)) {
                AccountManager.get().putString("Login_Personid_list", id);
            } else {
                AccountManager.get().putString("Login_Personid_list", idArray + "," + id);
            }
            String curProcess = getCurrentProcessName();
            Logger.debug("EMP", "CurProcessName:" + curProcess);
            // Only the process named exactly like the package resets the databases, and it does so
            // while holding MessageDatabase.lock.
            if (getPackageName().equals(curProcess)) {
                Logger.trace("yzj-im", "EContactApplication onMessage, reset db, going to enter critical area");
                synchronized (MessageDatabase.lock) {
                    resetDatabases();
                }
                Logger.trace("yzj-im", "EContactApplication onMessage, reset db, exited critical area");
            }
            // Reopens AppCacheDatabase under the new id after the reset, then runs
            // SessionRefresher.refresh.
            initImSession(id);
            SessionRefresher.refresh();
        }
        // Also runs when id is empty, passing that empty or null id on.
        Cache.savePersonId(id);
    }

    /**
     * Copies the login's person fields onto Me.get() and persists them with Me.put. Any exception
     * is printed and swallowed, and the fields set before it stay in place.
     */
    public void saveMeInfo(BaseLoginRequest.LoginInfo loginInfo) {
        try {
            Me.get().id = loginInfo.userId;
            Me.get().userId = loginInfo.userId;
            Me.get().photoUrl = loginInfo.getPhotoUrl();
            // photoId is "" for a blank URL; otherwise it comes from ImageDownloader.getPhotoId.
            Me.get().photoId = StringUtils2.isBlank(Me.get().photoUrl) ? "" : ImageDownloader.getPhotoId(Me.get().photoUrl);
            Me.get().name = loginInfo.getName();
            Me.get().department = loginInfo.department;
            Me.get().defaultPhone = loginInfo.defaultPhone;
            Me.get().jobNo = loginInfo.jobNo;
            Me.get().jobTitle = loginInfo.jobTitle;
            Me.get().email = loginInfo.email;
            Me.get().isAdmin = loginInfo.isAdmin;
            Me.put(Me.get());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before anything else, because isMainProcess can fall back to instance inside
        // getProcessName.
        instance = this;

        if (isMainProcess()) {
            ToastUtils.init();
        }

        if (isMainProcess()) {
            onInitExtra();
        }

        ActivityStack.register(this);
        ResourceUtils.init(this);
        ImageCacheConfig.init(this);

        // MMKV has to be initialized before any store is used, so this comes ahead of the account
        // and locator setup below.
        MMKV.initialize(this);

        AccountInfo.init();
        ServiceLocator.get().init(this);
        ModuleLoader.init(this);

        // Config loading, AppInitializer, push and Firebase setup run only when
        // CalendarPermissionState.isGranted() returns true.
        if (CalendarPermissionState.isGranted()) {
            ConfigLoader.get().load(false, false, null);

            AppInitializer.init(this);

            PushInitializer.init(this);

            PushSdk pushSdk = PushSdk.INSTANCE;
            // The push SDK is switched off before init and is not switched on in this method.
            pushSdk.setEnabled(false);
            pushSdk.init(this, AppConfig.appKey, UserAgentHelper.getUserAgent());

            if (isMainProcess()) {
                //初始化firebase
                FirebaseApp.initializeApp(this);
                FirebaseHelper.INSTANCE.init(this);
            }
        }

        CrashReporter.init(this);

        RouterInitializer.init(this);
        // meeting calls that the call engine rings this device with
        rtc.RtcSignaling.setCallListener(new meeting.callnotify.IncomingCallNotifier(this));

        Logger.logEnabled = false;

        StartupManager.get().start();

        // Startup stops with a RuntimeException when LoginDataStore is not ready for this context,
        // so NetworkClient.init below gets its config only from a ready store.
        if (!LoginDataStore.get().forContext(this).isReady()) {
            throw new RuntimeException(ResourceUtils.getStringRes(R.string.init_fail_sure_androidmanifest_set));
        }

        NetworkClient.init(LoginDataStore.get().getConfig());

        if (isMainProcess()) {
            // 创建缓存文件夹
            createCacheDirectory();
        }

        AccountManager.get().init();

        // The person id that switchAccount saved on an earlier run.
        String defaultOpenId = Cache.restorePersonId();

        initImSession(defaultOpenId);

        if (!StringUtils2.isEmpty(defaultOpenId)) {
            SessionInfo.personId = defaultOpenId;
            // When FeatureFlags.isEnabled() is true, SessionInfo.openId and the saved open eid
            // come from Me.get() as restored, and the package-named process resets its databases.
            if (FeatureFlags.isEnabled()) {
                SessionInfo.openId = Me.get().openId;
                String curProcess = getCurrentProcessName();
                Logger.debug("EMP", "CurProcessName:" + curProcess);
                if (getPackageName().equals(curProcess)) {
                    resetDatabases();
                }
                AppModeUtils.saveOpenEid(Me.get().open_eid);
            }
        }

        if (isMainProcess()) {
            // With no handler set, RxJava 2 passes errors it cannot deliver to the thread's
            // uncaught exception handler, which ends the process. Here they are logged and printed
            // instead.
            RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    if (throwable != null) {
                        Logger.error("rxjava-yzj", "handle global exception:::" + throwable.getMessage());
                        throwable.printStackTrace();
                    }
                }
            });
        }
    }

    public static EContactApplication getInstance() {
        return instance;
    }

    public static boolean isImServiceProcess() {
        // True for a process whose name contains ":imservice". False while the name is unknown.
        return getProcessName() != null && getProcessName().contains(":imservice");
    }

    public static boolean isMainProcess() {
        // A process name with no colon counts as the main process, e.g. "pkg" does and
        // "pkg:imservice" does not. A null name counts as neither.
        return getProcessName() != null && getProcessName().contains(":") == false;
    }
}
