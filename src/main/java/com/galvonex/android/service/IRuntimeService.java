package com.galvonex.android.service;

import com.galvonex.android.service.base.IYzjService;

import org.json.JSONObject;

/**
 * The signed-in user and the app's runtime values, handed out under the name "runtime".
 */
public interface IRuntimeService extends IYzjService {
    String userAgent();

    String consumerKey();

    String consumerSecret();

    String host();

    String headerSignature();

    boolean debugAble();

    String userId();

    String eid();

    String networkId();

    String userName();

    String openToken();

    String contactJson();

    JSONObject userInfos();

    String oid();

    String userHeadUrl();

    String jobNo();

    boolean isMixedCloud();

    Object teamParams(String key, Class clazz);

    <T> T teamParams(String key, T def);
}
