/*
 * LinearLayout base that implements BaseView's loading calls with a full-screen dialog the user
 * cannot cancel. It also gives subclasses a main-thread coroutine scope and an Rx disposable
 * container. The dialog is built lazily on first use. On detaching from the window, the view hides
 * the dialog, disposes subscriptions, unregisters from EventBus and cancels the job, so work that
 * subclasses start in uiScope or baseDisposable ends with the view.
 */
package com.zenvotor.mobile.common.base.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ProgressBar

import com.zenvotor.mobile.R

import bus.EventBus
import io.reactivex.rxjava3.disposables.CompositeDisposable
import mvp.BaseView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

abstract class BaseLoadingView : LinearLayout, BaseView {
    /**
     * A SupervisorJob keeps one failing child coroutine from cancelling its siblings in uiScope.
     */
    private val baseJob = SupervisorJob()
    protected val uiScope = CoroutineScope(Dispatchers.Main + baseJob)

    protected var baseDisposable = CompositeDisposable()

    private val materialDialog: Dialog by lazy {
        createDialog(this)
    }

    /**
     * Resolving this goes through materialDialog, so it forces the dialog to be created.
     */
    private val progressWheel: ProgressBar by lazy {
        findProgressWheel(this)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private fun createDialog(view: BaseLoadingView): Dialog {
        val dialog = Dialog(view.context, R.style.FullScreenDialog)
        dialog.setContentView(R.layout.dialog_loading_progress)
        dialog.setCancelable(false)
        return dialog
    }

    private fun findProgressWheel(view: BaseLoadingView): ProgressBar {
        return view.materialDialog.findViewById<ProgressBar>(R.id.loading_progress_background)
    }

    override fun showLoading(message: String) = showProgress(message)

    override fun hideLoading() = hideProgress()

    override fun showProgress(message: String) {
        // The dialog is shown only when the context is an Activity that is not finishing. A view
        // built on any other context ignores the call.
        val activity = context as? Activity
        if (!materialDialog.isShowing && activity != null && !activity.isFinishing)
            materialDialog.show()
    }

    override fun hideProgress() {
        val activity = context as? Activity
        if (materialDialog.isShowing && activity != null && !activity.isFinishing)
            materialDialog.dismiss()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        hideProgress()

        // A disposed CompositeDisposable disposes anything added to it afterwards straight away.
        baseDisposable.dispose()

        EventBus.unregister(this)

        // Once cancelled, the job stays cancelled, so coroutines launched in uiScope after a later
        // re-attach do not run.
        baseJob.cancel()
    }
}
