/*
 * Holds a screen's view between attach and detach, with the Rx subscriptions and main-thread
 * coroutine scope that detaching ends.
 */
package mvp

import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

open class BasePresenter<V> : PresenterView {

    var view: V? = null
        protected set
    val disposables = CompositeDisposable()
    protected val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    @Suppress("UNCHECKED_CAST")
    override fun attachView(view: BaseView) {
        this.view = view as V
    }

    /**
     * Clearing keeps the composite usable, but the cancelled scope starts no coroutines
     * afterwards, so detach only when the screen ends.
     */
    override fun detachView() {
        disposables.clear()
        scope.cancel()
        view = null
    }
}
