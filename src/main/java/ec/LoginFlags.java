package ec;

/** The state of the last login in this process: failed is set when the server refused it. */
public final class LoginFlags {
    private LoginFlags() {
    }

    public static boolean failed;
}
