/*
 * Gives a screen a presenter from createPresenter. The presenter is created and attached to the
 * activity after the base onCreate has inflated the binding, and is detached after the base
 * onDestroy has run.
 */
package base

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import mvp.PresenterView

abstract class BaseActivity<VB : ViewBinding, P : PresenterView> : BaseSimpleActivity<VB>() {

    protected abstract fun createPresenter(): P
    lateinit var presenter: P

    fun presenter(): P = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = createPresenter()
        presenter.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
}
