/*
 * Turns clicks on one view into emissions. Each P call builds a ViewClickDisposable that is both
 * the subscriber's handle and the view's click listener, so clicks reach onNext, and a() detaches
 * it from the view. A view holds only one click listener, so a newer subscription replaces an
 * older one's listener.
 */
package clicks;

import android.view.View;

import c00.l_2;
import c00.p_2;

import com.jakewharton.rxbinding2.internal.Notification;

import d00.a_2;

final class ViewClickObservable extends l_2<Object> {
    private final View view;

    ViewClickObservable(View view) {
        this.view = view;
    }

    @Override
    protected void P(p_2<? super Object> observer) {
        if (!b9.a_2.a(observer)) {
            return;
        }
        ViewClickDisposable disposable = new ViewClickDisposable(view, observer);
        observer.onSubscribe(disposable);
        view.setOnClickListener(disposable);
    }

    static final class ViewClickDisposable extends a_2 implements View.OnClickListener {
        private final View view;
        private final p_2<? super Object> observer;

        ViewClickDisposable(View view, p_2<? super Object> observer) {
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
        protected void a() {
            view.setOnClickListener(null);
        }
    }
}
