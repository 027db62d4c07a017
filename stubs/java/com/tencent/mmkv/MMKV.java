package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the MMKV key-value SDK (native code, not usable on the JVM). The app only calls
 * initialize, which sets up the folder where the stores are kept and returns its path.
 */
public class MMKV {

    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
