package app.charge2

import com.zenvotor.mobile.net.models.ChargeRootTypeVO
import mvp.BaseView

/** The charge-method list of the charge tab and its [ChargePresenter]. */
interface ChargeBarcodeContract {

    interface Screen : BaseView {
        fun showError(message: String)
        fun showChildren(children: List<ChargeRootTypeVO>?)
    }
}
