/*
 * Plays a local voice file for a JS caller through the shared VoicePlayer and reports progress on
 * one callback. The constructor registers this operation as a completion listener. dispose then
 * checks the params and that the file exists, attaches a headless lifecycle fragment, and calls
 * play. A successful start answers with playStatus 0 and keeps the callback open, so onCompletion
 * can later answer playStatus 1 on the same response and unregister. Every failure path in dispose
 * removes the listener before finishing, and the lifecycle fragments stop the file and unregister
 * when the page stops or is destroyed.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.melvenix.android.bizservice.PlayCompletionListener;
import com.nbg.melvenix.client.R;

import java.io.File;

import jsbridge.JsRequest;
import jsbridge.JsResponse;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.ResourceUtils;

import services.DownloadManager;

import voice.VoicePlayer;

/**
 * jssdk 语音播放接口
 */
public class PlayVoiceOperation extends BaseJsOperation implements PlayCompletionListener {

    /**
     * Shared player from DownloadManager. This operation registers on it in the constructor and
     * removes itself when the call fails, in onCompletion or when the host fragment stops.
     */
    private VoicePlayer voicePlayer;
    /**
     * Used to post fragment transactions to the main thread when an attach method runs on another
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public PlayVoiceOperation(Activity activity) {
        super(activity);
        // Registration happens before any validation, which is why each early return in dispose
        // has to remove the listener again.
        voicePlayer = DownloadManager.getVoicePlayer();
        voicePlayer.addListener(this);
    }

    /**
     * Chooses the fragment kind by context type: a FragmentActivity gets the androidx fragment and
     * a plain Activity the platform one. Any other context gets no fragment and null is returned;
     * dispose ignores the return value.
     */
    private Object attachLifeFragment(final Context ctx, VoicePlayer voicePlayer, PlayCompletionListener listener, String localId) {
        Object attatchedFrag = null;
        if (ctx instanceof Activity) {
            if (ctx instanceof FragmentActivity) {
                attatchedFrag = attachToSupportActivity((FragmentActivity) ctx, voicePlayer, listener, localId);
            } else {
                attatchedFrag = attachToActivity((Activity) ctx, voicePlayer, listener, localId);
            }
        }

        return attatchedFrag;
    }

