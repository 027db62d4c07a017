package provider;

/**
 * A screen that can keep the display on.
 */
public interface KeepScreenOnImpl {
    void setKeepScreenOn(boolean keepScreenOn);
}
