/*
 * Starts an audio recording for a JS caller through the shared RecordService and reports the
 * outcome on one response. dispose reads duration, attaches a headless lifecycle fragment, marks
 * the response async, and posts a StartRecordTask to the main thread. That task registers this
 * operation as a record listener and checks permission before calling startRecording.
 * startRecording refuses with code 101 while a recording runs; otherwise it sets duration, output
 * path and start time on the service from a background task. The outcome arrives through
 * onRecordFinished or onRecordError, and each of them unregisters the listener. If the page pauses
 * while recording, the fragment fails the call with code 200 and stops the recording.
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

import com.melvenix.android.bizservice.IRecordService;
import com.melvenix.android.bizservice.service.RecordService;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.network.exception.AbsException;
import com.nbg.melvenix.client.R;

import jsbridge.JsRequest;
import jsbridge.JsResponse;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.ResourceUtils;

import services.DownloadManager;

import task.AsyncTaskRunner;

/**
 * jssdk 开始录音
 */
public class StartRecordOperation extends BaseAppOperation implements IRecordService.RecordListener {
    /**
     * Static so the static nested lifecycle fragments and StartRecordTask can reach it. Each
     * constructor replaces it with the service from DownloadManager and sets its app id.
     */
    static RecordService recordService;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Built in onRecordFinished from the finished recording's localId, length, format and size.
     */
    JSONObject resultJson;
    Activity activity;
    /**
     * Parsed from the "duration" param. It keeps its previous value, 0 for a new instance, when
     * the param is absent, and is multiplied by 60 before reaching startRecording.
     */
    int duration;


    public StartRecordOperation(Activity activity, Object... args) {
        super(activity, args);
        recordService = (RecordService) DownloadManager.getRecordService();

        recordService.setAppId(getAppId());

        this.activity = activity;
    }


    /**
     * Adds a headless fragment whose onPause fails the response with code 200 and stops an ongoing
     * recording; one already there from an earlier call answers this call now, unless a recording
     * runs (its own call keeps it). Non-Activity contexts get none.
     */
    private Object attachLifeFragment(final Context ctx, JsResponse response) {
        // Holds the attached fragment or stays null for a non-Activity context; dispose does not
        // use the return value.
        Object attatchedFrag = null;
        if (ctx instanceof Activity) {
            if (ctx instanceof FragmentActivity) {
                attatchedFrag = attachToSupportActivity((FragmentActivity) ctx, response);
            } else {
                attatchedFrag = attachToActivity((Activity) ctx, response);
            }
        }

        return attatchedFrag;
    }

