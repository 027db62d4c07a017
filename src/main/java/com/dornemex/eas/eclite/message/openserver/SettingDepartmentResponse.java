package com.dornemex.eas.eclite.message.openserver;

import com.dornemex.eas.eclite.support.net.NetResponse;

/** The answer of a department change: success or an error. */
public class SettingDepartmentResponse extends NetResponse {
}
