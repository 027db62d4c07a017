package com.galvonex.networksdk.exception;

import com.melvenix.android.network.exception.AbsException;

/**
 * A failed request: the server's error code and message, or the transport error (code -1).
 */
public class NetworkException extends AbsException {

    /** Set when the server could not be reached or the call failed before an answer came. */
    public static final int CODE_IO = -1;

    private int errorCode = CODE_IO;
    private String errorMessage;

    public NetworkException() {
        super();
    }

    public NetworkException(String errorMessage) {
        super(errorMessage);
        this.errorMessage = errorMessage;
    }

    public NetworkException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public NetworkException(Throwable cause) {
        super(cause);
        // a server out of reach is told to the user in the app's words, not the transport's
        this.errorMessage = cause instanceof java.io.IOException
                ? app.util.ResourceUtils.getString(com.nbg.melvenix.client.R.string.request_no_network_1)
                : cause == null ? null : cause.getMessage();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** The failure as the user is told it (the toasts show getMessage): a transport error's in the app's words too. */
    @Override
    public String getMessage() {
        return errorMessage != null ? errorMessage : super.getMessage();
    }
}
