package callback;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/** Receives a view loaded by path and puts it into the container it was made with. */
public class ViewLoadCallback {
    private final View container;

    public ViewLoadCallback(View container) {
        this.container = container;
    }

    public void onViewLoaded(@NonNull View resource) {
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).addView(resource);
        }
    }
}
