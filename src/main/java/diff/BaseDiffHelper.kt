package diff

import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors

/**
 * Computes list updates (a new list with its DiffUtil result) one at a time off the main thread
 * and publishes each emitted result on [resultData].
 */
abstract class BaseDiffHelper<T> {
    private val scheduler = Schedulers.from(Executors.newSingleThreadExecutor())

    val resultData = MutableLiveData<T>()

    protected fun execute(work: (ObservableEmitter<T>) -> Unit) {
        Observable.create<T> { work(it) }
            .subscribeOn(scheduler)
            .subscribe({ resultData.postValue(it) }, { it.printStackTrace() })
    }
}
