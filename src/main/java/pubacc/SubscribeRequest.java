package pubacc;

import com.dornemex.eas.eclite.support.net.NetRequest;

/**
 * Follows (subscribeType 1) or unfollows (0) a public account.
 */
public class SubscribeRequest extends NetRequest {
    private String personId;
    private int subscribeType;

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setSubscribeType(int subscribeType) {
        this.subscribeType = subscribeType;
    }

    @Override
    public String getPath() {
        return "openaccess/pubacc/subscribe";
    }
}
