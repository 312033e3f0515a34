/*
 * Runs the home tab. When its view is created it shows the cached member's cash and wires the menu
 * button to a popup that starts one activity per item. MainActivity pushes later changes in
 * through showCash and showEventText after it loads the member or the latest event. Each time the
 * tab is shown again, onHiddenChanged restarts the bottom sheet's scrolling and redraws the cash.
 */
package com.zenvotor.mobile.ui.activity.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import app.session.SessionManager
import app.ui.base.BaseFragment
import app.ui.binding.HomeBinding
import app.util.TextUtil
import com.zenvotor.mobile.R
import com.zenvotor.mobile.ui.activity.inquire.InquireListActivity
import com.zenvotor.mobile.ui.activity.more.info.GiftGuideListActivity
import com.zenvotor.mobile.ui.activity.more.info.InformationUseTermsActivity
import com.zenvotor.mobile.ui.activity.more.info.UseHistoryActivity
import com.zenvotor.mobile.ui.activity.more.setting.SettingActivity
import com.zenvotor.mobile.ui.activity.notification.NotificationActivity
import com.zenvotor.mobile.ui.activity.present.SendPresentActivity
import com.zenvotor.mobile.ui.activity.use.ExchangeSource
import com.zenvotor.mobile.ui.activity.use.ExchangeTermsActivity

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
        // The method reference passes the tapped button to showMenu, which uses it as the popup's
        // anchor.
        requireBinding().menuButton.setOnClickListener(::showMenu)
    }

    // The menu of the screens that nothing else on the main screen opens.
    private fun showMenu(anchor: View) {
        PopupMenu(requireContext(), anchor).apply {
            inflate(R.menu.home_menu)
            // The listener returns openScreen's result, so an item id it does not know is reported
            // as not handled.
            setOnMenuItemClickListener { openScreen(it.itemId) }
        }.show()
    }

    private fun openScreen(itemId: Int): Boolean {
        // The three exchange items open the same screen and are told apart only by the extra set
        // below. An unknown id returns false before any Intent is built.
        val screen = when (itemId) {
            R.id.menu_notification -> NotificationActivity::class.java
            R.id.menu_setting -> SettingActivity::class.java
            R.id.menu_present -> SendPresentActivity::class.java
            R.id.menu_exchange_naverpay, R.id.menu_exchange_happypoint, R.id.menu_exchange_onestore -> ExchangeTermsActivity::class.java
            R.id.menu_use_history -> UseHistoryActivity::class.java
            R.id.menu_inquire -> InquireListActivity::class.java
            R.id.menu_information -> InformationUseTermsActivity::class.java
            R.id.menu_gift_guide -> GiftGuideListActivity::class.java
            else -> return false
        }
        // For example, menu_exchange_happypoint starts ExchangeTermsActivity with Kind.WITHDRAW.
        // Any other item gets no extra, because the when yields null and let is skipped.
        val intent = Intent(requireContext(), screen)
        // each partner opens the exchange on its own kind
        when (itemId) {
            R.id.menu_exchange_naverpay -> ExchangeSource.Kind.POINT
            R.id.menu_exchange_happypoint -> ExchangeSource.Kind.WITHDRAW
            R.id.menu_exchange_onestore -> ExchangeSource.Kind.OTHER
            else -> null
        }?.let { intent.putExtra("", it) }
        startActivity(intent)
        return true
    }

    /** The cash balance of the signed-in member. */
    fun showCash() {
        // With no cached member this returns early, so the counter keeps whatever it showed last.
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
            // When hidden, the bottom sheet gets initBinding. When shown, its scrolling restarts
            // and the cash is redrawn, which picks up balance changes made while another tab was
            // in front.
            requireBinding().bottomSheet.initBinding()
        } else {
            requireBinding().bottomSheet.startAutoScroll()
            showCash()
        }
    }

    companion object {
        /**
         * MainActivity creates this tab through the factory the first time the home item is
         * selected.
         */
        fun newInstance() = HomeFragment()
    }
}
