package com.melvenix.android.exception;

/** Error codes of the server's answers that screens tell apart. */
public final class ExceptionCodeMessage {
    /** Creating a company: a company of that name already exists. */
    public static final int ERR_CODE_ENTERPRISE_EXISTED = 1020;
    /** Creating a company: a company of that name already exists on the cloud side. */
    public static final int ERR_CODE_ENTERPRISE_EXISTED_YZJ = 1021;

    private ExceptionCodeMessage() {
    }
}
