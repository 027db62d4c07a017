package com.galvonex.mediapicker.widget;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.melvenix.android.integration.ProgressTarget;

/**
 * Hands a load on to the wrapped target and tells the listener how far the download of the url
 * has come: 0 when it starts, 1 when it ends, loaded or not.
 */
public class ProgressWrapTarget<T> implements ProgressTarget<T> {

    public interface OnProgressListener {
        void onProgress(float progress);
    }

    private final Target<T> target;
    private final OnProgressListener listener;
    private String url;

    public ProgressWrapTarget(Target<T> target, OnProgressListener listener) {
        this.target = target;
        this.listener = listener;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        listener.onProgress(0f);
        target.onLoadStarted(placeholder);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        listener.onProgress(1f);
        target.onLoadFailed(e, errorDrawable);
    }

    @Override
    public void onResourceReady(T resource, GlideAnimation<? super T> glideAnimation) {
        listener.onProgress(1f);
        target.onResourceReady(resource, glideAnimation);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        target.onLoadCleared(placeholder);
    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        target.getSize(cb);
    }

    @Override
    public void setRequest(Request request) {
        target.setRequest(request);
    }

    @Override
    public Request getRequest() {
        return target.getRequest();
    }

    @Override
    public void onStart() {
        target.onStart();
    }

    @Override
    public void onStop() {
        target.onStop();
    }

    @Override
    public void onDestroy() {
        target.onDestroy();
    }
}
