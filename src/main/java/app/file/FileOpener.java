package app.file;

import android.app.Activity;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.ui.image.lib.ImageUitls;
import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.domain.KdFileInfo;

import app.groupfile.GroupFileActions;

/**
 * What the user may do with a group's files, and opening one: a file or folder is the user's own
 * when they put it there; a member who doesn't manage the group changes only their own, and makes
 * folders in the group's of the company (not in external groups).
 */
public final class FileOpener {
    private FileOpener() {
    }

    public static boolean isOwnFile(KdFileInfo file) {
        String me = UserPrefs.getWbUserId();
        return file != null && me != null && !me.isEmpty() && me.equals(file.getOwnerId());
    }

    public static boolean canManageFile(KdFileInfo file) {
        return isOwnFile(file);
    }

    public static boolean canManageFolder(KdFileInfo folder, String groupId) {
        return isOwnFile(folder);
    }

    public static boolean isGroupEnabled(String groupId) {
        Group group = Cache.getGroup(groupId);
        return group != null && !group.isExtGroup();
    }

    public static boolean isImage(KdFileInfo file) {
        return file != null && !file.isFolder() && ImageUitls.isImage(file.getFileExt());
    }

    /** Opens a group's file: pictures in the picture viewer, the rest in the file preview. */
    public static void open(Activity activity, KdFileInfo file, String groupId) {
        java.util.List<KdFileInfo> files = new java.util.ArrayList<>();
        files.add(file);
        new GroupFileActions().openFile(activity, groupId, file, files, 101);
    }
}
