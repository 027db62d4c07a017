package result;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galvonex.scan.helper.QRBizHelper;
import com.nbg.melvenix.client.R;

/**
 * The overlay shown when one frame holds several codes: a numbered marker on each code, which
 * handles that code when tapped; a tap beside them closes it. The overlay is inflated from its ViewStub the first time. With
 * portrait true the camera frame is taken as turned by 90 degrees against the screen.
 */
public class ViewStubHelper {
    private final Activity activity;
    private final ViewStub stub;
    private final boolean portrait;
    private FrameLayout layer;
    private BackCallback backCallback;

    public ViewStubHelper(Activity activity, ViewStub stub, boolean portrait) {
        this.activity = activity;
        this.stub = stub;
        this.portrait = portrait;
    }

    public void showResults(int imageWidth, int imageHeight, float[][] points, final String[] contents,
                            final String fromTypeKey, BackCallback callback) {
        if (layer == null) {
            layer = (FrameLayout) stub.inflate();
            // a tap beside the markers closes the overlay, as back does
            layer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (handleBack() && backCallback != null) {
                        backCallback.onBack();
                    }
                }
            });
        }
        backCallback = callback;
        layer.removeAllViews();
        int width = layer.getWidth() > 0 ? layer.getWidth() : activity.getResources().getDisplayMetrics().widthPixels;
        int height = layer.getHeight() > 0 ? layer.getHeight() : activity.getResources().getDisplayMetrics().heightPixels;
        int size = activity.getResources().getDimensionPixelSize(R.dimen.scan_result_marker_size);
        for (int i = 0; i < contents.length; i++) {
            float x = portrait ? (imageHeight - points[i][1]) / imageHeight : points[i][0] / imageWidth;
            float y = portrait ? points[i][0] / imageWidth : points[i][1] / imageHeight;
            TextView marker = new TextView(activity);
            marker.setText(String.valueOf(i + 1));
            marker.setGravity(Gravity.CENTER);
            marker.setTextColor(activity.getResources().getColor(R.color.scan_result_marker_text));
            marker.setBackgroundResource(R.drawable.scan_result_marker);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
            params.leftMargin = (int) (x * width) - size / 2;
            params.topMargin = (int) (y * height) - size / 2;
            final String content = contents[i];
            marker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QRBizHelper.Companion.handleResult(activity, content, fromTypeKey);
                }
            });
            layer.addView(marker, params);
        }
        layer.setVisibility(View.VISIBLE);
    }

    /** Shows the codes of a picture whose code positions are not known: the markers in a column. */
    public void show(String[] contents, String fromTypeKey, BackCallback callback) {
        float[][] points = new float[contents.length][];
        for (int i = 0; i < contents.length; i++) {
            points[i] = new float[]{0.5f, i + 1};
        }
        showResults(1, contents.length + 1, points, contents, fromTypeKey, callback);
    }

    public boolean isShowing() {
        return layer != null && layer.getVisibility() == View.VISIBLE;
    }

    /** Closes the overlay: true when it was showing. */
    public boolean handleBack() {
        if (!isShowing()) {
            return false;
        }
        layer.setVisibility(View.GONE);
        layer.removeAllViews();
        return true;
    }
}
