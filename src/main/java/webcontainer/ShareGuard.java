package webcontainer;

/**
 * Implemented by a light-app host that may forbid sharing its page: while isDisabled() is true the
 * title bar's share menu is not set up.
 */
public interface ShareGuard {
    boolean isDisabled();
}
