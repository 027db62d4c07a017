/*
 * Receives a calendar-event request from the JS bridge and copies title, notes and the two date
 * strings into the instance fields. It then parses the dates on the main thread and opens the
 * calendar-setting screen with a serialized MarkInfo. The fields are the state shared between
 * dispose and launchSetCalendar, so dispose must run first to fill them.
 */
package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import android.app.Activity;
import android.os.Bundle;

import jsbridge.JsRequest;
import jsbridge.JsResponse;
import trace.TraceLog;
import app.util.ActivityLauncher;

import com.melvenix.android.domain.MarkInfo;
import com.melvenix.android.domain.MarkMedia;
import com.melvenix.android.ui.activity.SetCalendarActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCalendarEventOperation extends BaseJsOperation {

    /**
     * These fields are public and kept across calls. A key absent from a later request leaves the
     * value from the previous request in place.
     */
    public String title = "";
    public String notes = "";
    public String startDate = "";
    public String endDate = "";

    public AddCalendarEventOperation(Activity activity) {
        super(activity);
    }

    @Override
    public void dispose(JsRequest request, JsResponse response) throws Exception {
        // Keeps the response open; dispose itself never finishes it.
        response.setKeepAlive(true);
        final JSONObject params = request.getParams();

        TraceLog.log("addCalendarEvent:" + params.toString());
        try {
            if (params.has("title")) {
                title = params.getString("title");
            }
            if (params.has("notes")) {
                notes = params.getString("notes");
            }
            if (params.has("startDate")) {
                startDate = params.getString("startDate");
            }
            // The end date is read from the key "end", not "endDate".
            if (params.has("end")) {
                endDate = params.getString("end");
            }
        } catch (JSONException e) {
            // A JSON error stops copying at the failing key. Keys already read keep their new
            // values, the rest keep their old ones, and the screen is still launched.
            e.printStackTrace();
        }

        // Opening an activity is done on the main thread, so the launch is posted rather than run
        // inline.
        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                launchSetCalendar();
                            }
                        }
        );
    }

    private void launchSetCalendar() {
        MarkInfo markInfo = new MarkInfo();
        markInfo.title = title;
        markInfo.titleDesc = notes;
        // Parses in the device's default time zone, and getTime gives milliseconds since the
        // epoch.
        SimpleDateFormat start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            markInfo.createTime = start.parse(startDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparseable or empty start date aborts the launch, and no screen opens.
            return;
        }
        // This pattern has no time part. SimpleDateFormat.parse reads from the start of the string
        // and ignores trailing text, so a value with a time still parses, to midnight of that day.
        SimpleDateFormat end = new SimpleDateFormat("yyyy-MM-dd");
        try {
            markInfo.updateTime = end.parse(endDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }
        MarkMedia markMedia = new MarkMedia();
        markInfo.media = markMedia;
        markMedia.type = 1;
        markMedia.text = title;
        markMedia.description = notes;
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_key_markinfo",
                markInfo);
        ActivityLauncher.startActivityWithAnim(mActivity, SetCalendarActivity.class, bundle);
    }
}