    private Object attachToActivity(final Activity activity, final VoicePlayer voicePlayer, final PlayCompletionListener listener, final String localId) {
        final FragmentManager fragMan = activity.getFragmentManager();
        // At most one fragment per activity under this tag. An existing one is reused and pointed at
        // this call's localId and listener, so the page's stop stops the voice now playing.
        LifeFragment frag = (LifeFragment) fragMan.findFragmentByTag("PlayVoiceOperationTAG");
        if (frag == null) {
            frag = new LifeFragment(voicePlayer, listener, localId);
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state.
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                fragMan.beginTransaction().add(frag, "PlayVoiceOperationTAG").commitAllowingStateLoss();
            } else {
                final LifeFragment finalFrag = frag;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fragMan.beginTransaction().add(finalFrag, "PlayVoiceOperationTAG").commitAllowingStateLoss();
                    }
                });
            }
        }
        // These fields are set both for a new fragment and for a reused one, so the fragment
        // always tracks the most recent call's file and listener.
        frag.localId = localId;
        frag.listener = listener;

        return frag;
    }

    /**
     * Same logic as attachToActivity, using the androidx fragment manager and fragment class.
     */
    private Object attachToSupportActivity(final FragmentActivity activity, VoicePlayer voicePlayer, final PlayCompletionListener listener, String localId) {
        final androidx.fragment.app.FragmentManager fragMan = activity.getSupportFragmentManager();
        SupportLifeFragment frag = (SupportLifeFragment) fragMan.findFragmentByTag("PlayVoiceOperationTAG");
        if (frag == null) {
            frag = new SupportLifeFragment(voicePlayer, listener, localId);
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                fragMan.beginTransaction().add(frag, "PlayVoiceOperationTAG").commitAllowingStateLoss();
            } else {
                final SupportLifeFragment finalFrag = frag;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fragMan.beginTransaction().add(finalFrag, "PlayVoiceOperationTAG").commitAllowingStateLoss();
                    }
                });
            }
        }
        frag.localId = localId;
        frag.listener = listener;

        return frag;
    }


    @Override
    public void dispose(JsRequest request, JsResponse response) throws Exception {
        // The reply is finished later in this method or in onCompletion, not when dispose returns.
        mResp.setAsync(true);

        final JSONObject object = request.getParams();
        if (object == null) {
            voicePlayer.removeListener(this);
            response.setSuccess(false);
            response.setMessage(ResourceUtils.getStringRes(R.string.js_bridge_2));
            response.setErrorCode(-1);
            mResp.finish();
            return;
        }

        // With a null default, a missing key gives null, so the isEmpty check rejects both a
        // missing and an empty localId with code -1.
        String localId = object.optString("localId", null);
        if (TextUtils.isEmpty(localId)) {
            voicePlayer.removeListener(this);
            response.setSuccess(false);
            response.setMessage(ResourceUtils.getStringRes(R.string.js_bridge_2));
            response.setErrorCode(-1);
            mResp.finish();
            return;
        }

        // localId is used directly as a file path. A missing file fails with code 1 instead of the
        // -1 used for bad params.
        File file = new File(localId);
        boolean isExist = file.exists();
        if (!isExist) {
            voicePlayer.removeListener(this);

            response.setSuccess(false);
            response.setErrorCode(1);
            response.setMessage(ResourceUtils.getStringRes(R.string.local_file_not_exist));
            mResp.finish();
            return;

        }

        // The fragment is attached before play starts, so a page stop during playback stops this
        // localId.
        attachLifeFragment(mActivity, voicePlayer, this, localId);

        // If play returns false, the listener is removed and the failure is finished with no error
        // code or message.
        boolean isSuc = voicePlayer.play(localId);
        if (isSuc) {
            response.setSuccess(true);
            JSONObject playObject = new JSONObject();
            try {
                // put with a literal key and an int value does not throw in practice; the catch
                // only logs.
                playObject.put("playStatus", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mResp.setData(playObject);
            // Keeping the callback lets onCompletion send the playStatus 1 answer through the same
            // JS callback.
            mResp.setKeepCallback(true);
            mResp.finish();
        } else {
            voicePlayer.removeListener(this);
            response.setSuccess(false);
            mResp.finish();

        }

    }

    /**
     * Sends a single completion answer and then unregisters, so this operation receives no further
     * completions from the shared player.
     */
    @Override
    public void onCompletion() {
        // 播放结束后执行调用回调
        mResp.setSuccess(true);
        JSONObject obc = new JSONObject();
        try {
            obc.put("playStatus", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mResp.setData(obc);
        mResp.finish();

        voicePlayer.removeListener(this);
    }


    /**
     * Headless platform fragment tied to the page's lifecycle. When the system re-creates it
     * through the no-argument constructor, voicePlayer is null, which is why onStop and onDestroy
     * check for null.
     */
    public static class LifeFragment extends Fragment {

        public LifeFragment() {
        }

        private String localId;
        private VoicePlayer voicePlayer;
        private PlayCompletionListener listener;

        public LifeFragment(VoicePlayer voicePlayer, PlayCompletionListener listener, String localId) {
            this.localId = localId;
            this.voicePlayer = voicePlayer;
            this.listener = listener;
        }

        /**
         * Nothing happens on pause; playback is stopped only from onStop and onDestroy.
         */
        @Override
        public void onPause() {
            super.onPause();
        }

        @Override
        public void onDestroy() {
            // Repeats the stop and the removal from onStop with the same localId, covering a
            // destroy that arrives without an earlier stop.
            super.onDestroy();
            if (voicePlayer != null) {
                voicePlayer.stop(localId);
                voicePlayer.removeListener(listener);
            }
        }

        @Override
        public void onStop() {
            super.onStop();
            if (voicePlayer != null) {
                voicePlayer.stop(localId);
                voicePlayer.removeListener(listener);
            }
        }
    }


    /**
     * androidx counterpart of LifeFragment, with the same fields, null checks and
     * stop-then-unregister steps.
     */
    public static class SupportLifeFragment extends androidx.fragment.app.Fragment {

        public SupportLifeFragment() {
        }

        @Override
        public void onPause() {
            super.onPause();
        }

        private String localId;
        private VoicePlayer voicePlayer;
        private PlayCompletionListener listener;

        public SupportLifeFragment(VoicePlayer voicePlayer, PlayCompletionListener listener, String localId) {
            this.localId = localId;
            this.voicePlayer = voicePlayer;
            this.listener = listener;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (voicePlayer != null) {
                voicePlayer.stop(localId);
                voicePlayer.removeListener(listener);
            }
        }

        @Override
        public void onStop() {
            // Stops the tracked file and unregisters the tracked listener as soon as the page is
            // no longer visible.
            super.onStop();
            if (voicePlayer != null) {
                voicePlayer.stop(localId);
                voicePlayer.removeListener(listener);
            }
        }
    }
}
