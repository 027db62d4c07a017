/*
 * Starts an audio recording for a page request and replies when the shared record service reports
 * the outcome. dispose registers this operation as a listener and starts recording on the main
 * thread with the request time. onRecordFinished replies with localId, len, format and size, and
 * onRecordError maps the error type to a numeric code. Both callbacks unregister the listener, so
 * one operation handles one recording result.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;

import com.melvenix.android.bizservice.IRecordService;
import com.melvenix.android.bizservice.service.RecordService;

import jsbridge.JsRequest;
import jsbridge.JsResponse;

import service.RecordServiceProvider;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordOperation extends BaseJsOperation implements
        IRecordService.RecordListener {

    /**
     * Obtained from RecordServiceProvider and cast to the concrete RecordService class.
     */
    private RecordService recordService;

    /**
     * Fields of the last finished recording; rebuilt on each onRecordFinished.
     */
    JSONObject result;

    public RecordOperation(Activity act) {
        super(act);
        recordService = (RecordService) RecordServiceProvider.get();
    }

    @Override
    public void dispose(JsRequest jsRequest, final JsResponse jsResponse)
            throws Exception {
        jsResponse.setAsync(true);
        final long startTime = System.currentTimeMillis();
        // The listener is registered on the calling thread before the start is posted, so it is
        // already in place when the recording begins.
        recordService.addListener(this);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                recordService.startRecord(false, startTime);
            }
        });
    }

    @Override
    public void onRecordError(IRecordService.ErrorType type, String error, boolean isCommand) {
        mResp.setSuccess(false);
        mResp.setError(error);

        // Codes: permission 100, other 101, record 200; any other type leaves the error code as it
        // was.
        switch (type) {
            case PERMISSION_ERROR:
                mResp.setErrorCode(100);
                break;

            case OTHER_ERROR:
                mResp.setErrorCode(101);
                break;

            case RECORD_ERROR:
                mResp.setErrorCode(200);
                break;

            default:
                break;
        }
        // When isCommand is true no reply is sent, but the listener is still removed below.
        if (!isCommand) {
            mResp.send();
        }
        recordService.removeListener(this);
    }

    @Override
    public void onRecordFinished(String localId, long len, String format, long size,
                  boolean isCommand, int startType) {

        // A JSONException on a put is only printed; the reply still goes out with whatever fields
        // were set.
        result = new JSONObject();
        try {
            result.put("localId", localId);
            result.put("len", len);
            result.put("format", format);
            result.put("size", size);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // As with errors, isCommand suppresses the reply but not the listener removal.
        if (!isCommand) {
            ArrayList<String> localIds = new ArrayList<String>();
            localIds.add(localId);
            mResp.setSuccess(true);
            mResp.setData(result);
            mResp.send();
        }

        // 当前录音操作结束后就取消监听吧
        recordService.removeListener(this);
    }
}
