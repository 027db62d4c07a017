package com.galvonex.utils;

import android.text.TextUtils;

import com.dornemex.eas.eclite.model.CommonAd;

import appconfig.AdPrefs;

/**
 * Whether an ad may be shown: it has a picture and the user has not closed it for good.
 */
public final class CommonAdUtils {
    private CommonAdUtils() {
    }

    public static boolean shouldShow(CommonAd ad) {
        return isShowable(ad);
    }

    public static boolean isShowable(CommonAd ad) {
        return ad != null && !TextUtils.isEmpty(ad.pictureUrl) && !AdPrefs.isClosed(ad.key);
    }
}
