package com.galvonex.contact.navorg.providers;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.galvonex.contact.navorg.items.OrganStructMembersViewItem;

/** A person row: a check mark in select mode, the name, the job title and whether on the PC. */
public class OrganStructMembersProvider extends OrganStructMainAdapter.Provider<OrganStructMembersViewItem> {

    public interface Listener {
        void onMemberClick(OrganStructMembersViewItem item);
    }

    private final Activity activity;
    private Listener listener;

    public OrganStructMembersProvider(Activity activity) {
        this.activity = activity;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        return textRow(parent);
    }

    @Override
    protected void onBind(View view, final OrganStructMembersViewItem item) {
        PersonDetail p = item.getPerson();
        String mark;
        switch (item.getState()) {
            case SELECT:
                mark = "☑ ";
                break;
            case UN_SELECT:
                mark = "☐ ";
                break;
            case DISABLE:
                mark = "▣ ";
                break;
            default:
                mark = "";
                break;
        }
        String job = p.jobTitle == null || p.jobTitle.isEmpty() ? "" : "  " + p.jobTitle;
        ((TextView) view).setText(mark + p.name + job + (p.pcOnline ? "  [PC]" : ""));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMemberClick(item);
                }
            }
        });
    }
}
