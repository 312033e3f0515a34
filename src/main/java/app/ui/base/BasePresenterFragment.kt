/*
 * Adds to the binding base a presenter whose lifetime matches the fragment's view. A new presenter
 * is created and attached after inflation, and it is detached after the base teardown in
 * onDestroyView.
 */
package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import mvp.BaseView
import mvp.PresenterView

abstract class BasePresenterFragment<V, P, VB> : BaseFragment<VB>() where V : BaseView, VB : ViewBinding, P : PresenterView {

    protected abstract fun createPresenter(): P
    lateinit var presenter: P

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val v = super.onCreateView(inflater, container, savedInstanceState)
        presenter = createPresenter()
        // Unchecked cast, so the concrete subclass must implement V.
        presenter.attach(this as V)
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detach()
    }

}
