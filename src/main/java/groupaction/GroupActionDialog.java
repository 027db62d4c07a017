package groupaction;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.galvonex.contact.navorg.OrganStructureActivity;
import com.nbg.melvenix.client.R;

/**
 * The actions of the department-group list's title button: a department group is made from its
 * department, so the one action opens the organisation tree.
 */
public final class GroupActionDialog {
    private GroupActionDialog() {
    }

    public static AlertDialog create(final Activity activity) {
        return new AlertDialog.Builder(activity)
                .setItems(new CharSequence[]{activity.getString(R.string.deptgroup_create)},
                        (dialog, which) -> activity.startActivity(new Intent(activity, OrganStructureActivity.class)))
                .create();
    }
}
