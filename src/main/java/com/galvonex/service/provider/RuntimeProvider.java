/*
 * Exposes app runtime facts to a service registry under the name "runtime". A single anonymous
 * IRuntimeService answers each query by reading live state, so nothing is cached and the answers
 * follow changes to the signed-in user or environment. Account data comes from Me, UserPrefs and
 * AccountManager, keys and signatures from EnvConfig, the host from NetworkClient, and team
 * settings from AppModeUtils. userAgent builds the most complex value, a semicolon-separated
 * string of version, OS, device and account flags. newService hands out the same instance each
 * time, and applyOptions does nothing.
 */
package com.galvonex.service.provider;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.melvenix.android.data.prefs.UserPrefs;
import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.galvonex.android.service.IRuntimeService;
import com.galvonex.android.service.base.IYzjProvider;
import com.galvonex.config.EnvConfig;
import com.galvonex.utils.ConfigLoader;

import app.util.ResourceUtils;
import app.util.StringSanitizer;

import com.dornemex.eas.eclite.support.net.NetworkClient;

import org.json.JSONException;
import org.json.JSONObject;

import r9.AppModeUtils;

import permission.CalendarPermissionState;

import account.AccountUtils;
import store.AccountManager;

public class RuntimeProvider implements IYzjProvider<IRuntimeService> {

