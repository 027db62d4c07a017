package orgprovider;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvonex.contact.navorg.providers.OrganStructMainAdapter;

import com.dornemex.eas.eclite.model.OrgInfo;

import orgitem.DeptItem;

/** A department row: its name and head count; a tap opens it, a long press checks it. */
public class DeptItemProvider extends OrganStructMainAdapter.Provider<DeptItem> {

    public interface Listener {
        void onDeptClick(OrgInfo orgInfo, DeptItem item);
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
    protected void onBind(View view, final DeptItem item) {
        final OrgInfo org = item.getOrg();
        String count = org.personCount == null || org.personCount.isEmpty() ? "" : " (" + org.personCount + ")";
        ((TextView) view).setText(org.name + count + "  >");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.getOnItemActionListener() != null) {
                    adapter.getOnItemActionListener().onItemClick(org);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onDeptClick(org, item);
                }
                return true;
            }
        });
    }
}
