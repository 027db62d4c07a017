package morepopup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.nbg.melvenix.client.R;

/**
 * The "more" menu of the message list: focus push, invite, create a group, scan, contacts.
 */
public class MorePopupWindow extends PopupWindow {

    public interface Listener {
        void onFocusPushClick();

        void onInviteClick();

        void onCreateClick();

        void onScanClick();

        void onContactClick();
    }

    private Listener listener;

    public MorePopupWindow(Context context, int width, int height) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_msg_more, null, false), width, height, true);
        View v = getContentView();
        v.findViewById(R.id.more_focus_push).setOnClickListener(x -> { dismiss(); listener.onFocusPushClick(); });
        v.findViewById(R.id.more_invite).setOnClickListener(x -> { dismiss(); listener.onInviteClick(); });
        v.findViewById(R.id.more_create).setOnClickListener(x -> { dismiss(); listener.onCreateClick(); });
        v.findViewById(R.id.more_scan).setOnClickListener(x -> { dismiss(); listener.onScanClick(); });
        v.findViewById(R.id.more_contact).setOnClickListener(x -> { dismiss(); listener.onContactClick(); });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
