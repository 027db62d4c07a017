package com.galvonex.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.melvenix.android.network.exception.AbsException;
import com.nbg.melvenix.client.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import area.City;
import area.District;
import area.Province;
import task.AsyncTaskRunner;

/**
 * Reads the provinces and their cities (assets/area.json) off the main thread, then lets the user
 * pick a province and one of its cities; execute(city, province) names the ones picked at first.
 */
public class AreaLoadTask {

    public interface OnAreaSelectedListener {
        void onAreaSelected(Province province, City city, District district);
    }

    private final Activity activity;
    private final boolean cancelable;
    private final OnAreaSelectedListener listener;
    private final List<Province> provinces = new ArrayList<>();
    private final List<List<City>> cities = new ArrayList<>();

    public AreaLoadTask(Activity activity, boolean cancelable, OnAreaSelectedListener listener) {
        this.activity = activity;
        this.cancelable = cancelable;
        this.listener = listener;
    }

    public void execute(final String defaultCity, final String defaultProvince) {
        AsyncTaskRunner.run(null, new AsyncTaskRunner.TaskCallback<Object>() {
            @Override
            public void doInBackground(Object input) throws AbsException {
                try (InputStream in = activity.getAssets().open("area.json")) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    JSONArray list = new JSONArray(out.toString("UTF-8"));
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject p = list.getJSONObject(i);
                        provinces.add(new Province(p.getString("code"), p.getString("name")));
                        List<City> own = new ArrayList<>();
                        JSONArray c = p.getJSONArray("cities");
                        for (int j = 0; j < c.length(); j++) {
                            own.add(new City(c.getJSONObject(j).getString("code"), c.getJSONObject(j).getString("name")));
                        }
                        cities.add(own);
                    }
                } catch (Exception e) {
                    throw new AbsException(e);
                }
            }

            @Override
            public void onComplete(Object input) {
                if (!activity.isFinishing() && !provinces.isEmpty()) {
                    pickProvince(defaultProvince, defaultCity);
                }
            }
        });
    }

    private void pickProvince(String defaultProvince, final String defaultCity) {
        String[] names = new String[provinces.size()];
        int checked = 0;
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces.get(i).getName();
            if (names[i].equals(defaultProvince)) {
                checked = i;
            }
        }
        new AlertDialog.Builder(activity).setTitle(R.string.area_pick_province).setCancelable(cancelable)
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        pickCity(which, defaultCity);
                    }
                }).show();
    }

    private void pickCity(final int province, String defaultCity) {
        final List<City> own = cities.get(province);
        String[] names = new String[own.size()];
        int checked = 0;
        for (int i = 0; i < names.length; i++) {
            names[i] = own.get(i).getName();
            if (names[i].equals(defaultCity)) {
                checked = i;
            }
        }
        new AlertDialog.Builder(activity).setTitle(R.string.area_pick_city).setCancelable(cancelable)
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.onAreaSelected(provinces.get(province), own.get(which), null);
                    }
                }).show();
    }
}
