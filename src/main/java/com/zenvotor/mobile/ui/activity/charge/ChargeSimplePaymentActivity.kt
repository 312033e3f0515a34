/*
 * Shows a grid of charge methods and, in a container beside it, the payment page fragment for the
 * selected method, with a pay button that acts on that page. The view model's list goes to
 * handleListUpdate, which picks a method and calls showFragment. Grid clicks and the detail
 * dialog's confirm also go through showFragment. showFragment keeps selectedKey and
 * currentFragment in step and posts a ChargeRefreshEvent, whose handler enables or disables the
 * pay button from the shown page. Bus events of type TimeRange open the cash result screen, and
 * ChargeDetailEntry events show a dialog that moves the selection to the next method.
 */
package com.zenvotor.mobile.ui.activity.charge

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.commitNow
import androidx.recyclerview.widget.GridLayoutManager
import adapter.ChargeMethodAdapter
import app.charge3.createFragment
import base.BaseActivity2
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.BookPinVO
import com.zenvotor.mobile.net.models.ChargeListDetailVO
import com.zenvotor.mobile.ui.activity.charge.result.ChargeCashResultActivity
import app.ui.binding.ActivityChargeSimplePaymentBinding
import decoration.SpacingDecoration
import dialog.AlertDialogBuilder
import dialog.ConfirmDialog
import bus.EventBus
import app.data.holder.ChargeDetailEntry
import app.data.holder.ChargeRefreshEvent
import app.data.holder.TimeRange
import io.reactivex.rxkotlin.subscribeBy
import app.charge.ChargeView as ChargePaymentPage
import app.session.SessionManager
import constants.ChargeSource
import app.support.EventTracker
import support.HolderStringDecoder
import android.content.Context
import app.ui.binding.IncludedBinding
import app.util.NumberUtil
import viewmodel.ChargeViewModel

class ChargeSimplePaymentActivity : BaseActivity2<ActivityChargeSimplePaymentBinding, ChargeViewModel>() {

    override val viewModel: ChargeViewModel by viewModels()

    override fun getBindingInflater() = bindingInflater

    @get:JvmName("bindingInflaterValue")
    private val bindingInflater: (LayoutInflater) -> ActivityChargeSimplePaymentBinding
        get() = ActivityChargeSimplePaymentBinding::inflate

    private lateinit var adapter: ChargeMethodAdapter

    /**
     * The fragment now visible in R.id.container, or null until showFragment first runs; the pay
     * button and refresh handler act only when it is a ChargePaymentPage.
     */
    private var currentFragment: Fragment? = null
    /**
     * Key of the selected charge method, first read from the launching intent and then overwritten
     * by showFragment; it also decides the payment type below.
     */
    private var selectedKey: String? = null

    /**
     * Looks the key up in UrlChargeSource first, then RouteChargeSource, and falls back to
     * UrlChargeSource.DEFAULT when neither has it, for example when no key came with the intent.
     */
    private fun resolvePaymentType() : ChargeSource.ChargeSourceType =
        ChargeSource.UrlChargeSource.values().find { it.key == selectedKey } ?:
        ChargeSource.RouteChargeSource.values().find { it.key == selectedKey } ?:
        ChargeSource.UrlChargeSource.DEFAULT

    /**
     * The fragment class comes from resolvePaymentType, so it follows selectedKey rather than the
     * key argument; showFragment sets selectedKey first to keep the two equal.
     */
    private fun createFragment(key: String) =
        resolvePaymentType().createFragment().apply {
            if (this is ChargePaymentPage)
                setKey(key)
        }

    private fun showFragment(key: String) {

        selectedKey = key

        // Fragments are tagged with their method key, so each method's page is created once and
        // then reused when the user switches back to it.
        val existingFragment = supportFragmentManager.findFragmentByTag(key)

        val targetFragment =
            if (existingFragment == null) {
                val newFragment = createFragment(key)
                // commitNow adds the new page, hidden, right away, so the second transaction can
                // show it and hide the old page.
                supportFragmentManager.commitNow(allowStateLoss = true) {
                    setCustomAnimations(
                        R.anim.slide_left_enter,
                        R.anim.slide_left_exit)
                    add(R.id.container, newFragment, key)
                    hide(newFragment)
                }
                newFragment
            } else existingFragment

        // Choosing the shown method again does nothing, and no refresh event is posted.
        if (targetFragment == currentFragment) return

        supportFragmentManager.commit(allowStateLoss = true) {
            setCustomAnimations(
                R.anim.slide_right_enter,
                R.anim.slide_right_exit)
            currentFragment?.let { hide(it) }
            show(targetFragment)
        }

        currentFragment = targetFragment

        // Makes the refresh handler in observeResults recompute the pay button for the newly shown
        // page.
        EventBus.post(ChargeRefreshEvent())
    }

