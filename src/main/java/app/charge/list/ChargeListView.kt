package app.charge.list

import com.zenvotor.mobile.net.models.UsePlaceVO
import mvp.BaseView

/** The use-place list of the charge tab ([ChargeListFragment]) for its [ChargeListPresenter]. */
interface ChargeListView : BaseView {
    fun showErrorMessage(message: String)
    fun showUsePlaces(vo: UsePlaceVO?)
}
