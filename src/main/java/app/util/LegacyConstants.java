/*
 * Holds shared string keys and labels; moreLabel is read from resources once, when the class is
 * first loaded.
 */
package app.util;

import com.nbg.melvenix.client.R;

@Deprecated
public class LegacyConstants {
    public static String emptySeparators = ",,,,,,";
    public static String groupNameKey = "groupName";
    public static String moreLabel = ResourceUtils.getStringRes(R.string.webview_bottom_file_file_more_text);
    public static String userIdKey = "userid";
    public static String userNameKey = "userName";
}
