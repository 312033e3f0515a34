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
import app.charge.ChargeView
import app.ui.binding.ActivityChargeSimplePaymentBinding
import app.util.NumberUtil
import base.BaseActivity2
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.BookPinVO
import com.zenvotor.mobile.net.models.ChargeListDetailVO
import com.zenvotor.mobile.ui.activity.charge.result.ChargeCashResultActivity
import decoration.SpacingDecoration
import dialog.AlertDialogBuilder
import bus.EventBus
import app.data.holder.ChargeDetailEntry
import app.data.holder.ChargeRefreshEvent
import app.data.holder.TimeRange
import io.reactivex.rxkotlin.subscribeBy
import app.session.SessionManager
import constants.ChargeSource
import app.support.EventTracker
import support.HolderStringDecoder
import viewmodel.ChargeViewModel

class ChargeSimplePaymentActivity : BaseActivity2<ActivityChargeSimplePaymentBinding, ChargeViewModel>() {

    override val viewModel: ChargeViewModel by viewModels()

    override fun getBindingInflater(): (LayoutInflater) -> ActivityChargeSimplePaymentBinding = ActivityChargeSimplePaymentBinding::inflate

    private lateinit var adapter: ChargeMethodAdapter

    private var currentFragment: Fragment? = null
    private var selectedKey: String? = null

    private fun resolvePaymentType() : ChargeSource.ChargeSourceType =
        ChargeSource.UrlChargeSource.values().find { it.key == selectedKey } ?:
        ChargeSource.RouteChargeSource.values().find { it.key == selectedKey } ?:
        ChargeSource.UrlChargeSource.DEFAULT

    private fun createFragment(key: String) =
        resolvePaymentType().createFragment().apply {
            if (this is ChargeView)
                setSourceId(key)
        }

    private fun showFragment(key: String) {

        selectedKey = key

        val existingFragment = supportFragmentManager.findFragmentByTag(key)

        val targetFragment =
            if (existingFragment == null) {
                val newFragment = createFragment(key)
                supportFragmentManager.commitNow(allowStateLoss = true) {
                    setCustomAnimations(
                        R.anim.slide_left_enter,
                        R.anim.slide_left_exit)
                    add(R.id.container, newFragment, key)
                    hide(newFragment)
                }
                newFragment
            } else existingFragment

        if (targetFragment == currentFragment) return

        supportFragmentManager.commit(allowStateLoss = true) {
            setCustomAnimations(
                R.anim.slide_right_enter,
                R.anim.slide_right_exit)
            currentFragment?.let { hide(it) }
            show(targetFragment)
        }

        currentFragment = targetFragment

        EventBus.post(ChargeRefreshEvent())
    }

    private fun handleListUpdate(items: List<ChargeListDetailVO>?) {
        if (!items.isNullOrEmpty()) {
            if (ChargeSource.RouteChargeSource.values().any { it == resolvePaymentType() }) {
                if (items.size == 1)
                    binding.recyclerView.isVisible = false
            }
            (items.firstOrNull { it.chargeMethodCode == selectedKey })?.let {
                showFragment(it.chargeMethodCode)
                it.selected = true
            } ?: items.firstOrNull()?.let {
                showFragment(it.chargeMethodCode)
                it.selected = true
            }
            adapter.setItems(items)
            adapter.notifyDataSetChanged()
        }
    }

    private fun observeViewModel() = with(viewModel) {

        getItemsLiveData().observe(this@ChargeSimplePaymentActivity, ::handleListUpdate)

        getErrorMessageLiveData().observe(this@ChargeSimplePaymentActivity) {
            showError(this@ChargeSimplePaymentActivity, it!!)
        }

    }

    private fun setupViews(savedInstanceState: Bundle?) {

        intent?.let {
            binding.header.titleText.text = it
                .getStringExtra(BookPinVO.decryptString(""))
                .orEmpty()
                .ifEmpty {
                    getString(R.string._chargeList_title_simplePayment)
                }
            selectedKey = it.getStringExtra(BookPinVO.decryptString(""))
        }

        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(this@ChargeSimplePaymentActivity, 3)
            adapter = ChargeMethodAdapter(this@ChargeSimplePaymentActivity).also {
                this@ChargeSimplePaymentActivity.adapter = it
            }
            setHasFixedSize(true)
            addItemDecoration(SpacingDecoration(3, NumberUtil.dpToPx(4), true))
        }

