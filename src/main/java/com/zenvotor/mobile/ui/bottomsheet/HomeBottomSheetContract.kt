package com.zenvotor.mobile.ui.bottomsheet

import com.zenvotor.mobile.net.models.BoardVO
import com.zenvotor.mobile.net.models.CompanyVO
import com.zenvotor.mobile.net.models.UsePlaceVO
import mvp.BaseView

/** The home bottom sheet and its presenter ([BottomSheetPresenter]). */
interface HomeBottomSheetContract {

    interface BottomSheetListener : BaseView {
        fun showMessage(message: String)
        fun showDefaultHeader(message: String)
        fun showCompany(vo: CompanyVO?)
        fun showPlaceList(places: List<UsePlaceVO>?)
        fun showBoard(boardVO: BoardVO?)
        fun showError(message: String)
    }
}
