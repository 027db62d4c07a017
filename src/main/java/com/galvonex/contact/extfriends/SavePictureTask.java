/*
 * Saves the name card image in the background. The constructor snapshots the view into a bitmap,
 * and onExecute passes a SavePictureRunnable to FileNameUtils.runWithStorage. That runnable
 * records the outcome in saved and alreadyExists, which onSuccess turns into a toast. Both
 * callbacks close the loading dialog that saveNameCard opened.
 */
package com.galvonex.contact.extfriends;

import android.graphics.Bitmap;
import android.view.View;

import task.AsyncTaskRunner;

import app.util.LoadingDialogHelper;
import util.ToastUtils;

import com.melvenix.android.network.exception.AbsException;
import com.nbg.melvenix.client.R;
import com.galvonex.utils.FileNameUtils;

import image.FileHelper;

class SavePictureTask extends AsyncTaskRunner.TaskCallback<String> {
    
    final ExtFriendNameCardActivity activity;
    final View view;
    final String personId;
    Bitmap bitmap;
    boolean alreadyExists;
    boolean saved;
    
    SavePictureTask(ExtFriendNameCardActivity activity, View view, String personId) {
        this.activity = activity;
        this.view = view;
        this.personId = personId;
        // Captured at construction on the thread creating the task, so the image matches the card
        // as shown when save was tapped. The runnable handles it being null.
        bitmap = FileHelper.viewToBitmap(view);
        alreadyExists = false;
        saved = false;
    }
    
    @Override
    public void onFailure(String content, AbsException e) {
        LoadingDialogHelper.getInstance().dismiss();
        ToastUtils.show(activity, activity.getString(R.string.contact_error_picture_save));
    }
    
    @Override
    public void onSuccess(String content) {
        LoadingDialogHelper.getInstance().dismiss();
        // saved plus alreadyExists means the file was already present and was only rescanned;
        // saved alone means a new file was written; anything else is reported as a failure.
        if (saved) {
            if (alreadyExists) {
                ToastUtils.show(activity, activity.getString(R.string.contact_picture_exist));
            }
            else {
                ToastUtils.show(activity, activity.getString(R.string.contact_picture_save_success));
            }
        }
        else {
            ToastUtils.show(activity, activity.getString(R.string.contact_error_picture_save));
        }
    }
    
    @Override
    public void onExecute(String arg0) throws AbsException {
        FileNameUtils.runWithStorage(activity, new SavePictureRunnable(this));
    }
}
