package yj;

import android.content.Context;

import app.widget.TextRowAdapter;

import com.galvonex.contact.domain.SpaceInfo;

import java.util.List;

/** The linked spaces, one row each with the name. */
public class SpaceListAdapter extends TextRowAdapter<SpaceInfo> {

    public SpaceListAdapter(Context context, List<SpaceInfo> items) {
        super(context, items, 14);
    }

    @Override
    protected CharSequence rowText(SpaceInfo item) {
        return item.getName() + "  >";
    }
}
