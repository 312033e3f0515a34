package bus

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

/**
 * The app's event bus: screens post events and observe them by class; a subscription registered
 * under its owner ends when the owner unregisters.
 */
object EventBus {

    val instance: EventBus get() = this

    private val subject = PublishSubject.create<Any>().toSerialized()
    private val subscriptions = HashMap<Any, CompositeDisposable>()

    fun post(event: Any) = subject.onNext(event)

    fun <T : Any> observe(eventClass: Class<T>): Observable<T> = subject.ofType(eventClass)

    @Synchronized
    fun register(owner: Any, disposable: Disposable) {
        subscriptions.getOrPut(owner) { CompositeDisposable() }.add(disposable)
    }

    @Synchronized
    fun unregister(owner: Any) {
        subscriptions.remove(owner)?.dispose()
    }
}
