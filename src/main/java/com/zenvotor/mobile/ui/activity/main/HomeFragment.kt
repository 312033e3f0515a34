package com.zenvotor.mobile.ui.activity.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.session.SessionManager
import app.ui.base.BaseFragment
import app.ui.binding.HomeBinding
import app.util.TextUtil

/**
 * The home tab of [MainActivity]: the member's cash, the latest event and the bottom sheet of use places,
 * banners and company info ([com.zenvotor.mobile.ui.bottomsheet.HomeBottomSheetView]).
 */
class HomeFragment : BaseFragment<HomeBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> HomeBinding
        get() = HomeBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showCash()
    }

    /** The cash balance of the signed-in member. */
    fun showCash() {
        val user = SessionManager.getCachedUser() ?: return
        requireBinding().sectionBannerBinding.counterText.setCountWithAnimation(TextUtil.toLongOrZero(user.cashBal))
    }

    fun showEventText(text: String) {
        requireBinding().noticeText.text = text
    }

    // The banner pager scrolls by itself only while the tab is shown.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            requireBinding().bottomSheet.initBinding()
        } else {
            requireBinding().bottomSheet.startAutoScroll()
            showCash()
        }
    }

    companion object {
        fun newInstance() = HomeFragment()
    }
}
