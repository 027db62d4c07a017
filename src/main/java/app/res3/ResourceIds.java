/*
 * Declares fixed integer resource identifiers as compile-time constants for use elsewhere.
 */
package app.res3;

public final class ResourceIds {

    public static final int notification_call = 2131755014;

    public static final int lbpcascade_frontalface = 2131755013;

    public final static int calypso = 2131755010;

    public final static int common_loading_more = 2131755011;
}
