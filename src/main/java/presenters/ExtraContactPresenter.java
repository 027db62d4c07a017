package presenters;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dornemex.eas.eclite.ui.invites.InvitesPhoneNumberActivity;

import views.ExtraContactView;

/**
 * For the external-friend list: invites the number typed in the search box when no friend matches,
 * and tells the view when the list's cursor has been refreshed.
 */
public class ExtraContactPresenter {
    private final Activity activity;
    private final int type;
    private ExtraContactView view;

    public ExtraContactPresenter(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public void setView(ExtraContactView view) {
        this.view = view;
    }

    /** Opens the invite-by-number screen with the typed text as the number, as an external friend. */
    public void inviteFromSearch(EditText input) {
        Intent intent = new Intent(activity, InvitesPhoneNumberActivity.class);
        intent.putExtra("extra_f_content", input.getText().toString().trim());
        intent.putExtra("extra_is_from_extraf", type == 1);
        activity.startActivity(intent);
    }

    public void onDataRefreshed() {
        if (view != null) {
            view.onLoadComplete();
        }
    }
}
