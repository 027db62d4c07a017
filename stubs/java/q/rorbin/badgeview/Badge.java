/*
 * Stand-in for the badgeview library (q.rorbin), which no served package has: the badge calls that
 * the app makes, drawn as a plain red dot or number over the target view.
 */
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {
    Badge bindTarget(View target);

    Badge setBadgeBackgroundColor(int color);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setBadgeGravity(int gravity);

    Badge setShowShadow(boolean showShadow);

    /** A number above 0 shows it, -1 a dot without a number, 0 hides the badge. */
    Badge setBadgeNumber(int number);
}
