package com.melvenix.android.bizservice;

/** Hears that the shared voice player finished playing. */
public interface PlayCompletionListener {
    void onCompletion();
}
