package app.base;

/**
 * The base of a screen's delegate (its presenter): the screen hands the setting up of its views to
 * initViews.
 */
public abstract class BaseDelegate {
    public abstract void initViews();
}
