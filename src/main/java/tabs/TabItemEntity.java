package tabs;

import com.flyco.tablayout.listener.CustomTabEntity;

/** A tab with a title and no icons. */
public class TabItemEntity implements CustomTabEntity {
    private final String title;

    public TabItemEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
