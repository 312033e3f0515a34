/*
 * Robolectric tests of MainActivity against the shared stub server, logged in as the member "demo"
 * before each test. Each test opens the screen through an ActivityController, which is kept so
 * tests can recreate it, pause and resume it, or send it a new intent. Tab fragments are found by
 * their menu id as a tag and sub-tabs by their ItemModel name. The tests drive the screen through
 * clicks, EventBus posts and direct API calls that change the stub's data. Because requests answer
 * on other threads, waitUntil pumps the main looper until the screen shows the answer.
 */
package com.zenvotor.mobile.ui.activity.main

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.charge.list.ChargeListFragment
import app.charge.list.TabFragment
import app.charge2.ChargeFragment
import app.data.holder.CodeLabel
import app.data.holder.ItemHolder
import app.dialog.PagerDialog
import app.list.UsePlaceAdapter
import app.prefs.AppPrefs
import app.session.SessionManager
import app.ui.binding.BookSelectBinding
import app.ui.binding.TabListBinding
import bus.EventBus
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.ChargeRootTypeVO
import com.zenvotor.mobile.net.models.UsePlaceVO
import com.zenvotor.mobile.ui.bottomsheet.HomeBottomSheetView
import com.zenvotor.mobile.ui.viewpager.BoardBannerAdapter
import com.zenvotor.mobile.ui.activity.webview.WebViewActivity
import constants.ChargeSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.StubServer
import service.ProfileRepository
import android.widget.TextView
import app.api.UsageApi
import com.zenvotor.mobile.net.RetrofitCreator
import android.widget.Button
import com.zenvotor.mobile.ui.activity.inquire.InquireListActivity
import com.zenvotor.mobile.ui.activity.login.auth.IdentityAuthActivity
import com.zenvotor.mobile.ui.activity.more.info.GiftGuideListActivity
import com.zenvotor.mobile.ui.activity.more.info.InformationUseTermsActivity
import com.zenvotor.mobile.ui.activity.more.info.UseHistoryActivity
import com.zenvotor.mobile.ui.activity.more.setting.SettingActivity
import com.zenvotor.mobile.ui.activity.notification.NotificationActivity
import com.zenvotor.mobile.ui.activity.present.SendPresentActivity
import com.zenvotor.mobile.ui.activity.use.ExchangeTermsActivity
import com.zenvotor.mobile.ui.activity.use.UsePlaceDetailActivity
import dialog.AlertDialogBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import service.AuthApi
import service.ChargeApi

