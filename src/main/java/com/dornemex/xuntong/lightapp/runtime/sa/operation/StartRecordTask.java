/*
 * Runs on the main thread after StartRecordOperation.dispose and decides, from the permission
 * state, whether to call startRecording. It registers the owner as a record listener first, so
 * every later path can unregister it. On API 23 and above, a granted RECORD_AUDIO permission leads
 * straight to startRecording with the duration times 60. A missing permission triggers a system
 * request with code 1 and fails the response at once with code 100, without waiting for the
 * answer. Below API 23, PermissionChecker asks and PermissionResultCallback carries on.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.Manifest;
import android.os.Build;

import com.nbg.melvenix.client.R;
import com.galvonex.utils.PermissionChecker;

import permission.PermissionDialogs;

import app.util.ResourceUtils;

class StartRecordTask implements Runnable {
    final StartRecordOperation owner;
    final long startTime;

    @Override
    public void run() {
        StartRecordOperation.recordService.addListener(owner);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (PermissionDialogs.hasPermission(owner.activity, Manifest.permission.RECORD_AUDIO)) {
                owner.startRecording(startTime, owner.duration * 60);
            } else {
                PermissionDialogs.requestPermission(owner.activity, 1, Manifest.permission.RECORD_AUDIO);

                owner.mResp.setSuccess(false);
                owner.mResp.setErrorCode(100);
                owner.mResp.setMessage(ResourceUtils.getStringRes(R.string.no_permission));
                owner.mResp.finish();
            }
        } else {
            PermissionChecker.requestRecordAudio(new PermissionResultCallback(this));
        }
    }

    StartRecordTask(StartRecordOperation owner, long startTime) {
        this.owner = owner;
        this.startTime = startTime;
    }
}
