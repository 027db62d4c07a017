package com.galvonex.networksdk.exception;

/**
 * The server answered, but its data could not be read into the request's result.
 */
public class ParseException extends NetworkException {

    /** The code a parse failure reports. */
    public static final int CODE_PARSE = -2;

    public ParseException(Throwable cause) {
        super(CODE_PARSE, cause == null || cause.getMessage() == null ? "parse error" : cause.getMessage());
        if (cause != null) {
            initCause(cause);
        }
    }
}
