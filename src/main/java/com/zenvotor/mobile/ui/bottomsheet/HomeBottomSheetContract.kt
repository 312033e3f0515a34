/*
 * Declares the loader callbacks that BottomSheetPresenter reports to. HomeBottomSheetContract's
 * listener implements each callback by forwarding to its own show method, so the home sheet only
 * has to implement those.
 */
package com.zenvotor.mobile.ui.bottomsheet

import com.zenvotor.mobile.net.models.BoardVO
import com.zenvotor.mobile.net.models.CompanyVO
import com.zenvotor.mobile.net.models.UsePlaceVO
import mvp.BaseView

/** What [BottomSheetPresenter] loads for the home sheet. */
interface BottomSheetContract {

    interface View : BaseView {
        fun onCompanyLoaded(vo: CompanyVO?)
        fun onCompanyError(message: String)
        fun onBoardLoaded(vo: BoardVO?)
        fun onBoardError(message: String)
        fun onUsePlacesLoaded(list: List<UsePlaceVO>?)
        fun onUsePlaceError(message: String)
    }
}

/** The home sheet ([HomeBottomSheetView]) shows the same under its own names. */
interface HomeBottomSheetContract {

    /**
     * Company errors fall back to the default header, board errors to showError and place errors
     * to showMessage, so each failure is shown differently.
     */
    interface BottomSheetListener : BottomSheetContract.View {
        fun showMessage(message: String)
        fun showDefaultHeader(message: String)
        fun showCompany(vo: CompanyVO?)
        fun showPlaceList(places: List<UsePlaceVO>?)
        fun showBoard(boardVO: BoardVO?)
        fun showError(message: String)

        override fun onCompanyLoaded(vo: CompanyVO?) = showCompany(vo)
        override fun onCompanyError(message: String) = showDefaultHeader(message)
        override fun onBoardLoaded(vo: BoardVO?) = showBoard(vo)
        override fun onBoardError(message: String) = showError(message)
        override fun onUsePlacesLoaded(list: List<UsePlaceVO>?) = showPlaceList(list)
        override fun onUsePlaceError(message: String) = showMessage(message)
    }
}
