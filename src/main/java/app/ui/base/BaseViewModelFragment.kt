/*
 * Connects a view model's loadingState LiveData to the base loading dialog. Observation starts in
 * onCreate with the fragment as lifecycle owner, so updates stop once the fragment is destroyed.
 */
package app.ui.base

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import viewmodel.BaseViewModel

abstract class BaseViewModelFragment<VM, VB> : BaseFragment<VB>() where VM : BaseViewModel, VB : ViewBinding {

    protected abstract fun createViewModel(): VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeLoading()
    }

    private fun observeLoading() {
        createViewModel().loadingState.observe(
            this,
            Observer { isLoading: Boolean? -> handleLoadingState(isLoading) }
        )
    }

    private fun handleLoadingState(isLoading: Boolean?) {
        // Null and false both hide the dialog, and only true shows it.
        if (isLoading == true) {
            showLoading("")
        } else {
            hideLoading()
        }
    }
}
