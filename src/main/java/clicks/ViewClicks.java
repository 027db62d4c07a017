/*
 * Offers one static factory that wraps a view in a ViewClickObservable, whose subscribers receive
 * a notification for each click on that view.
 */
package clicks;

import android.view.View;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.jakewharton.rxbinding2.internal.Preconditions;

import io.reactivex.Observable;

/**
 * Observables for view clicks.
 */
public final class ViewClicks {
    /**
     * Create an observable of click events on {@code view}.
     *
     * @param view The view to observe for clicks.
     * @return An observable of click events.
     */
    @CheckResult
    @NonNull
    public static Observable<Object> clicks(@NonNull View view) {
        Preconditions.checkNotNull(view, "view == null");
        return new ViewClickObservable(view);
    }
}
