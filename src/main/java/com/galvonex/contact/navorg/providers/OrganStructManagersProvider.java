package com.galvonex.contact.navorg.providers;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.nbg.melvenix.client.R;

import app.util.ActivityLauncher;
import orgitem.PersonGroupItem;

/** The managers row: their names; a tap opens the first manager's profile. */
public class OrganStructManagersProvider extends OrganStructMainAdapter.Provider<PersonGroupItem> {
    private final Activity activity;

    public OrganStructManagersProvider(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        return textRow(parent);
    }

    @Override
    protected void onBind(View view, final PersonGroupItem item) {
        StringBuilder names = new StringBuilder();
        for (PersonDetail p : item.getPersons()) {
            names.append(names.length() == 0 ? "" : "、").append(p.name);
        }
        ((TextView) view).setText(activity.getString(R.string.navorg_managers, names));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!item.getPersons().isEmpty()) {
                    ActivityLauncher.openPersonDetail(activity, item.getPersons().get(0), 2);
                }
            }
        });
    }
}
