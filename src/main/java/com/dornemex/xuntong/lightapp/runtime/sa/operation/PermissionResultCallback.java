/*
 * Continues a record request after the record-audio permission answer. On grant it calls the
 * owner's startRecording with the task's start time and the owner's duration times 60, so a
 * duration of 2 becomes 120. On denial it fails the owner's response with code 100 and the
 * no-permission message, then finishes it.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import com.nbg.melvenix.client.R;
import com.galvonex.utils.PermissionChecker;

import app.util.ResourceUtils;

class PermissionResultCallback implements PermissionChecker.PermissionCallback {
    final StartRecordTask task;

    @Override
    public void onResult(boolean isGranted) {
        if (isGranted) {
            task.owner.startRecording(task.startTime, task.owner.duration * 60);
        } else {
            task.owner.mResp.setSuccess(false);
            task.owner.mResp.setErrorCode(100);
            task.owner.mResp.setMessage(ResourceUtils.getStringRes(R.string.no_permission));
            task.owner.mResp.finish();
        }
    }

    PermissionResultCallback(StartRecordTask task) {
        this.task = task;
    }
}
