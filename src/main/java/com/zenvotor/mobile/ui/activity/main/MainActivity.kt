package com.zenvotor.mobile.ui.activity.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.charge.list.TabFragment
import app.charge2.ChargeFragment
import app.charge2.MainPresenter
import app.data.holder.CodeLabel
import app.data.holder.TextValue
import app.dialog.PagerDialog
import app.prefs.AppPrefs
import app.session.SessionManager
import app.ui.binding.NavigationBinding
import app.util.DateUtil
import app.webview.WebViewFragment
import base.BaseActivity
import bus.EventBus
import com.zenvotor.mobile.R
import com.zenvotor.mobile.ui.activity.deeplink.DeepLinkActivity
import com.zenvotor.mobile.net.ApiConfig
import com.zenvotor.mobile.net.models.BoardVO
import com.zenvotor.mobile.net.models.UserVO
import com.zenvotor.mobile.net.models.base.ResponseData
import constants.ChargeSource
import dialog.AlertDialogBuilder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers
import service.ChargeApi

/**
 * The main screen: a bottom navigation over one fragment per tab, shown and hidden in place.
 * - [R.id.navigation_cash]: home ([HomeFragment]);
 * - [R.id.navigation_charge]: the charge tab ([ChargeFragment]: charge methods, use places, gift brands);
 * - [R.id.navigation_wallet]: the gift brands ([TabFragment] of [ChargeSource.ItemModel.GIFT]);
 * - [R.id.navigation_brand]: a web page ([WebViewFragment]), the brand page a [CodeLabel] names.
 * Other screens select a tab by posting a [CodeLabel] after starting this one (single top / clear top).
 */
class MainActivity : BaseActivity<NavigationBinding, MainPresenter>(), MainScreen.MainView {

    private var currentTab: Fragment? = null

    override fun getBindingInflater(): (LayoutInflater) -> NavigationBinding = NavigationBinding::inflate

    override fun createPresenter(): MainPresenter = MainPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.bottomNavigation.setOnItemSelectedListener { item -> selectTab(item.itemId, null) }
        observeEvents()

        if (savedInstanceState == null) {
            binding.bottomNavigation.selectedItemId = R.id.navigation_cash
            loadPopup()
            // a guest (as after the guide) is asked to log in or sign up
            if (!ApiConfig.instance.isLoggedIn()) SessionManager.isGuestPrompt(this, ignoreCase = true)
        } else {
            currentTab = supportFragmentManager.fragments.firstOrNull { !it.isHidden }
        }
        // a link that came while the app was not running opens now, over the main screen
        DeepLinkActivity.openPending(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    // Back on the main screen (after a charge, a present, a verified account, a login, read notifications) the
    // counts and the member are reloaded and shown.
    override fun onResume() {
        super.onResume()
        loadCounts()
        if (ApiConfig.instance.isLoggedIn()) presenter.loadUser(this)
    }

    private fun loadCounts() {
        presenter.loadNotifications(this)
        presenter.fetchCoupons(this)
        presenter.loadEvent(this)
    }

    private fun observeEvents() {
        EventBus.register(this, EventBus.observe(CodeLabel::class.java)
            .subscribeBy(onError = Throwable::printStackTrace, onNext = ::onCodeLabel))
    }

    // Selects the tab the label names; a label is the page the web tab opens.
    private fun onCodeLabel(event: CodeLabel) {
        if (binding.bottomNavigation.menu.findItem(event.code) == null) return
        if (binding.bottomNavigation.selectedItemId == event.code) {
            selectTab(event.code, event.label)
        } else {
            pendingLabel = event.label
            binding.bottomNavigation.selectedItemId = event.code
        }
    }

    private var pendingLabel: String? = null

    private fun selectTab(itemId: Int, label: String?): Boolean {
        val url = label ?: pendingLabel
        pendingLabel = null
        val tag = itemId.toString()
        val manager = supportFragmentManager
        var fragment = manager.findFragmentByTag(tag)
        val transaction = manager.beginTransaction()
        if (fragment == null) {
            fragment = createTab(itemId, url) ?: return false
            transaction.add(R.id.frameLayout, fragment, tag)
        } else if (url != null && fragment is WebViewFragment) {
            EventBus.post(TextValue(url))
        }
        currentTab?.takeIf { it !== fragment }?.let { transaction.hide(it) }
        transaction.show(fragment)
        transaction.commitNowAllowingStateLoss()
        currentTab = fragment
        return true
    }

    private fun createTab(itemId: Int, url: String?): Fragment? = when (itemId) {
        R.id.navigation_cash -> HomeFragment.newInstance()
        R.id.navigation_charge -> ChargeFragment()
        R.id.navigation_wallet -> TabFragment.newInstance("", ChargeSource.ItemModel.GIFT)
        R.id.navigation_brand -> WebViewFragment.newInstance(url ?: ApiConfig.Endpoint.CONTACT.url)
        else -> null
    }

    private fun homeTab(): HomeFragment? = supportFragmentManager.findFragmentByTag(R.id.navigation_cash.toString()) as HomeFragment?

    /***** start-up popup *****/

    // The popup boards show once when the main screen opens, unless the member hid them until a later day.
    private fun loadPopup() {
        if (!DateUtil.isDatePassed(AppPrefs.eventDialogLimit)) return
        disposables += ChargeApi.getPopup(HashMap())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showPopup(it) }, { it.printStackTrace() })
    }

    private fun showPopup(response: ResponseData<BoardVO>) {
        if (response.resultCode != "") return
        val boards = response.data?.popupList
        if (boards.isNullOrEmpty() || isFinishing) return
        PagerDialog.create(ArrayList(boards)).show(supportFragmentManager, PagerDialog::class.java.simpleName)
    }

    /***** MainScreen.MainView *****/

    override fun showUser(userVO: UserVO?) {
        homeTab()?.showCash()
    }

    override fun showMenus(menuList: MutableList<Any?>?) {}

    override fun showError(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun showAlert(message: String?) {
        if (!isFinishing) AlertDialogBuilder(this, message = message).show()
    }

    override fun showToast(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun showUseLimitType(useLimitType: String?) {}

    override fun showUserInfo(userVO: UserVO?) {
        homeTab()?.showCash()
    }

    override fun showCashLimit(cashLimit: String?) {}

    override fun showLoadFailure() {
        binding.bottomNavigation.removeBadge(R.id.navigation_cash)
    }

    // The unread notifications as a badge on the home tab.
    override fun showNotificationCounts(readCount: Int, unreadCount: Int) {
        if (unreadCount > 0) {
            binding.bottomNavigation.getOrCreateBadge(R.id.navigation_cash).number = unreadCount
        } else {
            binding.bottomNavigation.removeBadge(R.id.navigation_cash)
        }
    }

    // The member's gift coupons as a badge on the gift tab.
    override fun showCouponResult(count: Int) {
        if (count > 0) {
            binding.bottomNavigation.getOrCreateBadge(R.id.navigation_wallet).number = count
        } else {
            binding.bottomNavigation.removeBadge(R.id.navigation_wallet)
        }
    }

    override fun showCouponResult(count: Int, message: String?) {
        showCouponResult(count)
    }

    override fun showEventText(text: String?) {
        homeTab()?.showEventText(text ?: "")
    }
}
