package router;

/**
 * A view that the router creates for a screen: the router calls initRouterView once the view has
 * its arguments (as its tag) and is in the screen.
 */
public interface RouterViewHost {
    void initRouterView();
}
