/*
 * Base screen that inflates its view binding through a function supplied by the subclass and
 * applies an enter and exit animation chosen by an intent extra. It owns a full-screen loading
 * dialog, an Rx disposable container and a main-thread coroutine scope. onCreate must run before
 * binding is used. onDestroy releases the disposables, the dialog, the event-bus subscriptions and
 * the scope, in that order, before the platform teardown runs.
 */
package base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.support.EventTracker
import bus.EventBus
import com.zenvotor.mobile.R
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import mvp.BaseView

abstract class BaseSimpleActivity<VB : ViewBinding> : AppCompatActivity(), BaseView {

    /** How a screen opens and closes: callers put one under the extra key "". */
    enum class Transition { DEFAULT, SLIDE, SECONDARY }

    /** Where a screen was started from (the main screen is told it comes from the guide). */
    enum class Origin { GUIDE }
    enum class Mode { NORMAL }

    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: VB
    /**
     * SupervisorJob lets one failed coroutine end without cancelling the others; the whole scope
     * is cancelled in onDestroy.
     */
    val activityScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    val disposables = CompositeDisposable()
    private var transition = Transition.DEFAULT

    abstract fun getBindingInflater(): (LayoutInflater) -> VB

    // The same members under the other names the screens call them by
    fun binding(): VB = binding
    fun disposables(): CompositeDisposable = disposables
    val compositeDisposable: CompositeDisposable get() = disposables
    fun compositeDisposable(): CompositeDisposable = disposables
    fun bindDisposables(): CompositeDisposable = disposables
    val uiScope: CoroutineScope get() = activityScope
    fun activityScope(): CoroutineScope = activityScope
    fun getScope(): CoroutineScope = activityScope
    /**
     * Reading this creates the dialog if it does not exist yet.
     */
    val loadingShown: Boolean get() = progressDialog.isShowing

    private val progressDialog: Dialog by lazy {
        createProgressDialog(this)
    }

    private fun createProgressDialog(context: Context): Dialog {
        return Dialog(context, R.style.FullScreenDialog).apply {
            setContentView(R.layout.dialog_loading_progress)
            // Not cancellable, so the back key does not close it; only hideLoading does.
            setCancelable(false)
        }
    }

    override fun showLoading(message: String) {
        // The message argument is not used. Nothing is shown while the activity is finishing, and
        // a second call while the dialog is showing does nothing.
        if (!progressDialog.isShowing && !isFinishing) {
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
        // An absent extra, or one that is not a Transition, falls back to DEFAULT, which keeps the
        // system animation.
        transition = intent?.getSerializableExtra("") as? Transition ?: Transition.DEFAULT
        when (transition) {
            Transition.SLIDE -> overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out)
            Transition.SECONDARY -> overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            Transition.DEFAULT -> Unit
        }
        EventTracker.trackScreen(this::class.java.simpleName)
        // Inflated and set as content here, so subclasses can use binding right after calling
        // super.onCreate.
        binding = getBindingInflater().invoke(layoutInflater)
        setContentView(binding.root)
    }

    override fun finish() {
        super.finish()
        // Applied after super.finish, so this exit animation replaces the system's animation for
        // closing the screen.
        when (transition) {
            Transition.SLIDE -> overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right)
            Transition.SECONDARY -> overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            Transition.DEFAULT -> Unit
        }
    }

    override fun onDestroy() {
        // clear disposes the current subscriptions but keeps the container usable, unlike dispose.
        disposables.clear()
        hideLoading()
        // Removes and disposes every subscription that EventBus holds under this activity as
        // owner.
        EventBus.unregister(this)
        activityScope.cancel()
        super.onDestroy()
    }
}
