package searchpage;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.nbg.melvenix.client.R;

/** The note shown when a search finds nothing: what to try instead; its button closes it. */
public class FeedbackPopup extends PopupWindow {
    private final Activity activity;

    public FeedbackPopup(Activity activity, View contentView) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        setOutsideTouchable(true);
        contentView.findViewById(R.id.search_feedback_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show() {
        if (!activity.isFinishing() && !isShowing()) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }
}
