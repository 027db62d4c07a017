package com.galvonex.log;

import android.app.Activity;

import com.galvonex.log_utils.log.LogUtils;
import com.galvonex.log_utils.log.SendMailCallback;
import com.nbg.melvenix.client.R;

import util.ToastUtils;

/**
 * Sends the developer log (the app's log files, through {@link LogUtils#uploadLog}) and tells
 * the user how it went.
 */
public class LogHelper {
    private static final LogHelper INSTANCE = new LogHelper();

    public static LogHelper getInstance() {
        return INSTANCE;
    }

    public void sendDevLog(final Activity activity) {
        LogUtils.INSTANCE.uploadLog(activity.getPackageName() + " dev log", "", new SendMailCallback() {
            @Override
            public void sendSuccess() {
                ToastUtils.show(activity, R.string.home_dev_log_sent);
            }

            @Override
            public void sendFail(String errorMsg) {
                ToastUtils.show(activity, errorMsg);
            }
        });
    }
}
