package attendctrl;

import android.view.View;
import android.widget.TextView;

import com.nbg.melvenix.client.R;

import checkin.CheckinHelpPopup;

/**
 * Draws the check-in button: its title, the current time under it, the line below the button,
 * and whether it can be pressed.
 */
public class CheckInStateCtrl {
    private View button;
    private TextView titleView;
    private TextView timeView;
    private TextView tipView;
    private CheckInState state;

    public static CheckInStateCtrl create(CheckInState initial) {
        CheckInStateCtrl ctrl = new CheckInStateCtrl();
        ctrl.state = initial != null ? initial : new CheckInState();
        return ctrl;
    }

    public void bindView(View button) {
        this.button = button;
        titleView = button.findViewById(R.id.tv_checkin_title);
        timeView = button.findViewById(R.id.tv_checkin_time);
        tipView = ((View) button.getParent()).findViewById(R.id.tv_checkin_tip);
        // the line under the button explains the check-in range when tapped
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CheckinHelpPopup(v.getContext(), v.getContext().getString(R.string.checkin_range_help)).show(v);
            }
        });
        update(state);
    }

    /** A copy of the state shown now, to change and pass to update. */
    public CheckInState getStateBuilder() {
        return state.copy();
    }

    public void update(CheckInState newState) {
        state = newState;
        if (button == null) {
            return;
        }
        titleView.setText(state.title);
        tipView.setText(state.tip);
        button.setEnabled(state.enabled);
    }

    public void refreshTitle(String timeStamp) {
        if (timeView != null) {
            timeView.setText(timeStamp);
        }
    }

    public static class CheckInState {
        public String title = "";
        public String tip = "";
        public boolean enabled;

        public CheckInState title(String title) {
            this.title = title;
            return this;
        }

        public CheckInState tip(String tip) {
            this.tip = tip;
            return this;
        }

        public CheckInState enabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        CheckInState copy() {
            return new CheckInState().title(title).tip(tip).enabled(enabled);
        }
    }
}
