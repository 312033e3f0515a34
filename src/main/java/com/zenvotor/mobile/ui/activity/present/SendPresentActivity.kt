package com.zenvotor.mobile.ui.activity.present

import app.charge.AmountAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.children
import app.data.holder.CodeLabel
import app.session.SessionManager
import app.support.EventTracker
import app.support.KakaoLinkShare
import app.support.PermissionRequester
import app.ui.binding.SendPresentBinding
import app.util.NumberUtil
import app.util.TextUtil
import base.BaseActivity
import bus.EventBus
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.ChargeAmountInfo
import com.zenvotor.mobile.net.models.CompanyVO
import com.zenvotor.mobile.net.models.PresentSaleListVO
import com.zenvotor.mobile.net.models.VerifyVO
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.textChanges
import constant.Constants.PayType
import constant.Constants.TextType
import decoration.SpacingDecoration
import dialog.AlertDialogBuilder
import event.TextMessage
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import manager.UserManager
import manager.point
import presenter.PresentContract.PresentView
import presenter.PresentPresenter
import util.KakaoHelper
import util.ViewUtil
import util.colorOf
import widget.ChargeItemView
import kotlin.math.abs

class SendPresentActivity : BaseActivity<SendPresentBinding, PresentPresenter>(), PresentView {

    private lateinit var amountAdapter: AmountAdapter
    private var amountList: List<ChargeAmountInfo>? = null
    private var totalPrice = 0
    private var selectedAmountId = 0
    private var permissionHelper = PermissionRequester(this, arrayOf(VerifyVO.decode("")))
    private val imagePickerLauncher = registerForActivityResult(ActivityResultContracts.PickContact()) { uri ->
        uri?.let { presenter.attachImage(this, it) }
    }

    override fun getBindingInflater(): (LayoutInflater) -> SendPresentBinding = SendPresentBinding::inflate

