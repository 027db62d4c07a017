package com.dornemex.eas.eclite.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.melvenix.android.config.MelvenixApplication;

import storage.KvStore;
import store.AccountManager;

/**
 * The signed-in user. get() gives the one instance, read back from the preferences on first use;
 * put() stores it there, so it survives a restart. Its name and job are also the account store's
 * "xt_me_name" and "xt_me_jobTitle", where the profile page keeps the ones it changes, and its
 * name in outside groups the key-value store's "xt_me_user_name", where the name card keeps it.
 */
public class Me extends PersonDetail {

    private static final long serialVersionUID = 1L;

    private static final String PREFS = "me";
    private static final String KEY = "me_json";

    private static Me instance;

    public String openId = "";
    public String open_eid = "";
    public String oId = "";
    public String open_photoUrl = "";
    public String open_gender = "";
    public String open_bizId = "";
    public String erpId = "";
    public String erpName = "";
    public String erpRoleId = "";
    public String erpRoleName = "";
    public String companyName = "";
    public boolean isAdmin;

    public Me() {
        id = "";
        name = "";
        userId = "";
        userName = "";
        photoUrl = "";
        photoId = "";
    }

    public static synchronized Me get() {
        if (instance == null) {
            instance = restore();
        }
        return instance;
    }

    public static synchronized void put(Me me) {
        instance = me;
        if (me != null) {
            // the photo the page's getPersonInfo answers
            me.open_photoUrl = me.photoUrl == null ? "" : me.photoUrl;
        }
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(KEY, me == null ? null : new Gson().toJson(me)).apply();
            AccountManager.getInstance().putString("xt_me_name", me == null ? "" : me.name);
            AccountManager.getInstance().putString("xt_me_jobTitle", me == null ? "" : me.jobTitle);
            KvStore.getInstance().encode("xt_me_user_name", me == null ? "" : me.userName);
        }
    }

    private static Me restore() {
        SharedPreferences prefs = prefs();
        String json = prefs == null ? null : prefs.getString(KEY, null);
        if (!TextUtils.isEmpty(json)) {
            try {
                Me me = new Gson().fromJson(json, Me.class);
                if (me != null) {
                    String name = AccountManager.getInstance().getString("xt_me_name");
                    me.name = TextUtils.isEmpty(name) ? me.name : name;
                    String job = AccountManager.getInstance().getString("xt_me_jobTitle");
                    me.jobTitle = TextUtils.isEmpty(job) ? me.jobTitle : job;
                    String userName = KvStore.getInstance().decodeString("xt_me_user_name");
                    me.userName = TextUtils.isEmpty(userName) ? me.userName : userName;
                    return me;
                }
            } catch (RuntimeException ignored) {
                // a damaged record counts as no user
            }
        }
        return new Me();
    }

    private static SharedPreferences prefs() {
        Context context = MelvenixApplication.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public String getUserId() {
        return userId;
    }

    public String getCurrentCompanyName() {
        return companyName;
    }

    public void setWorkStatus(String workStatus) {
        this.workStatus = workStatus;
    }

    /** A copy of the user as a plain person, or null when nobody is signed in. */
    public PersonDetail getMe() {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(this), PersonDetail.class);
    }

    public boolean isCurrentMe(String personId) {
        return !TextUtils.isEmpty(personId)
                && (personId.equals(id) || personId.equals(getPersonIdOrExtId(true)));
    }

    /** The id under which the user appears in external groups ("_ext" suffix) or in the company. */
    public String getPersonIdOrExtId(boolean ext) {
        return ext && !TextUtils.isEmpty(id) && !id.endsWith(EXT_SUFFIX) ? id + EXT_SUFFIX : id;
    }

    /** External groups show the user's own name, company groups the name in the company. */
    public String getMeName(boolean ext) {
        return ext && !TextUtils.isEmpty(userName) ? userName : name;
    }
}
