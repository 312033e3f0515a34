/*
 * Hosts a tabbed charge screen: a three-column grid of charge methods, one fragment per tab in a
 * shared container, and a pay button that submits through the visible payment fragment. The
 * presenter loads the methods. showItems then preselects the tab whose code came in the intent, or
 * the first tab, and selectTab creates or reuses the fragment tagged with that code, swaps
 * visibility and posts a ChargeRefreshEvent. This activity observes that event and sets the pay
 * button from the current fragment's state. A TimeRange event opens the result screen and logs an
 * analytics event. selectedCode and currentFragment are the state these paths share.
 */
package com.zenvotor.mobile.ui.activity.charge

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import base.BaseActivity
import app.ui.binding.ChargeExchangePointBinding
import app.charge3.newFragment
import adapter.ChargeMethodAdapter as ChargeListAdapter
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.BankListVO
import com.zenvotor.mobile.net.models.ChargeListDetailVO
import com.zenvotor.mobile.ui.activity.charge.result.ChargeCashResultActivity
import constants.ChargeSource
import decoration.SpacingDecoration
import dialog.AlertDialogBuilder
import bus.EventBus
import app.data.holder.ChargeRefreshEvent
import app.data.holder.TimeRange
import app.data.holder.XorStringDecoderD
import io.reactivex.rxkotlin.subscribeBy
import app.charge.ChargeView as PaymentFragment
import app.session.SessionManager
import app.support.EventTracker
import strings.StringDecoder
import android.content.Context
import app.ui.binding.IncludedBinding
import app.util.NumberUtil

