/*
 * Shows a bottom sheet offering three fixed AuthType values, aliased here as ChargeSource, and
 * passes the current choice to SingleChoiceAdapter. newInstance keeps the callback in a field and
 * the current type in the arguments. From onActivityCreated the list and close button are wired,
 * and a tap reports the value and its position before dismissing.
 */
package app.dialog

import adapter.SingleChoiceAdapter
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.ListBinding as SingleChoiceBinding
import constant.Constants.AuthType as ChargeSource

class SingleChoiceDialog : BaseBottomSheetDialog<SingleChoiceBinding>() {

    /**
     * A null or missing ARG_TYPE gives null through the safe cast, and that null is handed to the
     * adapter as is.
     */
    private val type: ChargeSource? by lazy { arguments?.getSerializable("ARG_TYPE") as? ChargeSource }

    private var callback: (ChargeSource, Int) -> Unit = { _, _ -> }

    private val list = listOf(ChargeSource.BIOMETRIC, ChargeSource.PIN, ChargeSource.IDENTITY)

    override fun createBindingFactory(): (LayoutInflater, ViewGroup?, Boolean) -> SingleChoiceBinding =
            SingleChoiceBinding::inflate

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupList()
        setupCloseButton()
    }

    private fun setupList() {
        (view?.parent as? View)?.setBackgroundColor(Color.TRANSPARENT)

        val listView = getBinding().listView
        listView.adapter = SingleChoiceAdapter(listView.context, list, type)
        listView.setOnItemClickListener { _, _, position, _ ->
            callback(list[position], position)
            dismiss()
        }
    }

    private fun setupCloseButton() {
        getBinding().btnClose.setOnClickListener { onCloseClicked() }
    }

    private fun onCloseClicked() = dismiss()

    companion object {
        fun create(type: ChargeSource?, callback: (ChargeSource, Int) -> Unit) = newInstance(type, callback)
        fun newInstance(type: ChargeSource?, callback: (ChargeSource, Int) -> Unit): SingleChoiceDialog {
            return SingleChoiceDialog().also {
                it.callback = callback

                val bundle = Bundle()
                // A null type is stored as null, and the lazy type property reads it back as null.
                bundle.putSerializable("ARG_TYPE", type)
                it.arguments = bundle
            }
        }
    }

}

private val SingleChoiceBinding.btnClose get() = imageView
