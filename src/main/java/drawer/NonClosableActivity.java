package drawer;

/**
 * A screen that a light app may not close (the home screen).
 */
public interface NonClosableActivity {
}
