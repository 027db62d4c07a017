package com.dornemex.eas.eclite.message.openserver;

/** The answer of BindPhoneRequest: success or the server's error. */
public class BindPhoneResponse extends CommonResponse {
}
