package focuspushdetail;

import android.content.Intent;

import com.galvonex.ui.activity.focuspush.data.BaseConfigInfo;

import java.util.List;

/**
 * A focus-push detail page (work days, meeting duration, or the state with its exit button) as
 * its presenter drives it.
 */
public interface FocusPushDetailView {
    void showItems(List<BaseConfigInfo> items, int mode);

    void showFocusPushState(boolean inConference);

    void setupTitleForMode(int disturbType);

    void updateAdvancedVisibility(int visibility);

    void finishWithResult(int resultCode, Intent backIntent);

    void close();
}
