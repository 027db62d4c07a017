package adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetRequest;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.galvonex.utils.ConfigLoader;
import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.domain.TrustedDevice;
import com.nbg.melvenix.client.R;

import java.util.List;

import callback.NetCallback;
import util.ToastUtils;

/**
 * The rows of the trusted-device list: each device's name and last login; in edit mode each row
 * also offers removal, which the server confirms before the row goes.
 */
public class TrustedDeviceAdapter extends BaseAdapter {
    private final List<TrustedDevice> devices;
    private final Context context;
    private boolean editMode;

    public TrustedDeviceAdapter(List<TrustedDevice> devices, Context context) {
        this.devices = devices;
        this.context = context;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public TrustedDevice getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_trusted_device, parent, false);
        }
        final TrustedDevice device = devices.get(position);
        ((TextView) convertView.findViewById(R.id.tv_device_name)).setText(device.deviceName);
        ((TextView) convertView.findViewById(R.id.tv_device_time)).setText(device.lastLoginTime > 0
                ? DateFormat.format("yyyy-MM-dd HH:mm", device.lastLoginTime) : "");
        View remove = convertView.findViewById(R.id.tv_device_remove);
        remove.setVisibility(editMode ? View.VISIBLE : View.GONE);
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeDevice(device);
            }
        });
        return convertView;
    }

    private void removeDevice(final TrustedDevice device) {
        RemoveRequest request = new RemoveRequest();
        request.token = UserPrefs.getToken();
        request.deviceId = device.deviceId;
        NetClient.request(request, new NetResponse(), new NetCallback<NetResponse>() {
            @Override
            public void onResponse(NetResponse response) {
                if (response.isOk()) {
                    // this device no longer trusted: the list offers to trust it again
                    if (ConfigLoader.getInstance().getDeviceId().equals(device.deviceId)) {
                        UserPrefs.setDeviceReliable(false);
                    }
                    devices.remove(device);
                    notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(context, response.getError());
                }
            }
        });
    }

    /** Takes a device off the account's trusted ones. */
    static final class RemoveRequest extends NetRequest {
        String token;
        String deviceId;

        @Override
        public String getPath() {
            return "openaccess/user/removeTrustedDevice";
        }
    }
}
