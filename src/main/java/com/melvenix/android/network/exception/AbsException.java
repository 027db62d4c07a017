package com.melvenix.android.network.exception;

/**
 * The checked exception that background tasks throw when their work fails; the network layer's
 * exceptions extend it.
 */
public class AbsException extends Exception {

    public AbsException() {
        super();
    }

    public AbsException(String message) {
        super(message);
    }

    public AbsException(Throwable cause) {
        super(cause);
    }

    public AbsException(String message, Throwable cause) {
        super(message, cause);
    }
}
