package lightapp.location;

/**
 * Implemented by a screen that shows a light app: whether the app is shown inside the home screen
 * (true) or on a screen of its own.
 */
public interface LocationInfo {
    boolean isHome();
}
