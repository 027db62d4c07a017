/*
 * Plays a local audio file for a micro-app. It checks that the request carries a non-empty localId
 * path and that the file exists, then hands the path to the player and answers with playStatus 1.
 * Each failure answers with error code 1 and finishes the response.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.text.TextUtils;

import audio.AudioPlayer;
import jsbridge.JsRequest;
import jsbridge.JsResponse;
import services.PlayerProvider;
import app.util.ResourceUtils;

import com.nbg.melvenix.client.R;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微应用播放本地音频
 */
public class AudioPlayOperation extends BaseJsOperation {

    private AudioPlayer player;

    public AudioPlayOperation(Activity activity) {
        super(activity);
        // The player is fetched from PlayerProvider once, at construction, and reused for every
        // request on this instance.
        player = PlayerProvider.get();
    }

    @Override
    public void dispose(JsRequest request, JsResponse response) throws Exception {
        mResp.setKeepAlive(true);
        JSONObject params = request.getParams();

        if (null == params) {
            response.setSuccess(false);
            response.setMessage(ResourceUtils.getStringRes(R.string.js_bridge_2));
            response.setErrorCode(1);
            response.finish();
            return;
        }

        // The null fallback makes a missing key give null, which isEmpty below treats the same as
        // an empty string.
        String localId = params.optString("localId", null);

        if (TextUtils.isEmpty(localId)) {
            response.setSuccess(false);
            response.setMessage(ResourceUtils.getStringRes(R.string.js_bridge_2));
            response.setErrorCode(1);
            response.finish();
            return;
        }

        File file = new File(localId);

        if (!file.exists()) {
            response.setSuccess(false);
            response.setErrorCode(1);
            response.setMessage(ResourceUtils.getStringRes(R.string.local_file_not_exist));
            response.finish();
            return;
        }

        // The success reply is sent right after play is called. It reports that playback was
        // started, not that it finished.
        player.play(localId);
        JSONObject data = new JSONObject();
        try {
            data.put("playStatus", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        response.setSuccess(true);
        response.setResult(data);
        response.finish();
    }

}