    override fun createPresenter() = PresentPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadUserPoint()
        setupViews()
        bindListeners()
        bindInputs()
    }

    private fun setupViews() {
        binding.layoutContent.post { binding.layoutContent.requestLayout() }

        binding.rvAmount.apply {
            adapter = AmountAdapter(context, true).apply {
                setListener { id ->
                    if (selectedAmountId == id) return@setListener

                    totalPrice = 0
                    selectedAmountId = id
                    setItemCount(1)
                    refreshButtonState()
                }

                amountAdapter = this
            }
            addItemDecoration(SpacingDecoration(3, NumberUtil.dpToPx(1), true))
        }

        val noticeColor = getColor(R.color.present_notice)
        binding.llNotice.apply {
            addView(ChargeItemView(context, getString(R.string.present_notice1), 4, colorOf(VerifyVO.decode(""), noticeColor)))
            addView(ChargeItemView(context, getString(R.string.present_notice2), 4, colorOf(PresentScreen.decode(""), noticeColor)))
            addView(ChargeItemView(context, getString(R.string.present_notice3), 4, colorOf(VerifyVO.decode(""), noticeColor)))
            addView(ChargeItemView(context, getString(R.string.present_notice4), 0, colorOf(PresentScreen.decode(""), noticeColor)))
            addView(ChargeItemView(context, getString(R.string.present_notice5), 0, colorOf(VerifyVO.decode(""), noticeColor)))
        }

        binding.tvWayKakao.isSelected = true
        binding.llRecipient.visibility = View.GONE
    }

    private fun bindListeners() {
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { r, i ->
            val alpha = abs(i).toFloat() / r.totalScrollRange
            binding.headerBackground?.let { it.alpha = 1 - alpha }
        })
        binding.ivBack.setOnClickListener { finish() }
        binding.tvCharge.setOnClickListener { navigateToCharge() }
        binding.tvContact.setOnClickListener { requestContactPermission() }
        binding.tvSend.setOnClickListener {
            UserManager.verify(this, TextType.SUBMIT)
        }
    }

    private fun bindInputs() {
        disposables += binding.etMessage.textChanges()
            .subscribeBy(
                onError = { it.printStackTrace() },
                onNext = {
                    it?.let {
                        binding.tvMessageCount.text = TextUtil.fromHtml(getString(R.string.present_message_count, it.length))
                        refreshButtonState()
                    }
                }
            )

        val rx2list = binding.etName.textChanges()
        val rx2userName = binding.etPhone.textChanges()

        // 2개 인풋 변경 시 이벤트 처리
        disposables += Observable.merge(rx2list, rx2userName)
            .subscribeBy(
                onError = { it.printStackTrace() },
                onNext = {
                    it ?: return@subscribeBy
                    refreshButtonState()
                }
            )

        val rx2type = binding.tvWayDirect.clicks().map { binding.tvWayDirect }
        val rx2wayIsSend = binding.tvWayKakao.clicks().map { binding.tvWayKakao }

        // 2개 버튼 선택 이벤트 처리
        disposables += Observable.merge(rx2type, rx2wayIsSend)
            .subscribeBy(
                onError = { it.printStackTrace() },
                onNext = {
                    it ?: return@subscribeBy

                    binding.llWay.children.forEach { v -> v.isSelected = false }
                    it.isSelected = true

                    ViewUtil.hideKeyboard(binding.clRoot)

                    binding.llRecipient.visibility = if (it.id == R.id.tvWayKakao)
                        View.GONE
                    else
                        View.VISIBLE

                    if (it.id == R.id.tvWayKakao) {
                        binding.etName.setText("")
                        binding.etPhone.setText("")
                    }

                    refreshButtonState()
                }
            )

        val rx2plus = binding.tvPlus.clicks().map { binding.tvPlus.id }
        val rx2minus = binding.tvMinus.clicks().map { binding.tvMinus.id }

        // 2개 버튼(+, -) 이벤트 처리
        disposables += Observable.merge(rx2plus, rx2minus)
            .subscribeBy(
                onError = { it.printStackTrace() },
                onNext = {
                    it ?: return@subscribeBy

                    var itemCount = TextUtil.toIntOrZero(binding.tvCount.text.toString())

                    if (it == R.id.tvMinus) {
                        if (itemCount == 1) return@subscribeBy
                        itemCount -= 1
                        setItemCount(itemCount)
                    } else {
                        if (itemCount == 10) return@subscribeBy
                        itemCount += 1
                        setItemCount(itemCount)
                    }
                }
            )

        EventBus.register(this, EventBus.observe(TextMessage::class.java)
            .subscribeBy(
                onError = { it.printStackTrace() },
                onNext = {
                    if (it.type == TextType.SUBMIT) {
                        submitPresent()
                    }
                }
            ))
    }

    private fun refreshButtonState() {
        val isValidAmount = amountList?.any { it.selected } == true
        val isValidMessage = binding.etMessage.text.toString().isNotEmpty()

        val isValidSender = !binding.tvWayDirect.isSelected ||
                (
                        binding.etName.text.toString().isNotEmpty() &&
                                binding.etPhone.text.toString().isNotEmpty() &&
                                TextUtil.isValidMobileNumber(binding.etPhone.text.toString())
                        )

        binding.tvSend.apply {
            isEnabled = isValidAmount && isValidMessage && isValidSender
            setTextColor(colorOf(if (isEnabled) PresentScreen.decode("") else VerifyVO.decode(""), currentTextColor))
        }
    }

    private fun setItemCount(count: Int) {
        val price = selectedAmountId * count
        totalPrice = price

        binding.tvCount.text = String.format(PresentScreen.decode(""), count)
        binding.tvTotalPrice.text = String.format(PresentScreen.decode(""), NumberUtil.formatWithComma(price))
        binding.tvSend.text = String.format(PresentScreen.decode(""), NumberUtil.formatWithComma(price))
    }

    /**
     * 연락처 권한 요청
     */
    private fun requestContactPermission() {
        permissionHelper.requestPermissions(
                {
                    imagePickerLauncher.launch(null)
                },
                { _, _ ->
                    AlertDialogBuilder(this,
                            title = getString(R.string.app_name),
                            message = getString(R.string.dialog_contact_permission_not_granted),
                            buttonListener = object : AlertDialogBuilder.ButtonListener {
                                override fun onNegative() {
                                }

                                override fun onPositive() {
                                    permissionHelper.openAppSettings()
                                }
                            }).let {
                        if (isFinishing.not()) it.show()
                    }
                },
                {
                    requestContactPermission()
                }
        )
    }

    private fun submitPresent() {
        if (selectedAmountId == 0) return
        val list = amountList ?: return

        val params: MutableMap<String, Any?> = HashMap()

        params[VerifyVO.decode("")] = list.firstOrNull { it.chrgAmt == selectedAmountId }?.goodsId ?: 0
        params[PresentScreen.decode("")] = list.firstOrNull { it.chrgAmt == selectedAmountId }?.goodsName ?: ""
        params[VerifyVO.decode("")] = totalPrice
        params[PresentScreen.decode("")] = (if (binding.tvWayDirect.isSelected) PayType.DIRECT else PayType.KAKAO).value
        params[VerifyVO.decode("")] = binding.etMessage.text.toString()

        val sendUser = ArrayList<MutableMap<String, Any>>()
        val sendUserInfo: MutableMap<String, Any> = HashMap()
        sendUserInfo[VerifyVO.decode("")] = TextUtil.toIntOrZero(binding.tvCount.text.toString())
        sendUserInfo[PresentScreen.decode("")] = binding.etPhone.text.toString()
        sendUserInfo[VerifyVO.decode("")] = binding.etName.text.toString()

        sendUser.add(sendUserInfo)

        params[PresentScreen.decode("")] = sendUser

        presenter.submit(applicationContext, params)
    }

    private fun navigateToCharge() {
        EventBus.post(CodeLabel(R.id.navigation_charge))
        finish()
    }

    private fun loadUserPoint() {
        UserManager.user()?.let {
            binding.pointCounter.setCountWithAnimation(TextUtil.toLongOrZero(it.point()))
        }
        presenter.loadPoint(applicationContext)
    }

    override fun fillRecipient(name: String, phone: String) {
        binding.etName.setText(name)
        binding.etPhone.setText(phone)
    }

    override fun showAmounts(amounts: List<PresentSaleListVO>?) {
        amounts ?: return

        amountAdapter.let {
            val amountList = amounts.map { vo ->
                ChargeAmountInfo(String.format(PresentScreen.decode(""), NumberUtil.formatWithComma(vo.fvalAmt)), vo.fvalAmt).apply {
                    goodsId = vo.giftCardId
                    goodsName = vo.giftCardName
                }
            }

            this@SendPresentActivity.amountList = amountList

            it.setItems(amountList)
            it.notifyDataSetChanged()
        }
    }

    override fun showSendComplete(token: String?) {
        UserManager.user()?.let {
            binding.pointCounter.setCountWithAnimation(TextUtil.toLongOrZero(it.point()) - totalPrice)
        }

        AlertDialogBuilder(this,
                message = getString(if (binding.tvWayDirect.isSelected) R.string.present_send_complete else R.string.present_payment_complete),
                listener = object : AlertDialogBuilder.ConfirmDialogListener {
                    override fun onConfirm() {
                        if (binding.tvWayDirect.isSelected) {
                            startActivity(Intent(this@SendPresentActivity, PresentHistoryActivity::class.java).apply {
                                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                            })
                            finish()
                        } else {
                            if (KakaoHelper.isInstalled(this@SendPresentActivity, PresentListScreen.decode("")).not()) {
                                AlertDialogBuilder(this@SendPresentActivity,
                                        title = getString(R.string.app_name),
                                        message = getString(R.string.dialog_kakaotalk_not_installed),
                                        listener = object : AlertDialogBuilder.ConfirmDialogListener {
                                            override fun onConfirm() {
                                                KakaoHelper.openStore(this@SendPresentActivity, CompanyVO.unscramble(""))
                                            }
                                        }
                                ).apply {
                                    setCancelable(false)
                                    setCanceledOnTouchOutside(false)
                                }.let {
                                    if (this@SendPresentActivity.isFinishing.not()) it.show()
                                }
                            } else {
                                if (token != null) {
                                    showLoading("")
                                    KakaoLinkShare(this@SendPresentActivity).share(listOf(token), binding.etMessage.text.toString(), onComplete = {
                                        hideLoading()
                                        finish()
                                    })
                                } else {
                                    finish()
                                }
                            }
                        }
                    }
                }).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }.let {
            if (isFinishing.not()) it.show()
        }

        amountList?.firstOrNull { it.price == selectedAmountId }?.let {
            EventTracker.logEvent(it.goodsName, totalPrice.toLong(), Bundle().apply {
                putString(FirebaseAnalytics.Param.ITEM_NAME, it.goodsName)
                putString(FirebaseAnalytics.Param.ITEM_VARIANT, if (binding.tvWayDirect.isSelected) PresentScreen.decode("") else VerifyVO.decode(""))
            })
        }
    }

    override fun showToast(string: String) {
        if (SessionManager.authorized) {
            SessionManager.authorized = false
            return
        }

        Toast.makeText(this, string, Toast.LENGTH_LONG).show()
    }

    override fun showErrorDialog(string: String) {
        AlertDialogBuilder(this,
                title = resources.getString(R.string.app_name),
                message = string,
                listener = object : AlertDialogBuilder.ConfirmDialogListener {
                    override fun onConfirm() {
                    }
                }).let {
            if (isFinishing.not()) it.show()
        }
    }

}
