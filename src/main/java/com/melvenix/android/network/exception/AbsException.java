package com.melvenix.android.network.exception;

/**
 * The checked exception that background tasks throw when their work fails; the network layer's
 * exceptions extend it.
 */
public class AbsException extends Exception {

    /** The failure's message as the tasks log it. */
    public String msg;

    public AbsException() {
        super();
    }

    public AbsException(String message) {
        super(message);
        msg = message;
    }

    public AbsException(Throwable cause) {
        super(cause);
        msg = cause == null ? null : cause.getMessage();
    }

    public AbsException(String message, Throwable cause) {
        super(message, cause);
        msg = message;
    }

    public String getMsg() {
        return msg;
    }
}
