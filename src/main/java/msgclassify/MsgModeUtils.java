package msgclassify;

import r9.AppModeUtils;

/**
 * The message list's modes: whether the "add to classification" button is hidden.
 */
public final class MsgModeUtils {
    private MsgModeUtils() {
    }

    public static boolean hideAddButton() {
        return "0".equals(AppModeUtils.getAppMode());
    }
}
