package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.domain.MarkInfo;
import com.nbg.melvenix.client.R;

/**
 * Puts a marked item into the device's calendar: shows its title, notes and times; "add" hands
 * it to the calendar app's new-event screen.
 */
public class SetCalendarActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final MarkInfo mark = (MarkInfo) getIntent().getSerializableExtra("bundle_key_markinfo");
        if (mark == null) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setId(R.id.calendar_title);
        title.setText(mark.title);
        TextView notes = new TextView(this);
        notes.setId(R.id.calendar_notes);
        notes.setText(mark.titleDesc);
        TextView time = new TextView(this);
        time.setId(R.id.calendar_time);
        time.setText(DateFormat.format("yyyy-MM-dd HH:mm", mark.createTime) + " ~ "
                + DateFormat.format("yyyy-MM-dd", mark.updateTime));
        Button add = new Button(this);
        add.setId(R.id.calendar_add);
        add.setText(R.string.calendar_add);
        add.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.Events.TITLE, mark.title)
                    .putExtra(CalendarContract.Events.DESCRIPTION, mark.titleDesc)
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, mark.createTime)
                    // the end is a day ("yyyy-MM-dd", read as its midnight): the event ends with that day
                    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, mark.updateTime + DateUtils.DAY_IN_MILLIS);
            try {
                startActivity(intent);
                finish();
            } catch (ActivityNotFoundException e) {
                add.setText(R.string.calendar_no_app);
            }
        });
        root.addView(title);
        root.addView(notes);
        root.addView(time);
        root.addView(add);
        setContentView(root);
    }
}
