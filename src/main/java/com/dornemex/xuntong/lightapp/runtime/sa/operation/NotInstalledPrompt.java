/*
 * Runnable that AppLaunchOperation posts to the main thread when an app could not be launched. It
 * shows a confirm dialog asking the user to install the app and passes itself to an
 * InstallClickListener, so the OK button can reach its url and activity.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import com.nbg.melvenix.client.R;

import app.util.ResourceUtils;
import com.galvonex.utils.dialog.DialogUtils;

class NotInstalledPrompt implements Runnable{

    @Override
    public void run() {
        // 询问是否安装
        DialogUtils.showConfirmDialog(outer.mActivity, ResourceUtils.getStringRes(
                R.string.setting_dialog_update_index_title),
                ResourceUtils.getStringRes(R.string.not_install_format_need_2_install) +
                        ResourceUtils.getStringRes(R.string.not_install_format_need_2_install_after), ResourceUtils.getStringRes(R.string.cancel),
                null, ResourceUtils.getStringRes(R.string.btn_dialog_ok), new InstallClickListener(this));
    }

    final AppLaunchOperation outer;

    final String url;
    NotInstalledPrompt(AppLaunchOperation outer, String url) {
        this.outer = outer;
        this.url = url;
    }
}
