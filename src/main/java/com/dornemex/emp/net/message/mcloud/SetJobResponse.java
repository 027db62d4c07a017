package com.dornemex.emp.net.message.mcloud;

import com.dornemex.eas.eclite.support.net.NetResponse;

/**
 * The answer to a SetJobRequest: success or its error.
 */
public class SetJobResponse extends NetResponse {
}
