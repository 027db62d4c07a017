/*
 * Writes a SavePictureTask's card bitmap into DCIM/Camera on external storage, under a name
 * formatted from the person id, and reports the result through the task's saved and alreadyExists
 * flags.
 */
package com.galvonex.contact.extfriends;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import util.StringUtils2;

import java.io.File;

import image.FileHelper;

class SavePictureRunnable implements Runnable {
    
    final SavePictureTask task;
    
    SavePictureRunnable(SavePictureTask task) {
        this.task = task;
    }
    
    @Override
    public void run() {
        
        String name = task.activity.mQrCodeNameFormatter.format(task.personId);
        
        String path = Environment.getExternalStorageDirectory() + File.separator + "DCIM"
                + File.separator + "Camera" + File.separator;
        // An existing file with the same name counts as saved and is only rescanned, so a later
        // save for the same person never rewrites it.
        File f = new File(path + name + ".jpg");
        if (f.exists()) {
            Intent intent1 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent1.setData(Uri.fromFile(f));
            task.activity.sendBroadcast(intent1);
            
            task.alreadyExists = true;
            task.saved = true;
            return;
        }
        
        if (task.bitmap == null) {
            task.saved = false;
            return;
        }
        
        // A blank return from saveBitmap marks failure. On success the media scanner is told about
        // the DCIM/Camera path built above so galleries can list the image.
        String s = FileHelper.saveBitmap(name, 90, task.bitmap);
        if (StringUtils2.isBlank(s)) {
            task.saved = false;
        }
        else {
            task.saved = true;
            Intent intent1 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent1.setData(Uri.fromFile(f));
            task.activity.sendBroadcast(intent1);
        }
        
        // Recycled after a save attempt; the early returns above leave the bitmap as it is.
        task.bitmap.recycle();
    }
    
}
