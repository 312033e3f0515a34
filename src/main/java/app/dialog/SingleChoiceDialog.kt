package app.dialog

import adapter.SingleChoiceAdapter
import app.ui.binding.ListBinding
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import constant.Constants.AuthType

class SingleChoiceDialog : BaseBottomSheetDialog<ListBinding>() {

    private val type: AuthType? by lazy { arguments?.getSerializable("ARG_TYPE") as? AuthType }

    private var callback: (AuthType, Int) -> Unit = { _, _ -> }

    private val list = listOf(AuthType.BIOMETRIC, AuthType.PIN, AuthType.IDENTITY)

    override fun createBindingFactory(): (LayoutInflater, ViewGroup?, Boolean) -> ListBinding =
            ListBinding::inflate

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
        getBinding().imageView.setOnClickListener { onCloseClicked() }
    }

    private fun onCloseClicked() = dismiss()

    companion object {
        fun newInstance(type: AuthType?, callback: (AuthType, Int) -> Unit): SingleChoiceDialog {
            return SingleChoiceDialog().also {
                it.callback = callback

                val bundle = Bundle()
                bundle.putSerializable("ARG_TYPE", type)
                it.arguments = bundle
            }
        }
    }

}
