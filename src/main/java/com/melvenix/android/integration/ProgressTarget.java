package com.melvenix.android.integration;

import com.bumptech.glide.request.target.Target;

/** A download target that reports the progress of the download of one address. */
public interface ProgressTarget<T> extends Target<T> {
    void setUrl(String url);
}
