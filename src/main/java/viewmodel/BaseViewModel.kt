/*
 * A ViewModel base that exposes a loading flag as LiveData and holds Rx subscriptions, clearing
 * them when the ViewModel is cleared.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

abstract class BaseViewModel : ViewModel() {

    /**
     * loading, loadingState and loading() all return this same object.
     */
    val loading = MutableLiveData<Boolean>()
    val disposables = CompositeDisposable()

    val loadingState: LiveData<Boolean> get() = loading

    fun loading(): MutableLiveData<Boolean> = loading

    fun disposables(): CompositeDisposable = disposables

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
