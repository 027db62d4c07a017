package wc;

import com.dornemex.xuntong.lightapp.runtime.sa.operation.ShowTopMenuOperation;
import com.dornemex.xuntong.lightapp.runtime.sa.operation.data.ShowTopMenuData;

import java.util.List;

/** A screen whose title bar shows a page's menu. */
public interface TopTitleBar {
    void showMenu(List<ShowTopMenuData.MenuItem> items, ShowTopMenuOperation.MenuItemCallback callback);
}
