package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetResponse;

/**
 * The answer of a request whose only outcome is success or an error.
 */
public class CommonResponse extends NetResponse {
}
