package com.galvonex.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs work off the main thread.
 */
public final class BackgroundTaskUtils {
    private BackgroundTaskUtils() {
    }

    /** Runs the task on an I/O thread; what it emits is not used. */
    public static <T> void runInBackground(ObservableOnSubscribe<T> task) {
        Observable.create(task).subscribeOn(Schedulers.io()).subscribe(item -> { }, Throwable::printStackTrace);
    }
}
