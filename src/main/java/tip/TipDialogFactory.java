package tip;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.nbg.melvenix.client.R;

/**
 * Builds the guide tip dialog that explains a feature, titled with the feature's name.
 */
public final class TipDialogFactory {

    private TipDialogFactory() {
    }

    public static Dialog create(Context context, String title) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(R.string.group_announcement_tip)
                .setPositiveButton(R.string.group_announcement_tip_ok, null)
                .create();
    }
}
