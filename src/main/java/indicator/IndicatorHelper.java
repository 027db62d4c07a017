package indicator;

import android.app.Activity;
import android.view.View;

import com.nbg.melvenix.client.R;

/**
 * The guide's skip link in the top corner. Enabled once the guide has ended, when the end panel
 * has taken over, the link goes.
 */
public class IndicatorHelper {

    private final View skip;

    public IndicatorHelper(Activity activity) {
        skip = activity.findViewById(R.id.guide_skip);
    }

    public void setOnSkipClickListener(View.OnClickListener listener) {
        skip.setOnClickListener(listener);
    }

    public void setEnabled(boolean enabled) {
        skip.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    public void reset() {
        skip.setVisibility(View.VISIBLE);
    }
}
