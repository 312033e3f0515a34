/*
 * Ties a screen to a BaseViewModel's loading flag, observed with the activity as lifecycle owner
 * once the base onCreate has set up the binding.
 */
package base

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import viewmodel.BaseViewModel

abstract class BaseActivity2<VB : ViewBinding, VM : BaseViewModel> : BaseSimpleActivity<VB>() {

    abstract val viewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.loadingState.observe(this, Observer { isLoading: Boolean? -> handleLoadingState(isLoading) })
    }

    private fun handleLoadingState(isLoading: Boolean?) {
        // A null value counts as not loading, so the dialog is hidden.
        if (isLoading == true) {
            showLoading("")
        } else {
            hideLoading()
        }
    }
}
