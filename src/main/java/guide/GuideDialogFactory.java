package guide;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.nbg.melvenix.client.R;

/** The guide that tells what a department group is. */
public final class GuideDialogFactory {

    private GuideDialogFactory() {
    }

    public static Dialog create(Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.deptgroup)
                .setMessage(R.string.deptgroup_guide)
                .setPositiveButton(R.string.contact_iknow, null)
                .create();
    }
}
