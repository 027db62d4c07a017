package com.melvenix.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galvonex.checkin.request.DAttendSearchPOIRequest;
import com.galvonex.location.data.YZJLocation;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.melvenix.android.ui.SwipeBackActivity;
import com.nbg.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the places near a position (extras "checkin_location_lat" / "checkin_location_lon") by
 * a keyword on the company server; a tapped place goes back under "setcheckpointsearchitemkey".
 */
public class SearchCheckPointActivity extends SwipeBackActivity {
    private static final int RADIUS = 5000;
    private final List<YZJLocation> places = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText keywordEdit;
    private TextView emptyText;

    /** The search of the check-in place picker: places near its position; the pick also goes back as "location_data". */
    public static Intent createIntent(Context context, YZJLocation near, boolean fullMap) {
        return new Intent(context, SearchCheckPointActivity.class)
                .putExtra("checkin_location_lat", near.getLatitude()).putExtra("checkin_location_lon", near.getLongitude());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_search_checkpoint);
        initActionBar(this);
        titleBar.setTopTitle(R.string.checkin_point_search_hint);
        keywordEdit = findViewById(R.id.et_search_checkpoint);
        emptyText = findViewById(R.id.tv_search_checkpoint_empty);
        ListView list = findViewById(R.id.lv_search_checkpoint);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("setcheckpointsearchitemkey", places.get(position))
                    .putExtra("location_data", places.get(position)));
            finish();
        });
        findViewById(R.id.btn_search_checkpoint).setOnClickListener(v -> search());
    }

    private void search() {
        String keyword = keywordEdit.getText().toString().trim();
        if (keyword.isEmpty()) {
            emptyText.setText(R.string.checkin_point_search_empty_keyword);
            emptyText.setVisibility(View.VISIBLE);
            return;
        }
        YZJLocation center = new YZJLocation(getIntent().getDoubleExtra("checkin_location_lat", 0),
                getIntent().getDoubleExtra("checkin_location_lon", 0));
        NetManager.getInstance().sendRequest(new DAttendSearchPOIRequest(
                DAttendSearchPOIRequest.createUrl(center, 20, 1, keyword, RADIUS),
                new Response.ResponseCallback<DAttendSearchPOIRequest.SearchResponse>() {
                    @Override
                    protected void onSuccess(DAttendSearchPOIRequest.SearchResponse response) {
                        places.clear();
                        places.addAll(response.getLocations());
                        adapter.clear();
                        for (YZJLocation place : places) {
                            adapter.add(place.getFeatureName() + "\n" + place.getAddress());
                        }
                        emptyText.setText(R.string.checkin_point_search_none);
                        emptyText.setVisibility(places.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    protected void onFailure(NetworkException e) {
                        // a failed search lists none (the places found before were another keyword's)
                        places.clear();
                        adapter.clear();
                        emptyText.setText(e.getErrorMessage());
                        emptyText.setVisibility(View.VISIBLE);
                    }

                    @Override
                    protected boolean isCanceled() {
                        return isFinishing();
                    }
                }));
    }
}
