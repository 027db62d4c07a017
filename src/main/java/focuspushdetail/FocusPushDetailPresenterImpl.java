package focuspushdetail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galvonex.ui.activity.focuspush.data.BaseConfigInfo;
import com.melvenix.android.config.MelvenixApplication;
import com.nbg.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

import bus.EventBusHelper;
import focuspush.FocusPushModel;
import focuspush.FocusPushPrefs;
import focuspushevent.FocusPushStateEvent;
import util.ToastUtils;

/**
 * Page type 1 lists the week's days (the saved work days chosen), 2 the meeting durations (the
 * saved one chosen), 0 shows the state. Saving a choice puts focus push on a schedule, hands the
 * choice back to the settings screen and announces the state; leaving focus push asks the server
 * and, once it agrees, clears the settings.
 */
public class FocusPushDetailPresenterImpl implements FocusPushDetailPresenter {
    private final FocusPushDetailView view;

    public FocusPushDetailPresenterImpl(FocusPushDetailView view) {
        this.view = view;
    }

    @Override
    public int parseIntent(Intent intent) {
        int mode = intent == null ? 0 : intent.getIntExtra("extra_page_disturb_type", 0);
        view.setupTitleForMode(mode);
        if (mode == 1 || mode == 2) {
            int names = mode == 1 ? R.array.focus_push_week_days : R.array.focus_push_meeting_durations;
            String saved = FocusPushPrefs.getValue(mode == 1 ? "work_days" : "meeting_duration");
            List<BaseConfigInfo> items = new ArrayList<>();
            String[] titles = MelvenixApplication.getAppContext().getResources().getStringArray(names);
            for (int i = 0; i < titles.length; i++) {
                boolean selected = mode == 1 ? saved.contains(String.valueOf(i + 1)) : saved.equals(titles[i]);
                items.add(new BaseConfigInfo(i + 1, titles[i], selected));
            }
            view.showItems(items, mode);
        }
        view.updateAdvancedVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        return mode;
    }

    @Override
    public void saveWorkDays(String selected, String timeTip) {
        FocusPushPrefs.setValue("work_days", selected);
        FocusPushPrefs.setValue("work_days_label", timeTip);
        FocusPushPrefs.setValue("mode", "work");
        scheduled(new Intent().putExtra("extra_data_def_off_work_days", selected));
    }

    @Override
    public void saveMeetingDuration(BaseConfigInfo configInfo) {
        FocusPushPrefs.setValue("meeting_duration", configInfo.getTitle());
        FocusPushPrefs.setValue("mode", "meeting");
        scheduled(new Intent().putExtra("extra_data_def_meeting_duration", configInfo));
    }

    private void scheduled(Intent result) {
        FocusPushPrefs.setScheduled(true);
        view.finishWithResult(Activity.RESULT_OK, result);
        EventBusHelper.getDefault().post(new FocusPushStateEvent(true));
    }

    @Override
    public void loadFocusPushState() {
        view.showFocusPushState("meeting".equals(FocusPushPrefs.getValue("mode")));
    }

    @Override
    public void exitFocusPush() {
        FocusPushModel.getInstance().setState("none", (success, info, e) -> {
            if (success) {
                FocusPushPrefs.clear();
                FocusPushPrefs.setEnabled(false);
                EventBusHelper.getDefault().post(new FocusPushStateEvent(false));
            } else {
                ToastUtils.show(MelvenixApplication.getAppContext(), e == null ? "" : e.getErrorMessage());
            }
        });
    }
}
