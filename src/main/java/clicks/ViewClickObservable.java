/*
 * Turns clicks on one view into emissions. Each subscribeActual call builds a ViewClickDisposable that is both
 * the subscriber's handle and the view's click listener, so clicks reach onNext, and onDispose() detaches
 * it from the view. A view holds only one click listener, so a newer subscription replaces an
 * older one's listener.
 */
package clicks;

import android.view.View;

import io.reactivex.Observable;
import io.reactivex.Observer;

import com.jakewharton.rxbinding2.internal.Notification;
import com.jakewharton.rxbinding2.internal.Preconditions;

import io.reactivex.android.MainThreadDisposable;

final class ViewClickObservable extends Observable<Object> {
    private final View view;

    ViewClickObservable(View view) {
        this.view = view;
    }

    @Override
    protected void subscribeActual(Observer<? super Object> observer) {
        if (!Preconditions.checkMainThread(observer)) {
            return;
        }
        ViewClickDisposable disposable = new ViewClickDisposable(view, observer);
        observer.onSubscribe(disposable);
        view.setOnClickListener(disposable);
    }

    static final class ViewClickDisposable extends MainThreadDisposable implements View.OnClickListener {
        private final View view;
        private final Observer<? super Object> observer;

        ViewClickDisposable(View view, Observer<? super Object> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void onClick(View v) {
            // Clicks after disposal are dropped even while the listener is still attached.
            if (!isDisposed()) {
                observer.onNext(Notification.INSTANCE);
            }
        }

        @Override
        protected void onDispose() {
            view.setOnClickListener(null);
        }
    }
}
