package com.melvenix.android.ui.viewmodel;

import android.content.Intent;

import mvp.LifecycleView;
import views.TeamPhotoListener;

/**
 * Declares a lifecycle contract that finishes a screen, receives activity results and accepts a
 * TeamPhotoListener.
 */
public interface NavOrgPresenterContract extends LifecycleView {

    void onFinish();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void setPresenter(TeamPhotoListener listener);
}
