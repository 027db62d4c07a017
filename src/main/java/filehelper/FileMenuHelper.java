package filehelper;

import android.app.Activity;
import android.view.View;
import android.widget.PopupMenu;

import java.util.List;

import callback.FileActionCallback;
import menu.ActionItem;

/** The "more" menu of a group-file screen: its entries hand on to the screen (pick several, upload). */
public class FileMenuHelper {
    private final Activity activity;
    private final FileActionCallback callback;

    public FileMenuHelper(Activity activity, FileActionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** The menu for a folder: picking several only where it lists some. */
    public void showMenu(View anchor, boolean listEmpty, boolean canUpload) {
        show(anchor, FileOpener.getMenuItems(listEmpty, canUpload), false);
    }

    public void show(View anchor, List<ActionItem> items, boolean dimBehind) {
        PopupMenu menu = new PopupMenu(activity, anchor);
        for (int i = 0; i < items.size(); i++) {
            menu.getMenu().add(0, items.get(i).getActionId(), i, items.get(i).getTitle());
        }
        menu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == FileOpener.MENU_SELECT) {
                callback.onEnterEditMode();
            } else if (item.getItemId() == FileOpener.MENU_UPLOAD) {
                callback.onPickLocalFile();
            }
            return true;
        });
        menu.show();
    }
}
