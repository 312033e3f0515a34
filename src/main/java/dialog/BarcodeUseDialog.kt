/*
 * A bottom sheet that shows a BarcodeUseInfo's name as its title and its useWayList one entry per
 * line. newInstance stores the info in the fragment arguments, and onViewCreated reads it back
 * from there, so it survives the fragment being recreated.
 */
package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialog.BaseBottomSheetDialog
import app.ui.binding.BarcodeUseBinding
import com.zenvotor.mobile.net.models.BarcodeUseInfo

/**
 * 바코드 사용처별 사용 방법
 */
class BarcodeUseDialog : BaseBottomSheetDialog<BarcodeUseBinding>() {

    override fun createBindingFactory(): (LayoutInflater, ViewGroup?, Boolean) -> BarcodeUseBinding =
        BarcodeUseBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument, or one of another type, leaves both texts empty instead of failing.
        val info = arguments?.getSerializable(ARG_INFO) as? BarcodeUseInfo
        getBinding().titleText.text = info?.name
        getBinding().messageText.text = info?.useWayList?.joinToString("\n")
        getBinding().closeButton.setOnClickListener { dismiss() }
    }

    companion object {
        private const val ARG_INFO = "info"

        fun newInstance(info: BarcodeUseInfo) = BarcodeUseDialog().apply {
            arguments = Bundle().apply { putSerializable(ARG_INFO, info) }
        }
    }
}
