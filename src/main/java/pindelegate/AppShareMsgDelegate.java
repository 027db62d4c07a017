package pindelegate;

import android.app.Activity;

import com.galvonex.common.ui.adapter.recyclerview.base.ViewHolder;
import com.galvonex.im.chat.adapter.delegate.ItemDelegateBase;
import com.galvonex.im.pin.PinModel;
import com.nbg.melvenix.client.R;

import msgcontroller.AppShareController;

/** A pinned shared message (msgType 6 or 7): its title; a tap opens what it shares. */
public class AppShareMsgDelegate extends PinItemDelegate {

    public AppShareMsgDelegate(Activity activity, PinDataSource dataSource, AppShareController.ShareMsgCallBack callBack) {
        super(activity, dataSource, new ItemDelegateBase<PinModel>(activity) {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.im_pin_msg_file;
            }

            @Override
            public boolean isForViewType(PinModel item, int position) {
                return !item.footer && (item.bizMsgInfo.msgType == 6 || item.bizMsgInfo.msgType == 7);
            }

            @Override
            public void convert(ViewHolder holder, PinModel item, int position) {
                holder.setText(R.id.im_pin_file_name, item.bizMsgInfo.content);
                holder.setOnClickListener(R.id.im_pin_file_name, v -> callBack.onShareClick(item.bizMsgInfo));
            }
        });
    }
}