    private IRuntimeService mRuntimeService = new IRuntimeService() {
        // Builds the fields in a fixed order. For example, version "5.2.0-beta", Android 13, brand
        // B, model M on a 1080x2400 screen, outside mixed cloud and without permission gives
        // clientId/5.2.0;Android 13;B;M;102;1080*2400;deviceName:B M;clientId:...;os:Android
        // 13;brand:B;model:M;bno:5.2.0. When present, deviceId and oem are inserted before bno, in
        // that order.
        @Override
        public String userAgent() {
            String versionName = ResourceUtils.AppVersion.getVersionName();

            int widthPixels = ResourceUtils.ScreenInfo.getDisplayMetrics().widthPixels;
            int heightPixels = ResourceUtils.ScreenInfo.getDisplayMetrics().heightPixels;

            // 只保留版本号中"-"之前的部分
            if (versionName.contains("-")) {
                // split takes a regex, hence the bracketed dash, and only the first piece
                // survives, so "1.2-rc-3" becomes "1.2".
                versionName = versionName.split("[-]")[0];
            }
            // Brand and model are sanitized once here and reused in both the positional fields and
            // the labelled fields below.
            String brand = StringSanitizer.sanitize(Build.BRAND);//品牌
            String model = StringSanitizer.sanitize(Build.MODEL);//型号
            String diviceName = brand;

            String physicsId = null;
            // The device id is read only when CalendarPermissionState reports granted; otherwise
            // physicsId stays null and the deviceId field is left out.
            if (CalendarPermissionState.isGranted()) {
                physicsId = ConfigLoader.refreshSelectedFromList().getDeviceId();
            }
            StringBuilder userAgent = new StringBuilder();

            userAgent.append(EnvConfig.getClientId()).append("/").append(versionName).append(";" + "Android " +
                    Build.VERSION.RELEASE + ";"); // 系统版本
            userAgent.append(brand).append(";"); // 品牌
            userAgent.append(model).append(";").append(102).append(";");

            // 分辨率
            userAgent.append(widthPixels + "*" + heightPixels).append(";");

            userAgent.append("deviceName:").append(diviceName).append(" ").append(model).append(";");
            userAgent.append("clientId:").append(EnvConfig.getClientId()).append(";");
            userAgent.append("os:" + "Android " + Build.VERSION.RELEASE).append(";");
            userAgent.append("brand:").append(brand).append(";");
            userAgent.append("model:").append(model);
            if (!TextUtils.isEmpty(physicsId)) {
                userAgent.append(";").append("deviceId:").append(physicsId);
            }
            // 混合云添加oem标识
            if (AccountUtils.isMixedCloud()) {
                userAgent.append(";").append("oem:").append("nnbg");
            }

            // bno repeats the trimmed version, so "5.2.0" becomes "5.2.0(1115)" in mixed cloud; it
            // is always the last field.
            String bno = versionName;
            if (AccountUtils.isMixedCloud()) {
                bno += "(1115)";
            }
            userAgent.append(";").append("bno:").append(bno);

            return userAgent.toString();

        }

        @Override
        public String consumerKey() {
            return EnvConfig.getConsumerKey();
        }

        @Override
        public String consumerSecret() {
            return EnvConfig.getConsumerSecret();
        }

        @Override
        public String host() {
            // Keeps only the host part of the base URL and drops scheme, port and path;
            // Uri.getHost gives null when the URL has no authority.
            return Uri.parse(NetworkClient.getBaseUrl()).getHost();
        }

        @Override
        public String headerSignature() {
            return EnvConfig.getHeaderSignature();
        }

        @Override
        public boolean debugAble() {
            return false;
        }

        @Override
        public String userId() {
            return Me.get().getUserId();
        }

        @Override
        public String eid() {
            return Me.get().open_eid;
        }

        @Override
        public String networkId() {
            return UserPrefs.getNetworkId();
        }

        @Override
        public String userName() {
            return Me.get().name;
        }

        @Override
        public String openToken() {
            return AccountManager.getInstance().getOpenToken();
        }

        @Override
        public String contactJson() {
            return UserPrefs.getContactJson();
        }

        // Round-trips the current PersonDetail through Gson into org.json. If parsing fails, the
        // exception is printed and an empty JSONObject is returned, so the result is never null. A
        // null PersonDetail serializes to "null", which fails to parse the same way.
        @Override
        public JSONObject userInfos() {
            PersonDetail userInfo = Me.get().getMe();
            Gson gson = new Gson();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject = new JSONObject(gson.toJson(userInfo));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        @Override
        public String oid() {
            return Me.get().oId;
        }

        @Override
        public String userHeadUrl() {
            return Me.get().photoUrl;
        }

        @Override
        public String jobNo() {
            return Me.get().jobNo;
        }

        @Override
        public boolean isMixedCloud() {
            return AccountUtils.isMixedCloud();
        }

        // Dispatches on exact Class identity, so only the boxed String, Boolean, Long and Integer
        // classes are served; primitive classes such as boolean.class, and every other type,
        // return null.
        @Override
        public Object teamParams(@NonNull String key, Class clazz) {
            if (clazz == String.class) {
                return AppModeUtils.getTeamParamString(key);
            } else if (clazz == Boolean.class) {
                return AppModeUtils.getTeamParamBoolean(key);
            } else if (clazz == Long.class) {
                return AppModeUtils.getTeamParamLong(key);
            } else if (clazz == Integer.class) {
                return AppModeUtils.getTeamParamInt(key);
            } else {
                return null;
            }
        }

        // Picks the lookup from the runtime type of def, so a null def matches no branch and null
        // comes back. For strings a missing value falls back to def, and the other three types
        // pass def to AppModeUtils as the default. Any other type returns def unchanged. The casts
        // to T are unchecked.
        @Override
        public <T> T teamParams(@NonNull String key, T def) {
            if (def instanceof String) {
                String teamParam = AppModeUtils.getTeamParamString(key);
                return teamParam == null ? def : (T) teamParam;
            } else if (def instanceof Boolean) {
                return (T) AppModeUtils.getTeamParamBooleanOrDefault(key, (Boolean) def);
            } else if (def instanceof Long) {
                return (T) AppModeUtils.getTeamParamLongOrDefault(key, (Long) def);
            } else if (def instanceof Integer) {
                return (T) AppModeUtils.getTeamParamIntOrDefault(key, (Integer) def);
            } else {
                return def;
            }
        }
    };

    @Override
    public IRuntimeService newService(Context context) {
        // Returns the same instance regardless of the context passed.
        return mRuntimeService;
    }

    @Override
    public void applyOptions(Context context) {

    }

    @Override
    public String getServiceName() {
        return "runtime";
    }
}