    /**
     * A null or empty list is ignored. The item whose key matches selectedKey is shown and marked
     * selected, or else the first item is. For example, with items A and B and selectedKey "B", B
     * is shown. Earlier isSelected flags are not cleared here.
     */
    private fun handleListUpdate(items: List<ChargeListDetailVO>?) {
        if (!items.isNullOrEmpty()) {
            // For route payment types, a list with a single method hides the grid, since there is
            // nothing to choose.
            if (ChargeSource.RouteChargeSource.values().any { it == resolvePaymentType() }) {
                if (items.size == 1)
                    binding.recyclerView.isVisible = false
            }
            (items.firstOrNull { it.chargeMethodCodeAlt == selectedKey })?.let {
                showFragment(it.chargeMethodCodeAlt)
                it.isSelected = true
            } ?: items.firstOrNull()?.let {
                showFragment(it.chargeMethodCodeAlt)
                it.isSelected = true
            }
            adapter.setItems(items)
            adapter.notifyDataSetChanged()
        }
    }

    private fun observeViewModel() = with(viewModel) {

        // LiveData delivers only once the activity is started, so the adapter set in setupViews
        // exists before handleListUpdate runs.
        getItemsLiveData().observe(this@ChargeSimplePaymentActivity, ::handleListUpdate)

        getErrorMessageLiveData().observe(this@ChargeSimplePaymentActivity) {
            // When the session is marked authorized, showError clears that flag instead of showing
            // the message; otherwise the message appears as a long toast.
            showError(this@ChargeSimplePaymentActivity, it!!)
        }

    }

    private fun setupViews(savedInstanceState: Bundle?) {

        // The title falls back to the simple-payment string resource when the extra is missing or
        // empty.
        intent?.let {
            binding.header.titleView.text = it
                .getStringExtra(BookPinVO.decode(""))
                .orEmpty()
                .ifEmpty {
                    getString(R.string._chargeList_title_simplePayment)
                }
            selectedKey = it.getStringExtra(BookPinVO.decode(""))
        }

        binding.recyclerView.apply {
            // Three columns, matching the span count given to SpacingDecoration with 4dp gaps.
            layoutManager = GridLayoutManager(this@ChargeSimplePaymentActivity, 3)
            adapter = ChargeMethodAdapter(this@ChargeSimplePaymentActivity).also {
                this@ChargeSimplePaymentActivity.adapter = it
            }
            setHasFixedSize(true)
            addItemDecoration(SpacingDecoration(3, 4.dpToPx, true))
        }

        // After recreation, restored fragments are removed, because currentFragment starts as null
        // and showFragment builds the pages again.
        if (savedInstanceState != null) {
            supportFragmentManager.fragments.forEach {
                supportFragmentManager.beginTransaction().remove(it).commit()
            }
        }
    }

    private fun setupListeners() {
        adapter.setItemClickListener { showFragment(it) }
        binding.payButton.setOnClickListener {
            currentFragment.let {
                if (it is ChargePaymentPage) {
                    // The session check can stop the payment before anything is submitted.
                    if (SessionManager.checkAuthRequired(this, it.authTimeout)) return@setOnClickListener
                    // These two types ask for confirmation first and pay only in onConfirm; every
                    // other type pays at once. The dialog is not shown while the activity is
                    // finishing.
                    if (resolvePaymentType() == ChargeSource.UrlChargeSource.PAYMENT_A
                        || resolvePaymentType() == ChargeSource.UrlChargeSource.PAYMENT_B) {
                        ConfirmDialog(this, object : ConfirmDialog.Callback {
                            override fun onConfirm() {
                                (currentFragment as ChargePaymentPage).pay()
                            }
                        }).let { dialog ->
                            if (!isFinishing) dialog.show()
                        }
                    }
                    else
                        (currentFragment as ChargePaymentPage).pay()
                }
            }
        }
        binding.header.closeButton.setOnClickListener {
            finish()
        }
    }

