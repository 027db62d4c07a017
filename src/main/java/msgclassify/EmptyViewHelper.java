package msgclassify;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.nbg.melvenix.client.R;

/**
 * The empty page of the message list, shown when it has no chat.
 */
public class EmptyViewHelper {
    private final Fragment fragment;
    private boolean showing;

    public EmptyViewHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    public void show(boolean show) {
        showing = show;
        View root = fragment.getView();
        View empty = root == null ? null : root.findViewById(R.id.msg_empty_view);
        if (empty != null) {
            empty.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isShowing() {
        return showing;
    }
}
