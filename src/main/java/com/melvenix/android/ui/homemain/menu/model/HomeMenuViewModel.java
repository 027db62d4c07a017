package com.melvenix.android.ui.homemain.menu.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.ui.homemain.menu.MenuType;
import com.melvenix.android.ui.homemain.menu.data.TabMenuItem;
import com.nbg.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's tabs: messages, workbench, contacts (the colleagues; in the personal space its
 * own page) and me. load emits them (posted: a home screen made again reads its saved tab first, as
 * its observer expects); refreshErp emits them again once the person's ERP id is known.
 */
public class HomeMenuViewModel extends ViewModel {
    private final MutableLiveData<List<TabMenuItem>> menuItems = new MutableLiveData<>();

    public MutableLiveData<List<TabMenuItem>> getMenuItems() {
        return menuItems;
    }

    public void load() {
        List<TabMenuItem> items = new ArrayList<>();
        items.add(new TabMenuItem(MenuType.MESSAGE, text(R.string.home_tab_message),
                "com.melvenix.android.ui.fragment.NewMsgFragment"));
        items.add(new TabMenuItem(MenuType.WORKBENCH, text(R.string.home_tab_workbench),
                "com.galvonex.newappcenter.ui.home.AppCenterFragment"));
        items.add(new TabMenuItem(MenuType.CONTACT, text(R.string.footer_menu_college),
                com.melvenix.android.data.prefs.UserPrefs.isPersonalSpace()
                        ? "com.galvonex.contact.contactTab.ui.XTPersonalSpaceColleagueFragment"
                        : "com.galvonex.contact.contactTab.ui.XTColleagueFragment"));
        items.add(new TabMenuItem(MenuType.ME, text(R.string.home_tab_me),
                "com.melvenix.android.ui.fragment.MeFragment"));
        menuItems.postValue(items);
    }

    public void refreshErp() {
        load();
    }

    private static String text(int id) {
        return MelvenixApplication.getAppContext().getString(id);
    }
}
