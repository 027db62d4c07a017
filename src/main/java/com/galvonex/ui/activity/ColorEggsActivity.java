package com.galvonex.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.melvenix.android.ui.SwipeBackActivity;
import com.nbg.melvenix.client.R;

import gb.DevConfig;
import r9.AppModeUtils;

/**
 * The developer screen that the About page opens after its taps: it says whether developer mode
 * is on and names the client.
 */
public class ColorEggsActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setId(R.id.color_eggs_text);
        text.setPadding(48, 48, 48, 48);
        text.setText(getString(AppModeUtils.isDevMode() ? R.string.home_dev_mode_on : R.string.home_dev_mode_off)
                + "\n" + DevConfig.getCName());
        setContentView(text);
    }
}
