package util;

import android.view.View;

/** Finds a view by id under a root view. */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static View find(View root, int id) {
        return root.findViewById(id);
    }
}
