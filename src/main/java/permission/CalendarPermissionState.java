package permission;

/**
 * The calendar permission's last outcome as a code: 0 while nothing has been refused, 5 once the
 * user refused it. Work that needs the permission asks isGranted first.
 */
public final class CalendarPermissionState {

    private static volatile int state;

    private CalendarPermissionState() {
    }

    public static void setState(int code) {
        state = code;
    }

    public static int getState() {
        return state;
    }

    public static boolean isGranted() {
        return state == 0;
    }

    /** The same code, under the name some callers use. */
    public static int getStatus() {
        return state;
    }

    public static void setStatus(int code) {
        state = code;
    }
}
