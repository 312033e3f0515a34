/*
 * Shows a confirm/cancel bottom sheet that reports which button was tapped through a Boolean
 * listener, and calls a separate callback only when the sheet closes without either button. create
 * builds the sheet and stores both lambdas. Once the activity is created, the sheet clears its
 * container background and wires the buttons. Each button sets the confirmed flag before
 * dismissing, so the dialog's overridden dismiss can tell a button close from any other close.
 */
package app.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.ui.binding.ConfirmSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

class ConfirmBottomSheet : BaseBottomSheetDialog<ConfirmSheetBinding>() {

    private var resultListener: (Boolean) -> Unit = {}
    private var dismissCallback: () -> Unit = {}
    /**
     * Stays false until a button is tapped, and is read by the dialog's dismiss override to decide
     * whether dismissCallback runs.
     */
    private var confirmed: Boolean = false

    private fun makeParentTransparent() {
        view?.parent?.let {
            if (it is View) {
                it.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    private fun bindClicks() {
        binding.confirmButton.setOnClickListener {
            confirmed = true
            resultListener.invoke(true)
            dismiss()
        }
        binding.cancelButton.setOnClickListener {
            confirmed = true
            resultListener.invoke(false)
            dismiss()
        }
    }

    override fun createBindingFactory(): (LayoutInflater, ViewGroup?, Boolean) -> ConfirmSheetBinding =
        ConfirmSheetBinding::inflate

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        makeParentTransparent()
        bindClicks()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // After the manager has saved its state, committing the show transaction would throw
        // IllegalStateException, so in that case the sheet is simply not shown.
        if (!manager.isStateSaved) super.show(manager, tag)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) =
        object : BottomSheetDialog(requireActivity(), theme) {
            override fun dismiss() {
                super.dismiss()
                // Closed without picking either button
                if (!confirmed) dismissCallback.invoke()
            }
        }

    companion object Factory {
        fun create(listener: (Boolean) -> Unit, callback: () -> Unit) =
            ConfirmBottomSheet().apply {
                this.resultListener = listener
                this.dismissCallback = callback
            }
    }
}
