package com.melvenix.android.ui.model;

/** How many custom emotions the user has, as the server last answered. */
public class EmotionEditModel {
    private static volatile int emotionCount;

    public int getEmotionCount() {
        return emotionCount;
    }

    public static void setEmotionCount(int count) {
        emotionCount = count;
    }
}
