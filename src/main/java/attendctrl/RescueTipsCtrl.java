package attendctrl;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvonex.checkin.homepage.CheckInPresenter;
import com.nbg.melvenix.client.R;

/**
 * The tip above the check-in button that offers to make up a missed check-in ("rescue"). It shows
 * while the presenter knows of a missed one; a tap opens the rescue screen.
 */
public class RescueTipsCtrl {
    private final RelativeLayout layout;
    private final CheckInPresenter presenter;

    public RescueTipsCtrl(RelativeLayout layout, CheckInPresenter presenter) {
        this.layout = layout;
        this.presenter = presenter;
    }

    public void init() {
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openRescue();
            }
        });
        updateTips();
    }

    public void refresh() {
        updateTips();
    }

    public void updateTips() {
        String missed = presenter.getMissedCheckInTip();
        layout.setVisibility(missed == null ? View.GONE : View.VISIBLE);
        ((TextView) layout.findViewById(R.id.tv_rescue_tips)).setText(missed);
    }
}
