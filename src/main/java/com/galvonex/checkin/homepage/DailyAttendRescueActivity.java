package com.galvonex.checkin.homepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.melvenix.android.ui.SwipeBackActivity;
import com.nbg.melvenix.client.R;

/**
 * The rescue (make-up check-in) screen opened from the check-in page's tip: it tells the user how
 * a missed check-in is made up.
 */
public class DailyAttendRescueActivity extends SwipeBackActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, DailyAttendRescueActivity.class));
    }

    @Override
    protected void configTitleBar() {
        super.configTitleBar();
        titleBar.setTopTitle(R.string.checkin_rescue_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_attend_rescue);
        initTitleBar(this);
        ((TextView) findViewById(R.id.tv_rescue_desc)).setText(R.string.checkin_rescue_desc);
    }
}