    /**
     * Each subscription is registered against this activity on EventBus; errors are only printed,
     * so no event type stops the screen.
     */
    private fun observeResults() {
        EventBus.register(this,
            EventBus.observe(ChargeRefreshEvent::class.java).subscribeBy(
                onError = {
                    it.printStackTrace()
                },
                onNext = {
                    if (currentFragment is ChargePaymentPage) {
                        // The button colour is parsed from one of two decoded strings, depending
                        // on the enabled state just set from canPay.
                        binding.payButton.let { button ->
                            button.isEnabled = (currentFragment as ChargePaymentPage).canPay()
                            button.setTextColor(Color.parseColor(
                                if (button.isEnabled) HolderStringDecoder.decode("") else BookPinVO.decode(""))
                            )
                        }
                    }
                }))
        // Opens the result screen with the selected method's coupon name and the range's start and
        // end as extras, then logs an event named after the screen title.
        EventBus.register(this,
            EventBus.observe(TimeRange::class.java).subscribeBy(
                onError = {
                    it.printStackTrace()
                },
                onNext = {
                    val intent = Intent(this, ChargeCashResultActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    intent.putExtra(BookPinVO.decode(""), adapter.items.firstOrNull {
                        // Looks up the coupon name by selectedKey, not by the isSelected flag that
                        // the tracking bundle below uses.
                        item -> item.chargeMethodCodeAlt == selectedKey
                    }?.couponTypeName)
                    intent.putExtra(HolderStringDecoder.decode(""), it.start)
                    intent.putExtra(BookPinVO.decode(""), it.end)
                    startActivity(intent)

                    EventTracker.logEvent(binding.header.titleView.text.toString(), it.start, Bundle().apply {
                        putString(HolderStringDecoder.decode(""), BookPinVO.decode(""))
                        putString(HolderStringDecoder.decode(""), binding.header.titleView.text.toString())
                        putString(BookPinVO.decode(""), adapter.items.firstOrNull { item -> item.isSelected }?.couponTypeName.orEmpty())
                    })
                }))

        EventBus.register(this,
            EventBus.observe(ChargeDetailEntry::class.java).subscribeBy(
                onError = {
                    it.printStackTrace()
                },
                onNext = { entry ->

                    val couponName = adapter.items.find {
                        // The dialog title uses the coupon name of the method whose key equals
                        // entry.text, or an empty name when none matches.
                        it.chargeMethodCodeAlt == entry.text
                    }?.couponTypeName.orEmpty()

                    AlertDialogBuilder(
                        context = this,
                        title = "${HolderStringDecoder.decode("")}${couponName}${BookPinVO.decode("")}",
                        desc = "${HolderStringDecoder.decode("")}${entry.detail.text}${BookPinVO.decode("")}${entry.detail.detail}",
                        buttonType = 3,
                        listener = object : AlertDialogBuilder.ConfirmDialogListener {
                            override fun onConfirm() {
                                adapter.items.forEach { it.isSelected = false }
                                // Select the method after the current one, wrapping around to the first
                                val next = if (adapter.items.lastOrNull()?.chargeMethodCodeAlt != entry.text) {
                                    // With keys A, B, C, an entry of B gives index 1, plus one
                                    // gives 2, so C is selected. An unknown key gives -1, plus one
                                    // gives 0, so the first item is selected. With an empty list
                                    // the lookup finds nothing, next is null and no page changes.
                                    adapter.items.indexOfFirst { it.chargeMethodCodeAlt == entry.text }.inc().let {
                                        adapter.items.getOrNull(it)?.isSelected = true
                                        adapter.items.getOrNull(it)?.chargeMethodCodeAlt
                                    }
                                } else {
                                    adapter.items.firstOrNull()?.isSelected = true
                                    adapter.items.firstOrNull()?.chargeMethodCodeAlt
                                }

                                next?.let(::showFragment)

                                // The whole grid is redrawn because every item's isSelected flag
                                // may have changed.
                                adapter.notifyDataSetChanged()

                            }
                        }).let { dialog ->
                            dialog.setCancelable(false)
                            // The dialog can only be left through its confirm button, so the move
                            // to the next method always runs.
                            dialog.setCanceledOnTouchOutside(false)
                            if (!isFinishing) dialog.show()
                        }
                }))
    }

    /**
     * These calls run in order: observing first is safe because delivery waits for the start, and
     * setupViews must run before setupListeners and the load because it creates the adapter and
     * reads selectedKey.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        observeViewModel()
        setupViews(savedInstanceState)
        setupListeners()
        observeResults()

        // selectedKey from the intent decides which load runs: route types call loadPaymentInfo,
        // and all others call loadChargeList.
        if (ChargeSource.RouteChargeSource.values().any { it == resolvePaymentType() }) {
            viewModel.loadPaymentInfo(applicationContext)
        } else viewModel.loadChargeList(applicationContext)
    }

    companion object {

        private fun showError(context: ChargeSimplePaymentActivity, message: String) {
            if (SessionManager.getAuthorized()) {
                SessionManager.setAuthorized(false)
            } else Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }

    }

}

private val Int.dpToPx get() = NumberUtil.dpToPx(this)

private val IncludedBinding.titleView get() = titleText

/** The amount page under the names this screen calls. */
private val ChargePaymentPage.authTimeout get() = getTotalAmount()

/**
 * These extensions forward the names this screen uses to the payment page's own methods.
 */
private fun ChargePaymentPage.setKey(key: String) = setSourceId(key)

private fun ChargePaymentPage.pay() = submitCharge()

private fun ChargePaymentPage.canPay() = isPaymentEnabled()

/** The app's alert under the argument names this screen uses (its buttons are fixed). */
@Suppress("UNUSED_PARAMETER")
private fun AlertDialogBuilder(
    context: Context,
    title: CharSequence?,
    desc: CharSequence,
    buttonType: Int,
    listener: AlertDialogBuilder.ConfirmDialogListener,
) = AlertDialogBuilder(context, title = title, message = desc, listener = listener)
