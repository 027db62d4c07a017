package pubacc;

import com.dornemex.eas.eclite.support.net.NetResponse;

/**
 * The server's answer to a SubscribeRequest: success or its error.
 */
public class SubscribeResponse extends NetResponse {
}
