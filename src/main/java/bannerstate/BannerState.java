package bannerstate;

import androidx.fragment.app.FragmentActivity;

/**
 * What the meeting banner above the message list shows (text and icon), and what a tap does.
 */
public interface BannerState {
    String getText();

    /** A drawable resource, or 0 for none. */
    int getIcon();

    void performAction(FragmentActivity activity);
}
