package com.galvonex.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvonex.location.data.YZJLocation;
import com.nbg.melvenix.client.R;

import java.util.Locale;

/**
 * Picks a place for a light app: the place it was given, or else the device's last known
 * position; "confirm" answers it as "location", back answers nothing. Without a place the
 * confirm button stays off.
 */
public class SelectLocationActivityV2 extends Activity {
    private static final String EXTRA_LOCATION = "extra_location";
    private static final String EXTRA_FULL_MAP = "extra_full_map";

    public static Intent createIntent(Context context, YZJLocation location, boolean fullMap) {
        return new Intent(context, SelectLocationActivityV2.class)
                .putExtra(EXTRA_LOCATION, location)
                .putExtra(EXTRA_FULL_MAP, fullMap);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YZJLocation given = (YZJLocation) getIntent().getSerializableExtra(EXTRA_LOCATION);
        // a page that gave no coordinates (selectLocation's NaN) has given no place
        final YZJLocation place = given != null && !Double.isNaN(given.getLatitude() + given.getLongitude()) ? given : lastKnown();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView where = new TextView(this);
        where.setId(R.id.location_text);
        Button confirm = new Button(this);
        confirm.setId(R.id.location_confirm);
        confirm.setText(R.string.location_confirm);
        if (place == null) {
            where.setText(R.string.location_unknown);
            confirm.setEnabled(false);
        } else {
            where.setText(String.format(Locale.US, "%.6f, %.6f", place.getLatitude(), place.getLongitude()));
        }
        confirm.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("location", place).putExtra("location_data", place));
            finish();
        });
        root.addView(where);
        root.addView(confirm);
        setContentView(root);
    }

    @SuppressLint("MissingPermission")
    private YZJLocation lastKnown() {
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return new YZJLocation(location.getLatitude(), location.getLongitude());
                }
            }
        } catch (SecurityException e) {
            // no location permission: no place to offer
        }
        return null;
    }
}
