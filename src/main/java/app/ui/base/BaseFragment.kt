/*
 * Base fragment that inflates a view binding supplied by subclasses, shows and hides a full-screen
 * loading dialog, and tears down per-view resources. onCreateView reports the class's simple name
 * to the tracker and stores the binding, so requireBinding works only between that call and
 * onDestroyView. onDestroyView clears Rx subscriptions, dismisses the dialog, unregisters from the
 * event bus, cancels coroutines started in scope, and then drops the binding.
 */
package app.ui.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.R
import bus.EventBus
import app.support.EventTracker
import mvp.BaseView
import io.reactivex.rxjava3.disposables.CompositeDisposable as Disposables
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren

abstract class BaseFragment<VB : ViewBinding> : Fragment(), BaseView {

    private var binding: VB? = null
    /**
     * The Job is kept separately so that onDestroyView can cancel its children while scope stays
     * usable for the next view.
     */
    private val job = Job()
    protected val scope = CoroutineScope(Dispatchers.Main + job)
    protected val disposables = Disposables()

    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB

    /**
     * Built on first access with requireContext, so calling showLoading or hideLoading before the
     * fragment is attached would throw.
     */
    private val progressDialog: Dialog by lazy {
        createProgressDialog(requireContext())
    }

    private fun createProgressDialog(context: Context): Dialog {
        return Dialog(context, R.style.FullScreenDialog).apply {
            setContentView(R.layout.dialog_loading_progress)
        }
    }

    override fun showLoading(message: String) {
        // isAdded stops the dialog from being shown for a fragment that is not attached to an
        // activity.
        if (!progressDialog.isShowing && isAdded) {
            progressDialog.show()
        }
    }

    override fun hideLoading() {
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        EventTracker.trackScreen(this::class.java.simpleName)
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = bindingInflater.invoke(inflater, container, false)
        return requireBinding().root
    }

    protected fun requireBinding(): VB = binding ?: throw IllegalArgumentException("")

    override fun onDestroyView() {
        super.onDestroyView()

        disposables.clear()
        hideLoading()
        EventBus.unregister(this)
        job.cancelChildren()
        binding = null
    }

}