    private Object attachToActivity(final Activity activity, final JsResponse response) {
        final FragmentManager fragMan = activity.getFragmentManager();
        LifeFragment frag = (LifeFragment) fragMan.findFragmentByTag("RECORD_LIFE_FRAG_TAG");
        if (frag == null) {
            // A new fragment starts with mResp. Off the main thread, it is given response before
            // the posted add.
            frag = new LifeFragment(mResp);
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                fragMan.beginTransaction().add(frag, "RECORD_LIFE_FRAG_TAG").commitAllowingStateLoss();
            } else {
                frag.setResponder(response);
                final LifeFragment finalFrag = frag;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fragMan.beginTransaction().add(finalFrag, "RECORD_LIFE_FRAG_TAG").commitAllowingStateLoss();
                    }
                });
            }
        }
        // The responder is swapped to this call's response only while nothing is recording, so a
        // pause during a running recording still fails the call that started it.
        if (!recordService.isRecording) {
            frag.setResponder(response);
        }

        return frag;
    }

    /**
     * Same logic as attachToActivity, using the androidx fragment manager and SupportLifeFragment.
     */
    private Object attachToSupportActivity(final FragmentActivity activity, final JsResponse response) {
        final androidx.fragment.app.FragmentManager fragMan = activity.getSupportFragmentManager();
        SupportLifeFragment frag = (SupportLifeFragment) fragMan.findFragmentByTag("RECORD_LIFE_FRAG_TAG");
        if (frag == null) {
            frag = new SupportLifeFragment(mResp);
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                fragMan.beginTransaction().add(frag, "RECORD_LIFE_FRAG_TAG").commitAllowingStateLoss();
            } else {
                frag.setResponder(response);
                final SupportLifeFragment finalFrag = frag;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fragMan.beginTransaction().add(finalFrag, "RECORD_LIFE_FRAG_TAG").commitAllowingStateLoss();
                    }
                });
            }
        }
        if (!recordService.isRecording) {
            frag.setResponder(response);
        }
        return frag;
    }

    /**
     * duration here is already the value times 60. The refusal path also removes the listener,
     * because StartRecordTask registered it just before this call.
     */
    final void startRecording(final long startTime, int duration) {
        if (recordService.isRecording) {
            mResp.setSuccess(false);
            mResp.setErrorCode(101);
            mResp.setMessage("录音中");
            mResp.finish();
            recordService.removeListener(this);
        } else {
            AsyncTaskRunner.execute(null, new AsyncTaskRunner.TaskCallback<Object>() {
                @Override
                public void onSuccess(Object v) {

                }

                @Override
                public void onError(Object caller, AbsException e) {
                    mResp.setSuccess(false);
                    mResp.finish();
                }

                @Override
                public void doInBackground(Object caller) throws AbsException {
                    // Runs in doInBackground: sets the duration, a null output path and the start
                    // time captured in dispose.
                    recordService.setDuration(duration);
                    recordService.setOutputPath(null);
                    recordService.setStartTime(startTime);
                }
            });


        }
    }


    @Override
    public void onRecordFinished(String localId, long len, String format, long size, boolean overtime, int duration) {
        resultJson = new JSONObject();
        try {

            resultJson.put("localId", localId);
            resultJson.put("len", len);
            resultJson.put("format", format);
            resultJson.put("size", size);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (overtime) {
            String msgToast = String.format(MelvenixApplication.getContext().getString(R.string.overtime_after_60s_return), duration);
            mResp.setSuccess(true);
            mResp.setMessage(msgToast);
            mResp.setData(resultJson);

            mResp.finish();

        }

        // The listener is removed whether or not a reply was sent.
        recordService.removeListener(this);
    }

    @Override
    public void dispose(JsRequest request, JsResponse response) throws Exception {
        super.dispose(request, response);
        JSONObject js = request.getParams();
        if (js == null) {
            response.setSuccess(false);

            response.setMessage(ResourceUtils.getStringRes(R.string.js_bridge_2));
            return;
        }
        // optString returns "" for a missing key, so the previous duration is kept. A non-numeric
        // value such as "abc" makes parseInt throw NumberFormatException out of dispose.
        String durationStr = js.optString("duration");
        if (!TextUtils.isEmpty(durationStr)) {
            duration = Integer.parseInt(durationStr);
        }

        // Captured before the permission check, so the time spent asking for permission counts
        // from this moment.
        final long startTime = System.currentTimeMillis();

        // Attached before the task runs, so a pause right after the recording starts is already
        // observed.
        attachLifeFragment(activity, response);

        mResp.setAsync(true);
        runOnMainThread(new StartRecordTask(this, startTime));
    }

    @Override
    public void onRecordError(IRecordService.ErrorType errorType, String reason, boolean toJS) {
        mResp.setSuccess(false);
        mResp.setMessage(reason);
        switch (errorType) {
            case PERMISSION_ERROR:
                mResp.setErrorCode(100);
                break;
            case OTHER_ERROR:
                mResp.setErrorCode(101);
                break;
            case RECORD_ERROR:
                mResp.setErrorCode(200);
                break;
        }
        if (toJS) {
            mResp.finish();
        }
        recordService.removeListener(this);
    }

    /**
     * Headless platform fragment that reads the static recordService, so it works even after being
     * re-created without a responder.
     */
    public static class LifeFragment extends Fragment {

        JsResponse responder;

        /** The system makes it again with this when the page is rebuilt from its saved state. */
        public LifeFragment() {
        }

        public LifeFragment(JsResponse r) {
            this.responder = r;
        }

        @Override
        public void onPause() {
            // Acts only when a responder is set, the service exists and a recording is running.
            // The responder is finished with code 200 before stopRecording is called with false.
            if (null != responder && null != recordService && recordService.isRecording) {
                Logger.w(StartRecordOperation.class.getSimpleName(), "onPause 录音被中断");
                responder.setSuccess(false);
                responder.setMessage("录音被中断");
                responder.setErrorCode(200);
                responder.finish();
                recordService.stopRecording(false, System.currentTimeMillis());
            }
            super.onPause();
        }

        public void setResponder(JsResponse r) {
            this.responder = r;
        }

    }

    /**
     * androidx counterpart of LifeFragment with the same pause handling.
     */
    public static class SupportLifeFragment extends androidx.fragment.app.Fragment {

        JsResponse responder;

        /** The system makes it again with this when the page is rebuilt from its saved state. */
        public SupportLifeFragment() {
        }

        public SupportLifeFragment(JsResponse r) {
            this.responder = r;
        }

        @Override
        public void onPause() {
            if (null != responder && null != recordService && recordService.isRecording) {
                Logger.w(StartRecordOperation.class.getSimpleName(), "onPause 录音被中断");
                responder.setSuccess(false);
                responder.setMessage("录音被中断");
                responder.setErrorCode(200);
                responder.finish();
                recordService.stopRecording(false, System.currentTimeMillis());
            }
            super.onPause();
        }

        public void setResponder(JsResponse r) {
            this.responder = r;
        }
    }
}
