package orgprovider;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvonex.contact.navorg.providers.OrganStructMainAdapter;
import com.nbg.melvenix.client.R;

import orgitem.MoreItem;

/** The row that loads the next page of people. */
public class MoreProvider extends OrganStructMainAdapter.Provider<MoreItem> {

    public interface Listener {
        void onMoreClick();
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        return textRow(parent);
    }

    @Override
    protected void onBind(View view, MoreItem item) {
        ((TextView) view).setText(R.string.navorg_load_more);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMoreClick();
                }
            }
        });
    }
}
