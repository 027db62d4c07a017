package pindelegate;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.model.RecMessageItem;
import com.galvonex.common.ui.adapter.recyclerview.base.ItemViewDelegate;
import com.galvonex.common.ui.adapter.recyclerview.base.ViewHolder;
import com.galvonex.im.chat.adapter.delegate.ItemDelegateBase;
import com.galvonex.im.pin.PinModel;
import com.galvonex.im.pin.SizeChangeLinearLayout;
import com.galvonex.im.pin.SizeChangeLinearLayout.ExpandStatus;
import com.galvonex.robot.request.bean.RobotCtoModel;
import com.nbg.melvenix.client.R;

import java.util.Map;
import java.util.Set;

/**
 * A row of the pin list around a message's content: its sender and time, a check box in edit
 * mode, a "more" button otherwise, and for a long text an expand/collapse switch. The content
 * itself is drawn by the wrapped delegate.
 */
public class PinItemDelegate implements ItemViewDelegate<PinModel> {
    /** A text longer than this starts collapsed. */
    static final int LONG_TEXT = 120;

    protected final Activity activity;
    protected final PinDataSource dataSource;
    private final ItemDelegateBase<PinModel> content;

    public PinItemDelegate(Activity activity, PinDataSource dataSource, ItemDelegateBase<PinModel> content) {
        this.activity = activity;
        this.dataSource = dataSource;
        this.content = content;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.im_pin_item;
    }

    @Override
    public boolean isForViewType(PinModel item, int position) {
        return content.isForViewType(item, position);
    }

    @Override
    public void convert(ViewHolder holder, final PinModel item, final int position) {
        RecMessageItem msg = item.bizMsgInfo;
        final String name = senderName(msg.fromUserId);
        holder.setText(R.id.im_pin_item_name, name);
        holder.setText(R.id.im_pin_item_time, msg.sendTime);

        final String key = item.getKey();
        final Set<String> selected = dataSource.getSelectedKeys();
        boolean editing = dataSource.isPinEditing();
        CheckBox check = holder.getView(R.id.im_pin_item_check);
        check.setVisibility(editing ? View.VISIBLE : View.GONE);
        check.setChecked(editing && selected.contains(key));
        check.setOnClickListener(v -> {
            if (!selected.remove(key)) {
                selected.add(key);
            }
            dataSource.onPinPositionChanged(selected.size());
        });
        View more = holder.getView(R.id.im_pin_item_more);
        more.setVisibility(editing ? View.GONE : View.VISIBLE);
        more.setOnClickListener(v -> dataSource.onPinItemAction(position, item, name));

        SizeChangeLinearLayout box = holder.getView(R.id.im_pin_item_content);
        box.removeAllViews();
        View view = LayoutInflater.from(activity).inflate(content.getItemViewLayoutId(), box, false);
        box.addView(view);
        content.convert(new ViewHolder(view), item, position);

        final Map<String, ExpandStatus> states = dataSource.getExpandStatusMap();
        ExpandStatus status = states.get(key);
        if (status == null) {
            status = msg.content != null && msg.content.length() > LONG_TEXT ? ExpandStatus.COLLAPSED : ExpandStatus.NONE;
            states.put(key, status);
        }
        box.setExpandStatus(status);
        TextView expand = holder.getView(R.id.im_pin_item_expand);
        expand.setVisibility(status == ExpandStatus.NONE ? View.GONE : View.VISIBLE);
        expand.setText(status == ExpandStatus.COLLAPSED ? R.string.im_pin_expand : R.string.im_pin_collapse);
        expand.setOnClickListener(v -> {
            ExpandStatus next = states.get(key) == ExpandStatus.COLLAPSED ? ExpandStatus.EXPANDED : ExpandStatus.COLLAPSED;
            states.put(key, next);
            box.setExpandStatus(next);
            expand.setText(next == ExpandStatus.COLLAPSED ? R.string.im_pin_expand : R.string.im_pin_collapse);
        });
    }

    /** The sender as the contacts or the robots know them, else their id. */
    private String senderName(String userId) {
        PersonDetail person = userId == null ? null : dataSource.getPersonMap().get(userId);
        if (person != null && !TextUtils.isEmpty(person.name)) {
            return person.name;
        }
        RobotCtoModel robot = userId == null ? null : dataSource.getRobotMap().get(userId);
        if (robot != null && !TextUtils.isEmpty(robot.getRobotName())) {
            return robot.getRobotName();
        }
        return userId == null ? "" : userId;
    }
}
