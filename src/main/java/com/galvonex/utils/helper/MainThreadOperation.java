package com.galvonex.utils.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.nbg.melvenix.client.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick a picture (for an avatar) from the device's gallery, with one more action
 * offered beside it when set (such as "restore the default avatar"). The screen hands its
 * activity results to handleActivityResult; the picked picture arrives as a file of the app.
 */
public class MainThreadOperation {

    public interface FileSelectListener {
        void onSuccess(File result);
    }

    public interface FileCallback extends FileSelectListener {
    }

    static final int REQUEST_PICK_IMAGE = 0x7a1;

    private final Activity activity;
    private String extraText;
    private Runnable extraAction;
    private FileSelectListener listener;

    public MainThreadOperation(Activity activity) {
        this.activity = activity;
    }

    public void setExtraAction(String text, Runnable action) {
        extraText = text;
        extraAction = action;
    }

    public void showOption(String text, Runnable action) {
        setExtraAction(text, action);
    }

    public void pickImage(FileCallback callback) {
        selectFile(callback);
    }

    public void selectFile(FileSelectListener listener) {
        this.listener = listener;
        final List<CharSequence> items = new ArrayList<>();
        if (extraText != null && extraAction != null) {
            items.add(extraText);
        }
        items.add(activity.getString(R.string.contact_choose_picture));
        new AlertDialog.Builder(activity)
                .setItems(items.toArray(new CharSequence[0]), (dialog, which) -> {
                    if (which < items.size() - 1) {
                        extraAction.run();
                    } else {
                        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                        activity.startActivityForResult(pick, REQUEST_PICK_IMAGE);
                    }
                })
                .show();
    }

    public void handleActivityResult(int requestCode, Intent data) {
        if (requestCode != REQUEST_PICK_IMAGE || data == null || data.getData() == null || listener == null) {
            return;
        }
        Uri uri = data.getData();
        File file = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            return;
        }
        listener.onSuccess(file);
    }
}