/** The main screen against the stub server: home and its places, tab switching by event, the charge-method tab, the start-up popup, the guest's login, the home menu, the member and the counts reloaded. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Set by open(); tab(), popups() and the lifecycle calls all go through it, so open() must run
     * first.
     */
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun setUp() {
        // The stub is reset first, then the prefs are set up and any session is cleared. Only then
        // does the member log in directly through the repository.
        StubServer.shared().reset()
        AppPrefs.init(ApplicationProvider.getApplicationContext())
        SessionManager.clearSession()
        val response = ProfileRepository.login(mapOf("membId" to "demo", "pw" to "demo1234", "loginType" to "IDENTITY")).blockingGet()
        // The login answer is stored both in the prefs and in the cached user, so the screen opens
        // as a member. If the login returns no data, the `!!` fails the setup.
        SessionManager.saveUserPrefs(response.data!!)
        SessionManager.setCachedUser(response.data)
    }

    private fun open(): MainActivity {
        // setup() runs create, start and resume.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        return controller.get()
    }

    @Test
    fun opensOnHomeWithTheUsePlacesAndBanners() {
        val activity = open()
        assertEquals(R.id.navigation_cash, activity.binding.bottomNavigation.selectedItemId)
        // The sheet is found by a depth-first search of the tab's views, since it has no id lookup
        // here.
        val sheet = tab(R.id.navigation_cash).requireView().find<HomeBottomSheetView>()!!
        // the stub's four use places, two top banners and the company header
        waitUntil { sheet.binding.recyclerView.adapter?.itemCount == 4 && texts(sheet).contains("Zenvotor") }
        assertEquals("Zenvotor", sheet.binding.titleView.text.toString())
        assertEquals(2, (sheet.binding.viewPager.adapter as BoardBannerAdapter).realCount)
        assertEquals(View.VISIBLE, sheet.binding.bottomLayout.visibility)
        assertEquals(View.VISIBLE, sheet.binding.roundedLayout.visibility)
    }

    @Test
    fun aHomePlaceTapGoesOnlyToTheHandlerThatTheSheetSet() {
        val activity = open()
        val places = tab(R.id.navigation_cash).requireView().find<HomeBottomSheetView>()!!.binding.recyclerView
        // A row must also be laid out, because the adapter count alone gives no child to click.
        waitUntil { places.adapter?.itemCount == 4 && places.childCount > 0 }
        places.getChildAt(0).performClick()
        assertEquals(UsePlaceDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // A second read returns null, which shows that exactly one screen was started by the
        // default tap.
        assertNull(shadowOf(activity).nextStartedActivity)

        var tapped: UsePlaceVO? = null
        (places.adapter as UsePlaceAdapter).setOnItemClickListener { tapped = it }
        places.getChildAt(0).performClick()
        assertEquals("Book Store", tapped?.usePlaceName)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun eventsSwitchTheTabAndTheChargeSubTab() {
        val activity = open()
        // The tab event and the sub-tab event are posted together, and one idle delivers both.
        EventBus.post(CodeLabel(R.id.navigation_charge))
        EventBus.post(ItemHolder(ChargeSource.ItemModel.ONLINE))
        idle()
        assertEquals(R.id.navigation_charge, activity.binding.bottomNavigation.selectedItemId)
        // The home tab is hidden and not removed, so tabs are switched by hide and show.
        assertTrue(tab(R.id.navigation_cash).isHidden)
        val charge = tab(R.id.navigation_charge) as ChargeFragment
        val online = charge.childFragmentManager.findFragmentByTag(ChargeSource.ItemModel.ONLINE.name)
        assertTrue(online is ChargeListFragment && !online.isHidden)

        EventBus.post(CodeLabel(R.id.navigation_wallet))
        idle()
        assertEquals(R.id.navigation_wallet, activity.binding.bottomNavigation.selectedItemId)
        assertTrue(charge.isHidden && !tab(R.id.navigation_wallet).isHidden)
    }

    @Test
    fun theChargeTabWorksAgainAfterTheScreenIsRecreated() {
        open()
        EventBus.post(CodeLabel(R.id.navigation_charge))
        EventBus.post(ItemHolder(ChargeSource.ItemModel.ONLINE))
        idle()
        // recreate rebuilds the activity, and the fragment manager restores its fragments. The
        // ChargeFragment and its sub-tab are therefore looked up again afterwards, never reused
        // from before.
        controller.recreate()
        val charge = tab(R.id.navigation_charge) as ChargeFragment
        val online = charge.childFragmentManager.findFragmentByTag(ChargeSource.ItemModel.ONLINE.name)!!
        val places = BookSelectBinding.bind(online.requireView()).resultList
        waitUntil { (places.adapter?.itemCount ?: 0) > 0 }
        // Once the restored ONLINE list has items, card_one has to switch to the CHARGE sub-tab
        // just as it does before recreation.
        charge.requireView().findViewById<View>(R.id.card_one).performClick()
        idle()
        assertTrue(online.isHidden && !charge.childFragmentManager.findFragmentByTag(ChargeSource.ItemModel.CHARGE.name)!!.isHidden)
    }

    @Test
    fun theChargeTabListsTheStubsChargeMethods() {
        // Here the tab is chosen by setting the bottom navigation directly, and not by an event.
        open().binding.bottomNavigation.selectedItemId = R.id.navigation_charge
        val charge = tab(R.id.navigation_charge) as ChargeFragment
        idle()
        val methods = charge.childFragmentManager.findFragmentByTag(ChargeSource.ItemModel.CHARGE.name) as TabFragment
        val list = TabListBinding.bind(methods.requireView()).recyclerView
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // Each row is read as the ChargeRootTypeVO it holds, and its methodName is taken.
        val names = (0 until list.adapter!!.itemCount).map { ((list.adapter as app.charge.ChargeListAdapter).getItem(it) as ChargeRootTypeVO).methodName }
        // Both the order and the count of six come from the stub.
        assertEquals(listOf("Gift cards", "Mobile coupons", "Points", "Payment", "Store barcode", "Free charge"), names)
    }

    @Test
    fun theGiftTabListsTheBrandsOfACategoryAndABrandOpensTheBrandTab() {
        val activity = open()
        activity.binding.bottomNavigation.selectedItemId = R.id.navigation_wallet
        val gift = TabListBinding.bind(tab(R.id.navigation_wallet).requireView())
        // The wait is for 3 category tabs and 2 brands in the first category, "Cafe".
        waitUntil { gift.tabLayout.tabCount == 3 && gift.recyclerView.adapter?.itemCount == 2 }
        assertEquals("Cafe", gift.tabLayout.getTabAt(0)!!.text)
        // Tapping a brand moves the bottom navigation to the brand tab.
        gift.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertEquals(R.id.navigation_brand, activity.binding.bottomNavigation.selectedItemId)
    }

    @Test
    fun thePopupShowsOnceWhenTheScreenOpens() {
        open()
        // popups() counts PagerDialog fragments, so the 1 here means exactly one start-up popup.
        waitUntil { popups() == 1 }
        val popup = controller.get().supportFragmentManager.fragments.filterIsInstance<PagerDialog>().single()
        popup.dismiss()
        idle()
        // After the dismissal, a SINGLE_TOP intent and a tab switch must not bring the popup back.
        // The real 300 ms sleep between idles lets work from other threads arrive before the
        // count.
        controller.newIntent(Intent(controller.get(), MainActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
        EventBus.post(CodeLabel(R.id.navigation_charge))
        idle()
        Thread.sleep(300)
        idle()
        assertEquals(0, popups())
    }

    @Test
    fun theStartShowsTheUnreadNotificationsTheGiftCouponsAndTheEvent() {
        // one present sent: one gift coupon not used yet
        RetrofitCreator.createService(UsageApi::class.java)
            .sendMobilePinGift(hashMapOf("prodAmt" to 5000, "recvTel" to "01099998888")).blockingGet()
        val navigation = open().binding.bottomNavigation
        val home = tab(R.id.navigation_cash).requireView()
        waitUntil {
            navigation.getBadge(R.id.navigation_wallet) != null && navigation.getBadge(R.id.navigation_cash) != null &&
                home.findViewById<TextView>(R.id.noticeText).text.isNotEmpty()
        }
        assertEquals(1, navigation.getBadge(R.id.navigation_wallet)!!.number)
        // The home badge counts the stub's two unread notifications.
        assertEquals(2, navigation.getBadge(R.id.navigation_cash)!!.number)
        assertEquals("Get 3% extra cash on gift card charges this month.", home.findViewById<TextView>(R.id.noticeText).text.toString())
    }

    @Test
    fun theHomeBannersMoveOnePagePerTick() {
        open()
        val pager = tab(R.id.navigation_cash).requireView().find<HomeBottomSheetView>()!!.binding.viewPager
        waitUntil { (pager.adapter as BoardBannerAdapter?)?.realCount == 2 }
        val first = pager.currentItem
        // This is a real-time wait and not idleFor. It is followed by a single idle, and the pager
        // must then have moved by exactly one page (first + 1).
        Thread.sleep(4_500)
        idle()
        assertEquals(first + 1, pager.currentItem)
    }

    @Test
    fun aHomeBannerOpensItsLinkInTheWebView() {
        val activity = open()
        val pager = tab(R.id.navigation_cash).requireView().find<HomeBottomSheetView>()!!.binding.viewPager
        // childCount > 0 makes sure a banner page is laid out to click.
        waitUntil { (pager.adapter as BoardBannerAdapter?)?.realCount == 2 && pager.childCount > 0 }
        pager.getChildAt(0).performClick()

        val web = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component?.className)
        // The web screen is built from the started intent, and the page it loads must sit under
        // the stub's "event/" path.
        val page = Robolectric.buildActivity(WebViewActivity::class.java, web).setup().get()
        assertTrue(shadowOf(page.binding.webView).lastLoadedUrl.startsWith(StubServer.shared().baseUrl() + "event/"))
    }

    @Test
    fun aLinkThatNoInstalledAppHandlesLeavesTheScreenAsItIs() {
        val activity = open()
        // With checkActivities on, Robolectric throws when no activity resolves an intent. The
        // market link must therefore be handled without an uncaught throw, and the screen must
        // stay open.
        shadowOf(activity.application).checkActivities(true)
        router.ActionRouter.resolve("market://details?id=com.example").open(activity)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aGuestIsAskedToLogInAndTheDialogOpensTheIdLogin() {
        // Clearing the session after the setUp login leaves a guest. single() fails unless exactly
        // one app alert is shown.
        SessionManager.clearSession()
        val activity = open()
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialogBuilder>().single()
        dialog.findViewById<Button>(R.id.alert_positive).performClick()
        assertEquals(IdentityAuthActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theHomeMenuOpensTheScreensNothingElseOpens() {
        val activity = open()
        tab(R.id.navigation_cash).requireView().findViewById<View>(R.id.menu_button).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // the exchange opens its sub-menu of partners, each opening the exchange's terms on its own kind
        val items = (0 until popup.menu.size()).map { popup.menu.getItem(it) }.flatMap { item ->
            item.subMenu?.let { sub -> (0 until sub.size()).map { sub.getItem(it) } } ?: listOf(item)
        }
        // Each item is fed to the popup's own listener. The class of the started screen is
        // recorded with its empty-key extra appended, or with nothing when there is none.
        val opened = items.map {
            shadowOf(popup).onMenuItemClickListener.onMenuItemClick(it)
            shadowOf(activity).nextStartedActivity.let { next -> next.component!!.className + (next.getSerializableExtra("") ?: "") }
        }
        // The expected ten entries are three screens, then the exchange terms for POINT, WITHDRAW
        // and OTHER, then four more screens.
        assertEquals(listOf(NotificationActivity::class.java, SettingActivity::class.java, SendPresentActivity::class.java).map { it.name } +
            listOf("POINT", "WITHDRAW", "OTHER").map { ExchangeTermsActivity::class.java.name + it } +
            listOf(UseHistoryActivity::class.java, InquireListActivity::class.java, InformationUseTermsActivity::class.java,
                GiftGuideListActivity::class.java).map { it.name }, opened)
        // Indexes 3 to 5 are the three exchange partners that came from the sub-menu.
        assertEquals(listOf("Naver Pay point", "Happy point", "ONE store point"), items.subList(3, 6).map { it.title.toString() })
    }

    @Test
    fun backOnTheMainScreenTheNotificationBadgeMatchesTheServer() {
        val navigation = open().binding.bottomNavigation
        waitUntil { navigation.getBadge(R.id.navigation_cash)?.number == 2 }
        // the notifications screen deletes both; the user goes back
        ChargeApi.deleteAlarm(hashMapOf()).blockingGet()
        // Only pause and resume happen, so the badge can only go because the screen reloads its
        // counts on resume.
        controller.pause().resume()
        waitUntil { navigation.getBadge(R.id.navigation_cash) == null }
    }

    @Test
    fun backOnTheMainScreenTheMemberIsReloadedAndTheAccountGateLetsAChargeThrough() {
        val activity = open()
        // the bank account is verified on its own screens, which come back to this one with CLEAR_TOP | SINGLE_TOP
        AuthApi.sendCooconBankAccount(hashMapOf("acctNo" to "110123456789")).blockingGet()
        // The stub's deposit memo for "demo" is the auth number that verifies the account.
        AuthApi.checkCooconBankAccount(hashMapOf("authNumber" to StubServer.shared().depositMemo("demo"))).blockingGet()
        // The screen gets the same CLEAR_TOP | SINGLE_TOP intent it would get on returning from
        // those screens.
        controller.pause().newIntent(Intent(activity, MainActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)).resume()
        waitUntil { SessionManager.getCachedUser()!!.accountCertYn == "Y" }
        // Once the reloaded member has accountCertYn "Y", the gate must not ask for authentication
        // for this argument.
        assertFalse(SessionManager.checkAuthRequired(activity, 460_000))
    }

    /**
     * Counts PagerDialog fragments in the activity's fragment manager, for the popup checks.
     */
    private fun popups() = controller.get().supportFragmentManager.fragments.count { it is PagerDialog }

    /**
     * Tabs are tagged with their menu id as a string. `!!` fails when that tab has not been added
     * yet.
     */
    private fun tab(id: Int): Fragment = controller.get().supportFragmentManager.findFragmentByTag(id.toString())!!

    /**
     * idle() runs only what is due now and does not move the looper clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // The app's requests answer on other threads: run the main looper until the screen shows the answer.
    private fun waitUntil(done: () -> Boolean) {
        // Unlike the sign-up tests' waitUntil, this one never advances the looper clock, so only
        // work already due runs.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(20)
        }
    }

    /**
     * Passes T's class to the lookup below.
     */
    private inline fun <reified T : View> View.find(): T? = find(T::class.java)

    private fun <T : View> View.find(type: Class<T>): T? {
        // The search is depth-first and pre-order: the view itself is checked first, then each
        // child's subtree in turn, and the first match wins.
        if (type.isInstance(this)) return type.cast(this)
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).find(type)?.let { return it }
        return null
    }

    /**
     * Collects the text of every TextView in the tree, depth-first; Buttons count, being
     * TextViews, while other non-group views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
