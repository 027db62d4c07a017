package focuspushdetail;

import android.content.Intent;

import com.galvonex.ui.activity.focuspush.data.BaseConfigInfo;

/**
 * Loads a focus-push detail page from its intent and saves what is chosen there.
 */
public interface FocusPushDetailPresenter {
    /** Sets the page up for the intent's page type and returns it (0 state, 1 work days, 2 meeting). */
    int parseIntent(Intent intent);

    void saveWorkDays(String selected, String timeTip);

    void saveMeetingDuration(BaseConfigInfo configInfo);

    void loadFocusPushState();

    void exitFocusPush();
}
