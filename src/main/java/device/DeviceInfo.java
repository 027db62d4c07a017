package device;

import com.galvonex.utils.ConfigLoader;

/**
 * This device's identity as the server knows it.
 */
public final class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public String getId() {
        return ConfigLoader.getInstance().getDeviceId();
    }
}
