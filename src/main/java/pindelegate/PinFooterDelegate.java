package pindelegate;

import android.app.Activity;

import com.galvonex.common.ui.adapter.recyclerview.base.ItemViewDelegate;
import com.galvonex.common.ui.adapter.recyclerview.base.ViewHolder;
import com.galvonex.im.pin.PinModel;
import com.nbg.melvenix.client.R;

/** The closing row of the pin list (a footer model): the most pins a chat keeps. */
public class PinFooterDelegate implements ItemViewDelegate<PinModel> {
    private final Activity activity;
    private final PinDataSource dataSource;

    public PinFooterDelegate(Activity activity, PinDataSource dataSource) {
        this.activity = activity;
        this.dataSource = dataSource;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.im_pin_msg_text;
    }

    @Override
    public boolean isForViewType(PinModel item, int position) {
        return item.footer;
    }

    @Override
    public void convert(ViewHolder holder, PinModel item, int position) {
        holder.setText(R.id.im_pin_msg_text, activity.getString(dataSource.isPinSupported()
                ? R.string.im_pin_footer : R.string.im_pin_unknown_msg));
    }
}
