package filehelper;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.galvonex.chatfile.ui.adapter.GroupFilePageAdapter;
import com.nbg.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

import app.util.ResourceUtils;
import menu.ActionItem;
import tabs.TabItemEntity;

/**
 * The tabs of the group-file screen (all files, media) and the entries of its "more" menu: picking
 * several files where the page shown lists some, and uploading a local file.
 */
public final class FileOpener {
    public static final int MENU_SELECT = 1;
    public static final int MENU_UPLOAD = 2;

    private FileOpener() {
    }

    public static ArrayList<CustomTabEntity> createTabEntities() {
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new TabItemEntity(ResourceUtils.getStringRes(R.string.gf_tab_all)));
        tabs.add(new TabItemEntity(ResourceUtils.getStringRes(R.string.gf_tab_media)));
        return tabs;
    }

    public static void initTabs(CommonTabLayout tabLayout, ArrayList<CustomTabEntity> tabs) {
        tabLayout.setTabData(tabs);
    }

    /** Draws the tabs again, the current one marked. */
    public static void refreshTabs(CommonTabLayout tabLayout) {
        tabLayout.invalidate();
    }

    public static List<ActionItem> getMenuItems(GroupFilePageAdapter pageAdapter) {
        return getMenuItems(pageAdapter == null || pageAdapter.isCurrentPageEmpty(), true);
    }

    public static List<ActionItem> getMenuItems(boolean listEmpty, boolean canUpload) {
        List<ActionItem> items = new ArrayList<>();
        if (!listEmpty) {
            items.add(new ActionItem(ResourceUtils.getStringRes(R.string.gf_menu_multi_select), R.color.fc1, MENU_SELECT, null));
        }
        if (canUpload) {
            items.add(new ActionItem(ResourceUtils.getStringRes(R.string.gf_menu_upload), R.color.fc1, MENU_UPLOAD, null));
        }
        return items;
    }
}
