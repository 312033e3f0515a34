/*
 * Base for the app's bottom sheets: subclasses supply only an inflate function, and the base owns
 * the resulting view binding while the fragment's view exists, creating it in onCreateView and
 * dropping it in onDestroyView.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.zenvotor.mobile.net.models.VerifyVO
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetDialog<VB : ViewBinding> : BottomSheetDialogFragment() {

    private var viewBinding: VB? = null

    /**
     * Fails through requireNotNull when called before onCreateView or after onDestroyView, so
     * callers may use it only while the view exists.
     */
    protected fun getBinding(): VB {
        return requireNotNull(viewBinding) { VerifyVO.decode("") }
    }

    // The binding under the name the dialogs read
    protected val binding: VB
        @JvmName("requireViewBinding") get() = getBinding()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated with attachToParent false because the fragment adds the returned root itself.
        val binding = createBindingFactory().invoke(inflater, container, false)
        viewBinding = binding
        return requireNotNull(binding) { VerifyVO.decode("") }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no views after they are destroyed; a later getBinding call
        // fails instead.
        viewBinding = null
    }

    // Inflate function of the dialog's view binding
    abstract fun createBindingFactory(): (LayoutInflater, ViewGroup?, Boolean) -> VB
}
