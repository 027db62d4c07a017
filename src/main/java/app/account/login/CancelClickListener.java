/*
 * Cancel-button listener for the account-exists dialog that RegisterTask shows; its onClick takes
 * no action of its own.
 */
package app.account.login;

import android.view.View;

import com.galvonex.utils.dialog.MyDialogBase;

class CancelClickListener implements MyDialogBase.DialogClickListener {
    final RegisterTask registerTask;


    CancelClickListener(RegisterTask registerTask) {
        this.registerTask = registerTask;
    }

    @Override
    public void onClick(View whichBtn) {

    }
}