        if (savedInstanceState != null) {
            supportFragmentManager.fragments.forEach {
                supportFragmentManager.beginTransaction().remove(it).commit()
            }
        }
    }

    private fun setupListeners() {
        adapter.setOnItemClickListener { showFragment(it) }
        binding.payButton.setOnClickListener {
            currentFragment.let {
                if (it is ChargeView) {
                    if (SessionManager.checkAuthRequired(this, it.getTotalAmount())) return@setOnClickListener
                    if (resolvePaymentType() == ChargeSource.UrlChargeSource.PAYMENT_A
                        || resolvePaymentType() == ChargeSource.UrlChargeSource.PAYMENT_B) {
                        AlertDialogBuilder(this, message = getString(R.string.charge_confirm_message), buttonListener = object : AlertDialogBuilder.ButtonListener {
                            override fun onPositive() {
                                (currentFragment as ChargeView).submitCharge()
                            }

                            override fun onNegative() {
                            }
                        }).let { dialog ->
                            if (!isFinishing) dialog.show()
                        }
                    }
                    else
                        (currentFragment as ChargeView).submitCharge()
                }
            }
        }
        binding.header.closeButton.setOnClickListener {
            finish()
        }
    }

    private fun observeResults() {
        EventBus.register(this,
            EventBus.observe(ChargeRefreshEvent::class.java).subscribeBy(
                onError = {
                    it.printStackTrace()
                },
                onNext = {
                    if (currentFragment is ChargeView) {
                        binding.payButton.let { button ->
                            button.isEnabled = (currentFragment as ChargeView).isPaymentEnabled()
                            button.setTextColor(Color.parseColor(
                                if (button.isEnabled) HolderStringDecoder.decode("") else BookPinVO.decryptString(""))
                            )
                        }
                    }
                }))
        EventBus.register(this,
            EventBus.observe(TimeRange::class.java).subscribeBy(
                onError = {
                    it.printStackTrace()
                },
                onNext = {
                    val intent = Intent(this, ChargeCashResultActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    intent.putExtra(BookPinVO.decryptString(""), adapter.items.firstOrNull {
                        item -> item.chargeMethodCode == selectedKey
                    }?.couponTypeName)
                    intent.putExtra(HolderStringDecoder.decode(""), it.start)
                    intent.putExtra(BookPinVO.decryptString(""), it.end)
                    startActivity(intent)

                    EventTracker.logEvent(binding.header.titleText.text.toString(), it.start, Bundle().apply {
                        putString(HolderStringDecoder.decode(""), BookPinVO.decryptString(""))
                        putString(HolderStringDecoder.decode(""), binding.header.titleText.text.toString())
                        putString(BookPinVO.decryptString(""), adapter.items.firstOrNull { item -> item.selected }?.couponTypeName.orEmpty())
                    })
                }))

        EventBus.register(this,
            EventBus.observe(ChargeDetailEntry::class.java).subscribeBy(
                onError = {
                    it.printStackTrace()
                },
                onNext = { entry ->

                    val couponName = adapter.items.find {
                        it.chargeMethodCode == entry.text
                    }?.couponTypeName.orEmpty()

                    AlertDialogBuilder(
                        context = this,
                        title = "${HolderStringDecoder.decode("")}${couponName}${BookPinVO.decryptString("")}",
                        message = "${HolderStringDecoder.decode("")}${entry.detail.serviceStopCause}${BookPinVO.decryptString("")}${entry.detail.serviceStopDate}",
                        listener = object : AlertDialogBuilder.ConfirmDialogListener {
                            override fun onConfirm() {
                                adapter.items.forEach { it.selected = false }
                                // Select the method after the current one, wrapping around to the first
                                val next = if (adapter.items.lastOrNull()?.chargeMethodCode != entry.text) {
                                    adapter.items.indexOfFirst { it.chargeMethodCode == entry.text }.inc().let {
                                        adapter.items.getOrNull(it)?.selected = true
                                        adapter.items.getOrNull(it)?.chargeMethodCode
                                    }
                                } else {
                                    adapter.items.firstOrNull()?.selected = true
                                    adapter.items.firstOrNull()?.chargeMethodCode
                                }

                                next?.let(::showFragment)

                                adapter.notifyDataSetChanged()

                            }
                        }).let { dialog ->
                            dialog.setCancelable(false)
                            dialog.setCanceledOnTouchOutside(false)
                            if (!isFinishing) dialog.show()
                        }
                }))
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        observeViewModel()
        setupViews(savedInstanceState)
        setupListeners()
        observeResults()

        if (ChargeSource.RouteChargeSource.values().any { it == resolvePaymentType() }) {
            viewModel.loadPaymentInfo(applicationContext)
        } else viewModel.loadChargeList(applicationContext)
    }

    companion object {

        private fun showError(context: ChargeSimplePaymentActivity, message: String) {
            if (SessionManager.authorized) {
                SessionManager.authorized = false
            } else Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }

    }

}
