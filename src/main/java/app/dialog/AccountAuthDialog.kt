/*
 * Shows a bottom sheet that either opens AccountAuthReadyActivity or just closes. The base class
 * inflates the label/value binding through createBindingFactory, and onCreate applies DialogTheme.
 * onViewCreated then clears the container background and wires both buttons, and each button ends
 * by dismissing the sheet.
 */
package app.dialog

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.ui.binding.LabelValueBinding
import com.zenvotor.mobile.R
import com.zenvotor.mobile.ui.activity.account.AccountAuthReadyActivity

class AccountAuthDialog : BaseBottomSheetDialog<LabelValueBinding>() {

    companion object Factory {
        fun newInstance(): AccountAuthDialog = AccountAuthDialog()
    }

    /**
     * Makes the sheet's parent container transparent so only the inflated layout's own background
     * is drawn; it needs the view, so it runs from onViewCreated.
     */
    private fun clearParentBackground() {
        (view?.parent as? View)?.setBackgroundColor(Color.TRANSPARENT)
    }

    private fun onOpenAccountClicked() {
        val intent = Intent(context, AccountAuthReadyActivity::class.java)
        // SINGLE_TOP reuses the activity if it is already on top of the task instead of stacking a
        // second copy.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
        dismiss()
    }

    private fun setupButtons() {
        getBinding().btnConfirm.setOnClickListener { onOpenAccountClicked() }
        getBinding().btnCancel.setOnClickListener { onCloseClicked() }
    }

    private fun onCloseClicked() {
        dismiss()
    }

    override fun createBindingFactory(): (LayoutInflater, ViewGroup?, Boolean) -> LabelValueBinding =
            LabelValueBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, which is why it sits in onCreate; 0 is
        // the normal style, so only the theme changes.
        setStyle(0, R.style.DialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        clearParentBackground()
        setupButtons()
    }

    // Showing after the state has been saved would throw, so skip it
    override fun show(manager: FragmentManager, tag: String?) {
        if (manager.isStateSaved) {
            return
        }
        super.show(manager, tag)
    }
}

// The dialog layout's two views under the names of the buttons they are
private val LabelValueBinding.btnConfirm get() = labelText
private val LabelValueBinding.btnCancel get() = valueText
