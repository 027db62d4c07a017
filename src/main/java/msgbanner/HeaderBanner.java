package msgbanner;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galvonex.todonoticenew.data.TodoNotice;
import com.nbg.melvenix.client.R;

import workflow.WorkFlowCounter;

/**
 * The banner above the message list: the to-do notice and the work-flow line.
 */
public class HeaderBanner {
    private final View view;
    private TodoNotice notice;

    private HeaderBanner(View view) {
        this.view = view;
    }

    public static HeaderBanner create(Activity activity) {
        return new HeaderBanner(LayoutInflater.from(activity).inflate(R.layout.msg_header_banner, null, false));
    }

    public View getView() {
        return view;
    }

    public void bindNotice(TodoNotice notice) {
        this.notice = notice;
    }

    public void showNotice(TodoNotice notice) {
        TextView text = view.findViewById(R.id.banner_notice);
        text.setVisibility(notice == null ? View.GONE : View.VISIBLE);
        if (notice != null) {
            text.setText(notice.getTitle() + " (" + notice.getUnReadCount() + ")");
        }
    }

    public void refreshWorkFlow() {
        view.setTag(WorkFlowCounter.getInstance().getRefreshes());
    }
}
