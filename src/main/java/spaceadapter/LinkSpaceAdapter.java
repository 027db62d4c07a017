package spaceadapter;

import android.content.Context;

import app.widget.TextRowAdapter;

import spacedata.PartnerSpace;

import java.util.List;

/** The partner companies of a linked space, one row each with the name. */
public class LinkSpaceAdapter extends TextRowAdapter<PartnerSpace> {

    public LinkSpaceAdapter(Context context, List<PartnerSpace> items) {
        super(context, items, 14);
    }

    @Override
    protected CharSequence rowText(PartnerSpace item) {
        return item.getName() + "  >";
    }
}
