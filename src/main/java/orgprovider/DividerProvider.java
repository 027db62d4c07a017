package orgprovider;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galvonex.contact.navorg.providers.OrganStructMainAdapter;

import orgitem.DividerItem;

/** The gap between groups: a thin grey band, or the given layout. */
public class DividerProvider extends OrganStructMainAdapter.Provider<DividerItem> {
    private final int layoutId;

    public DividerProvider() {
        this(0);
    }

    public DividerProvider(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        if (layoutId != 0) {
            return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        }
        View view = new View(parent.getContext());
        view.setBackgroundColor(Color.parseColor("#EEEEEE"));
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (8 * parent.getResources().getDisplayMetrics().density)));
        return view;
    }

    @Override
    protected void onBind(View view, DividerItem item) {
    }
}
