package pindelegate;

import android.app.Activity;

import com.galvonex.common.ui.adapter.recyclerview.base.ViewHolder;
import com.galvonex.im.chat.adapter.delegate.ItemDelegateBase;
import com.galvonex.im.pin.PinModel;
import com.nbg.melvenix.client.R;

import msgcontroller.FileMsgController;

/** A pinned file message (msgType 8): its file name; a tap opens the file. */
public class FileMsgDelegate extends PinItemDelegate {

    public FileMsgDelegate(Activity activity, PinDataSource dataSource, FileMsgController.FileMsgCallBack callBack) {
        super(activity, dataSource, new ItemDelegateBase<PinModel>(activity) {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.im_pin_msg_file;
            }

            @Override
            public boolean isForViewType(PinModel item, int position) {
                return !item.footer && item.bizMsgInfo.isFileMsg();
            }

            @Override
            public void convert(ViewHolder holder, PinModel item, int position) {
                holder.setText(R.id.im_pin_file_name, item.bizMsgInfo.content);
                holder.setOnClickListener(R.id.im_pin_file_name, v -> callBack.onFileClick(item.bizMsgInfo));
            }
        });
    }
}
