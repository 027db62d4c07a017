/*
 * Handles the confirm button of the install prompt. It opens the app market for the url held by
 * its NotInstalledPrompt, using the activity of that prompt's AppLaunchOperation.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.view.View;

import app.util.ResourceUtils;
import com.galvonex.utils.dialog.MyDialogBase;

class InstallClickListener implements MyDialogBase.DialogClickListener {

    final NotInstalledPrompt prompt;

    @Override
    public void onClick(View v) {
        ResourceUtils.openMarket(prompt.outer.mActivity, prompt.url);
    }

    InstallClickListener(NotInstalledPrompt prompt) {
        this.prompt = prompt;
    }

}
