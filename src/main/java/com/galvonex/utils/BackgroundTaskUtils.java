package com.galvonex.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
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

    /** Runs the task on an I/O thread and hands what it emits, or its failure, to the main thread. */
    public static <T> void run(ObservableOnSubscribe<T> task, Consumer<T> onNext, Consumer<Throwable> onError) {
        Observable.create(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /** As run, with a failure only printed. */
    public static <T> void runInBackground(ObservableOnSubscribe<T> task, Consumer<T> onNext) {
        run(task, onNext, Throwable::printStackTrace);
    }

    /** As run. */
    public static <T> void runInBackground(ObservableOnSubscribe<T> task, Consumer<T> onNext, Consumer<Throwable> onError) {
        run(task, onNext, onError);
    }

    public static <T> void execute(ObservableOnSubscribe<T> task, Consumer<T> onNext) {
        runInBackground(task, onNext);
    }
}