class ChargeExchangePointActivity :
    BaseActivity<ChargeExchangePointBinding, ChargeListPresenter>(), ChargeListContract.View2 {

    /**
     * Assigned inside initViews, so initViews must run before setupListeners, which registers the
     * tab click listener on it.
     */
    private lateinit var adapter: ChargeListAdapter
    /**
     * Code of the selected tab. It starts from the intent extra and is rewritten by each
     * selectTab. It drives getSelectedType, the preselection in showItems and the result screen's
     * extra.
     */
    private var selectedCode: String? = null
    /**
     * Fragment currently shown. It is null until the first selectTab and is compared by identity
     * to detect a repeated selection.
     */
    private var currentFragment: Fragment? = null

    override fun createPresenter(): ChargeListPresenter {
        return ChargeListPresenter()
    }

    override fun getBindingInflater(): (LayoutInflater) -> ChargeExchangePointBinding {
        return ChargeExchangePointBinding::inflate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Builds the adapter, so it has to come before setupListeners. The loading call follows
        // the event subscriptions.
        initViews(savedInstanceState)
        setupListeners()
        observeEvents()
        presenter.loadCharges(applicationContext)
    }

    override fun showItems(list: List<ChargeListDetailVO>?) {

        // A null or empty list opens a dialog whose confirm button closes this screen.
        if (list.isNullOrEmpty()) {
            val errorMessage = getString(R.string.charge_exchange_point_empty_message)
            showErrorDialog(errorMessage)
            return
        }

        // Prefers the item whose code matches selectedCode. For example, with codes A, B and C and
        // selectedCode B, tab B is selected and flagged. With a code that matches nothing, or none
        // at all, A is selected and flagged.
        val selectedItem = list.firstOrNull { it.chargeMethodCodeAlt == selectedCode }
        if (selectedItem != null) {
            selectTab(selectedItem.chargeMethodCodeAlt)
            selectedItem.isSelected = true
        } else {
            val item = list.firstOrNull()
            if (item != null) {
                selectTab(item.chargeMethodCodeAlt)
                item.isSelected = true
            }
        }

        adapter.setItems(list)
        adapter.notifyDataSetChanged()
    }

    override fun showError(message: String) {
        showErrorDialog(message)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 1 is forwarded, posted on the event bus as an XorStringDecoderD that
        // carries the result code.
        if (requestCode == 1) {
            EventBus.post(XorStringDecoderD(resultCode))
        }
    }

    /**
     * Matches selectedCode against the default charge source types by code and falls back to
     * DEFAULT. The result decides which kind of fragment createFragment builds.
     */
    private fun getSelectedType(): ChargeSource.ChargeSourceType {
        return ChargeSource.DefaultChargeSource.values().firstOrNull { it.code == selectedCode }
            ?: ChargeSource.DefaultChargeSource.DEFAULT
    }

    /**
     * Both subscriptions are bound to this activity through EventBus.bind. Their errors are only
     * printed.
     */
    private fun observeEvents() {
        EventBus.bind(
            this,
            EventBus.observe(ChargeRefreshEvent::class.java).subscribeBy(
                onError = { throwable ->
                    handleError(throwable)
                },
                onNext = {
                    updateSubmitButton(this, it)
                })
        )

        EventBus.bind(
            this,
            EventBus.observe(TimeRange::class.java).subscribeBy(
                onError = { throwable ->
                    handleLoadError(throwable)
                },
                onNext = {
                    handlePurchaseResult(this, it)
                })
        )
    }

    private fun initViews(savedInstanceState: Bundle?) {
        intent?.let {
            // The title extra falls back to the recharge_charge string. A missing code extra
            // leaves selectedCode null, so showItems later selects the first item.
            binding.toolbar.titleView.text = it.getStringExtra(StringDecoder.decode("")) ?: this.getString(R.string.recharge_charge)
            selectedCode = it.getStringExtra(StringDecoder.decode(""))
        }

        binding.recyclerView.apply {
            // The grid's three columns match the decoration's spanCount of 3, and the spacing is
            // 4dp converted to pixels.
            layoutManager = GridLayoutManager(this@ChargeExchangePointActivity, 3)
            adapter = ChargeListAdapter(this@ChargeExchangePointActivity).also { this@ChargeExchangePointActivity.adapter = it }
            setHasFixedSize(true)
            addItemDecoration(
                SpacingDecoration(
                    spanCount = 3,
                    spacing = dpToPx(4),
                    includeEdge = true
                )
            )
        }

        // Fragments restored by the system are dropped; tabs recreate their own.
        if (savedInstanceState != null) {
            for (fragment in supportFragmentManager.fragments) {
                supportFragmentManager.beginTransaction()
                    .remove(fragment)
                    .commit()
            }
        }
    }

    private fun setupListeners() {
        // A tab click routes straight to selectTab with the clicked code.
        adapter.setOnTabClickListener { onTabSelected(this, it) }
        binding.payButton.setOnClickListener { onPayButtonClick(this@ChargeExchangePointActivity, it) }
        binding.toolbar.backButton.setOnClickListener { onBackClick(this@ChargeExchangePointActivity, it) }
    }

    private fun onTabSelected(
        receiver: ChargeExchangePointActivity,
        tabCode: String
    ) = with(receiver) {
            selectTab(tabCode)
        }

    private fun onBackClick(
        receiver: ChargeExchangePointActivity,
        view: View
    ) = with(receiver) {
            finish()
        }

    private fun onPayButtonClick(
        receiver: ChargeExchangePointActivity,
        view: View
    ) = with(receiver) {
            val fragment = currentFragment
            if (fragment is PaymentFragment) {
                // checkAuthRequired receives the fragment's total amount. When it returns true,
                // the click stops here and nothing is submitted. When the visible fragment is not
                // a payment fragment, the button does nothing.
                val isLogin = SessionManager.checkAuthRequired(this, fragment.getPaymentAmount())
                if (isLogin) {
                    return@with
                }
                fragment.submitPayment()
            }
        }

    private fun handleError(e: Throwable) {
        e.printStackTrace()
    }

    private fun selectTab(tabCode: String) {
        // Set before createFragment runs, because getSelectedType reads selectedCode to choose the
        // fragment kind for this tab.
        selectedCode = tabCode

        var fragment = supportFragmentManager.findFragmentByTag(tabCode)

        // A tab's fragment is added hidden the first time it is selected.
        if (fragment == null) {
            fragment = createFragment(tabCode)
            // The add is committed synchronously, so the fragment is attached before the show
            // transaction below and later lookups by this tag find it.
            supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(R.anim.slide_left_enter, R.anim.slide_left_exit)
                add(R.id.fragmentContainer, fragment, tabCode)
                hide(fragment)
                commitNowAllowingStateLoss()
            }
        }

        // Selecting the tab that is already visible stops here, with no transaction and no refresh
        // event.
        if (fragment === currentFragment) {
            return
        }

        // The previous fragment is hidden rather than removed, so each visited tab keeps its
        // fragment and state. This commit is asynchronous.
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            currentFragment?.let { hide(it) }
            show(fragment)
            commitAllowingStateLoss()
        }

        currentFragment = fragment

        // Makes updateSubmitButton recompute the pay button for the newly shown fragment.
        EventBus.post(ChargeRefreshEvent())
    }

    private fun createFragment(tabCode: String): Fragment {
        // Only payment fragments receive the tab code, as their source id.
        val fragment = getSelectedType().newFragment()
        if (fragment is PaymentFragment) {
            fragment.setSelectedCode(tabCode)
        }
        return fragment
    }

    private fun handleLoadError(e: Throwable) {
        e.printStackTrace()
    }

    private fun handlePurchaseResult(
        receiver: ChargeExchangePointActivity,
        k: TimeRange
    ) = with(receiver) {
            // The result screen's extra uses the item found by selectedCode. The analytics bundle
            // below takes the first item flagged isSelected and uses an empty string when none is
            // flagged.
            val selectedItem = adapter.items.firstOrNull { it.chargeMethodCodeAlt == selectedCode }?.couponTypeName

            val resultIntent = Intent(this, ChargeCashResultActivity::class.java).apply {
                // With single-top, an existing result activity already at the top of the task is
                // reused instead of being stacked again.
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra(BankListVO.decode(""), selectedItem)
                putExtra(StringDecoder.decode(""), k.start)
                putExtra(BankListVO.decode(""), k.end)
            }

            startActivity(resultIntent)

            val screenName = binding.toolbar.titleView.text.toString()
            // The range start is passed to the tracker as its currency unit. The range end is used
            // only as an intent extra.
            val currencyUnit = k.start
            val params = Bundle().apply {
                this.putString(StringDecoder.decode(""),
                    BankListVO.decode("")
                )
                this.putString(StringDecoder.decode(""),
                    binding.toolbar.titleView.text.toString()
                )
                this.putString(
                    BankListVO.decode(""),
                    adapter.items.firstOrNull { it.isSelected }?.couponTypeName ?: ""
                )
            }

            EventTracker.track(
                screenName = screenName,
                currencyUnit = currencyUnit,
                params = arrayOf(params)
            )
        }

    private fun showErrorDialog(errorMessage: String) {
        // The dialog cannot be dismissed with back or an outside touch, so its confirm button,
        // which finishes the activity, is the only way out. It is skipped when the activity is
        // already finishing.
        val dialog = AlertDialogBuilder(
            context = this,
            title = getString(R.string.recharge_physical_error_title),
            message = errorMessage,
            confirmDialogListener = object : AlertDialogBuilder.ConfirmDialogListener {
                override fun onConfirm() {
                    finish()
                }
            }
        )
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        if (!isFinishing) {
            dialog.show()
        }
    }

    private fun updateSubmitButton(
        receiver: ChargeExchangePointActivity,
        m: ChargeRefreshEvent
    ) = with(receiver) {
            // The button is left unchanged unless the visible fragment is a payment fragment.
            if (currentFragment is PaymentFragment) {
                val button = binding.payButton
                val fragment = currentFragment as PaymentFragment
                button.isEnabled = fragment.isSubmitEnabled()
                // Enablement mirrors the fragment's isPaymentEnabled, and the text colour is
                // parsed from one of two decoded colour strings chosen by that result.
                button.setTextColor(Color.parseColor(if (button.isEnabled) StringDecoder.decode("") else BankListVO.decode("")))
            }
        }
}

private fun dpToPx(dp: Int) = NumberUtil.dpToPx(dp)

private val IncludedBinding.titleView get() = titleText

/** The amount page under the names this screen calls. */
private fun PaymentFragment.getPaymentAmount() = getTotalAmount()

private fun PaymentFragment.submitPayment() = submitCharge()

private fun PaymentFragment.setSelectedCode(code: String) = setSourceId(code)

private fun PaymentFragment.isSubmitEnabled() = isPaymentEnabled()

/**
 * Spreads the bundle array into logEvent's vararg parameter.
 */
private fun EventTracker.track(screenName: String, currencyUnit: Long, params: Array<Bundle>) = logEvent(screenName, currencyUnit, *params)

/** The app's alert under the argument names this screen uses. */
private fun AlertDialogBuilder(
    context: Context,
    title: CharSequence?,
    message: CharSequence,
    confirmDialogListener: AlertDialogBuilder.ConfirmDialogListener,
) = AlertDialogBuilder(context, title = title, message = message, listener = confirmDialogListener)
