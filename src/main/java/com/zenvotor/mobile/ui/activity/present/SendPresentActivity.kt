/*
 * Runs the screen for buying a gift for someone, on top of the shared base activity and presenter.
 * The user picks an amount from a grid, sets a count from 1 to 10, writes a message and chooses a
 * delivery way. The way is either the Kakao share or direct delivery, which also needs a recipient
 * name and a valid phone. Rx subscriptions on the inputs keep the send button's enabled state and
 * the total price up to date. The send click goes through UserManager.verify, and the actual
 * submit runs only when a matching SUBMIT TextMessage comes back over the EventBus. Presenter
 * callbacks then fill the amount grid, the recipient fields and the completion dialog.
 */
package com.zenvotor.mobile.ui.activity.present

import app.charge.AmountAdapter
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.children
import base.BaseActivity
import bus.EventBus
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.ChargeAmountInfo
import com.zenvotor.mobile.net.models.CompanyVO
import com.zenvotor.mobile.net.models.PresentSaleListVO
import com.zenvotor.mobile.net.models.VerifyVO
import com.google.android.material.appbar.AppBarLayout
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import constant.Constants.PayType
import constant.Constants.TextType
import app.ui.binding.SendPresentBinding
import decoration.SpacingDecoration as GridSpacingDecoration
import dialog.AlertDialogBuilder as CommonDialog
import android.app.ProgressDialog
import app.data.holder.CodeLabel as NavigationEvent
import event.TextMessage
import app.support.PermissionRequester as PermissionHelper
import app.support.KakaoLinkShare as SendRequest
import app.support.EventTracker as Statistics
import io.reactivex.Observable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import util.ViewUtil as Keyboard
import manager.UserManager
import presenter.PresentContract.PresentView
import presenter.PresentPresenter
import util.KakaoHelper
import util.addComma
import util.dp
import util.isValidPhoneNumber
import util.orZero
import util.toCount
import util.toNumber
import util.toSpanned
import widget.ChargeItemView as NoticeView
import android.view.LayoutInflater
import com.google.firebase.analytics.FirebaseAnalytics
import manager.point
import kotlin.math.abs

class SendPresentActivity : BaseActivity<SendPresentBinding, PresentPresenter>(), PresentView {

    /**
     * Assigned inside setupViews, and showAmounts dereferences it, so setupViews must have run
     * before the presenter delivers amounts.
     */
    private lateinit var amountAdapter: AmountAdapter
    /**
     * Stays null until showAmounts runs. Until then refreshButtonState treats the amount as
     * invalid and submitPresent returns early.
     */
    private var amountList: List<ChargeAmountInfo>? = null
    /**
     * Holds selectedAmountId times the count, as computed by setItemCount. It is also subtracted
     * from the point counter after a successful send.
     */
    private var totalPrice = 0
    /**
     * Holds the price of the chosen grid item, not a separate id. submitPresent and the purchase
     * log look items up by matching price against it, and 0 means nothing is chosen yet.
     */
    private var selectedAmountId = 0
    /**
     * Asks for the single permission named by the decoded string. The request and retry helpers at
     * the bottom of the file forward to it.
     */
    private var permissionHelper = PermissionHelper(this, arrayOf(VerifyVO.decode("")))
    /**
     * A null uri (picker cancelled) is ignored. Otherwise the picked contact is handed to the
     * presenter together with this activity.
     */
    private val imagePickerLauncher = registerForActivityResult(ActivityResultContracts.PickContact()) { uri ->
        uri?.let { presenter.attachImage(this, it) }
    }

    override fun getBindingInflater(): (LayoutInflater) -> SendPresentBinding = SendPresentBinding::inflate

    override fun createPresenter() = PresentPresenter()

    /**
     * loadUserPoint runs first, so the cached point shows before the presenter's load is started.
     * bindInputs runs last because its text subscriptions call refreshButtonState on the views
     * that setupViews has prepared.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadUserPoint()
        setupViews()
        bindListeners()
        bindInputs()
    }

    private fun setupViews() {
        // Posting defers the extra layout request until after the current layout pass has been
        // queued.
        binding.layoutContent.post { binding.layoutContent.requestLayout() }

        binding.rvAmount.apply {
            adapter = AmountAdapter(context, true).apply {
                // Picking the same amount again does nothing. A new pick resets the count to 1:
                // for example, picking 10000 while the count is 3 gives a total of 10000, not
                // 30000.
                setOnSelected { id ->
                    if (selectedAmountId == id) return@setOnSelected

                    totalPrice = 0
                    selectedAmountId = id
                    setItemCount(1)
                    refreshButtonState()
                }

                amountAdapter = this
            }
            addItemDecoration(GridSpacingDecoration(3, dp(1), true))
        }

        binding.llNotice.apply {
            addView(NoticeView(context, getString(R.string.present_notice1), 4, Color.parseColor(VerifyVO.decode(""))))
            addView(NoticeView(context, getString(R.string.present_notice2), 4, Color.parseColor(PresentScreen.decode(""))))
            addView(NoticeView(context, getString(R.string.present_notice3), 4, Color.parseColor(VerifyVO.decode(""))))
            addView(NoticeView(context, getString(R.string.present_notice4), 0, Color.parseColor(PresentScreen.decode(""))))
            addView(NoticeView(context, getString(R.string.present_notice5), 0, Color.parseColor(VerifyVO.decode(""))))
        }

        // Starts in the Kakao way with the recipient fields hidden, the same state that clicking
        // the Kakao button produces.
        binding.tvWayKakao.isSelected = true
        binding.llRecipient.visibility = View.GONE
    }

    private fun bindListeners() {
        // Fades the header as the app bar collapses. With a scroll range of 200 and an offset of
        // -50, alpha is 0.25 and the header shows at 0.75.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { r, i ->
            val alpha = abs(i).toFloat() / r.totalScrollRange
            binding.headerBackground?.let { it.alpha = 1 - alpha }
        })
        binding.ivBack.setOnClickListener { finish() }
        binding.tvCharge.setOnClickListener { navigateToCharge() }
        binding.tvContact.setOnClickListener { requestContactPermission() }
        binding.tvSend.setOnClickListener {
            // Only verification starts here. The submit itself waits for the SUBMIT TextMessage
            // that the bus listener in bindInputs handles.
            UserManager.verify(this, TextType.SUBMIT)
        }
    }

    private fun bindInputs() {
        // textChanges emits the current text on subscribe, so the counter and the button state are
        // set once right at binding time.
        disposables += binding.etMessage.textChanges()
            .subscribeBy(
                onError = { it.printStackTrace() },
                onNext = {
                    it?.let {
                        binding.tvMessageCount.text = getString(R.string.present_message_count, it.length).toSpanned()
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

                    Keyboard.hide(binding.clRoot)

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

                    var itemCount = binding.tvCount.text.toString().toCount()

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

        // Registered against this activity, so the base class can tie the subscription to its
        // lifecycle.
        EventBus.register(this, EventBus.listen(TextMessage::class.java)
            .subscribeBy(
                onError = { it.printStackTrace() },
                onNext = {
                    if (it.type == TextType.SUBMIT) {
                        submitPresent()
                    }
                }
            ))
    }

    /**
     * Send is enabled only when all three hold: some amount item has its selected flag set, the
     * message is not empty, and either the Kakao way is active or the name is filled and the phone
     * passes isValidPhoneNumber.
     */
    private fun refreshButtonState() {
        val isValidAmount = amountList?.any { it.isSelectable } == true
        val isValidMessage = binding.etMessage.text.toString().isNotEmpty()

        val isValidSender = !binding.tvWayDirect.isSelected ||
                (
                        binding.etName.text.toString().isNotEmpty() &&
                                binding.etPhone.text.toString().isNotEmpty() &&
                                binding.etPhone.text.toString().isValidPhoneNumber()
                        )

        binding.tvSend.apply {
            isEnabled = isValidAmount && isValidMessage && isValidSender
            setTextColor(Color.parseColor(if (isEnabled) PresentScreen.decode("") else VerifyVO.decode("")))
        }
    }

    /**
     * The price is the selected price times the count: 5000 × 3 gives 15000, shown through
     * addComma in both the total and the send button.
     */
    private fun setItemCount(count: Int) {
        val price = selectedAmountId * count
        totalPrice = price

        binding.tvCount.text = String.format(PresentScreen.decode(""), count)
        binding.tvTotalPrice.text = String.format(PresentScreen.decode(""), price.addComma())
        binding.tvSend.text = String.format(PresentScreen.decode(""), price.addComma())
    }

    /**
     * 연락처 권한 요청
     */
    private fun requestContactPermission() {
        // The first callback runs when permission is granted and opens the contact picker. The
        // second shows a dialog whose positive button opens the app settings. The third simply
        // asks again.
        permissionHelper.request(
                {
                    imagePickerLauncher.launch(null)
                },
                { _, _ ->
                    CommonDialog(this,
                            title = getString(R.string.app_name),
                            message = getString(R.string.dialog_contact_permission_not_granted),
                            buttonListener = object : CommonDialog.ButtonListener {
                                override fun onNegative() {
                                }

                                override fun onPositive() {
                                    permissionHelper.retry()
                                }
                            }).let {
                        // The dialog is shown only while the activity is not finishing, the same
                        // guard used for every dialog on this screen.
                        if (isFinishing.not()) it.show()
                    }
                },
                {
                    requestContactPermission()
                }
        )
    }

    private fun submitPresent() {
        // Returns without sending if no amount is chosen or the amount list has not loaded.
        if (selectedAmountId == 0) return
        val list = amountList ?: return

        val params: MutableMap<String, Any?> = HashMap()

        // The goods id and name come from the first item whose price matches. With no match, the
        // id falls back through orZero and the name falls back to an empty string.
        params[VerifyVO.decode("")] = list.firstOrNull { it.price == selectedAmountId }?.goodsId.orZero()
        params[PresentScreen.decode("")] = list.firstOrNull { it.price == selectedAmountId }?.goodsName ?: ""
        params[VerifyVO.decode("")] = totalPrice
        params[PresentScreen.decode("")] = (if (binding.tvWayDirect.isSelected) PayType.DIRECT else PayType.KAKAO).value
        params[VerifyVO.decode("")] = binding.etMessage.text.toString()

        // Always holds exactly one recipient map, carrying the count, the phone and the name.
        val sendUser = ArrayList<MutableMap<String, Any>>()
        val sendUserInfo: MutableMap<String, Any> = HashMap()
        sendUserInfo[VerifyVO.decode("")] = binding.tvCount.text.toString().toCount()
        sendUserInfo[PresentScreen.decode("")] = binding.etPhone.text.toString()
        sendUserInfo[VerifyVO.decode("")] = binding.etName.text.toString()

        sendUser.add(sendUserInfo)

        params[PresentScreen.decode("")] = sendUser

        // applicationContext is passed so the request does not hold onto this activity.
        presenter.submit(applicationContext, params)
    }

    /**
     * Asks whoever listens for CodeLabel events to move to the charge destination, then closes
     * this screen.
     */
    private fun navigateToCharge() {
        EventBus.post(NavigationEvent(R.id.navigation_charge))
        finish()
    }

    private fun loadUserPoint() {
        UserManager.user()?.let {
            // Shows the cached user's point at once. The presenter's loadPoint can then refresh
            // it.
            binding.pointCounter.setCountWithAnimation(it.point().toNumber())
        }
        presenter.loadPoint(applicationContext)
    }

    /**
     * Setting the text fires the merged name/phone subscription, which re-validates the send
     * button.
     */
    override fun fillRecipient(name: String, phone: String) {
        binding.etName.setText(name)
        binding.etPhone.setText(phone)
    }

    /**
     * A null list is ignored. Each sale item becomes an amount entry labelled with its
     * comma-formatted value and carrying the goods id and name that submitPresent reads back.
     */
    override fun showAmounts(amounts: List<PresentSaleListVO>?) {
        amounts ?: return

        amountAdapter.let {
            val amountList = amounts.map { vo ->
                ChargeAmountInfo(String.format(PresentScreen.decode(""), vo.amount.addComma()), vo.amount).apply {
                    goodsId = vo.goodsId
                    goodsName = vo.goodsName
                }
            }

            this@SendPresentActivity.amountList = amountList

            it.setItems(amountList)
            // The whole grid is refreshed because the list is replaced outright.
            // refreshButtonState is not called from here.
            it.notifyDataSetChanged()
        }
    }

    /**
     * Subtracts totalPrice from the cached point for display only, then shows a non-cancellable
     * completion dialog. Its message depends on the chosen way.
     */
    override fun showSendComplete(token: String?) {
        UserManager.user()?.let {
            binding.pointCounter.setCountWithAnimation(it.point().toNumber() - totalPrice)
        }

        CommonDialog(this,
                message = getString(if (binding.tvWayDirect.isSelected) R.string.present_send_complete else R.string.present_payment_complete),
                confirmListener = object : CommonDialog.ConfirmDialogListener {
                    override fun onConfirm() {
                        // In the direct way, confirming opens the history screen as single top and
                        // closes this one.
                        if (binding.tvWayDirect.isSelected) {
                            startActivity(Intent(this@SendPresentActivity, PresentHistoryActivity::class.java).apply {
                                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                            })
                            finish()
                        } else {
                            // If KakaoTalk is missing, a non-cancellable dialog offers the store.
                            // Otherwise a token is shared with the message behind a progress
                            // dialog, and the activity closes when the share completes. Without a
                            // token, the activity just closes.
                            if (KakaoHelper.isInstalled(this@SendPresentActivity, PresentListScreen.decode("")).not()) {
                                CommonDialog(this@SendPresentActivity,
                                        title = getString(R.string.app_name),
                                        message = getString(R.string.dialog_kakaotalk_not_installed),
                                        confirmListener = object : CommonDialog.ConfirmDialogListener {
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
                                    val progress = ProgressDialog(this@SendPresentActivity)
                                    progress.show()
                                    SendRequest(this@SendPresentActivity).send(listOf(token), binding.etMessage.text.toString(), onComplete = {
                                        progress.dismiss()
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

        // The purchase is logged only when an item matches the selected price, labelled by way and
        // carrying the message.
        amountList?.firstOrNull { it.price == selectedAmountId }?.let {
            Statistics.sendPurchase(totalPrice, it.goodsName, if (binding.tvWayDirect.isSelected) PresentScreen.decode("") else VerifyVO.decode(""), binding.etMessage.text.toString())
        }
    }

    override fun showToast(string: String) {
        // While UserManager.isLoading is set, one toast is swallowed and the flag is cleared, so
        // the next toast shows normally.
        if (UserManager.isLoading) {
            UserManager.isLoading = false
            return
        }

        Toast.makeText(this, string, Toast.LENGTH_LONG).show()
    }

    override fun showErrorDialog(string: String) {
        CommonDialog(this,
                title = resources.getString(R.string.app_name),
                message = string,
                confirmListener = object : CommonDialog.ConfirmDialogListener {
                    override fun onConfirm() {
                    }
                }).let {
            if (isFinishing.not()) it.show()
        }
    }

}

// The screen's Rx2 subscriptions end with the activity's disposables
private operator fun io.reactivex.rxjava3.disposables.CompositeDisposable.plusAssign(disposable: io.reactivex.disposables.Disposable) {
    // Disposing the RxJava 3 composite runs the action, which disposes the wrapped RxJava 2
    // subscription.
    add(io.reactivex.rxjava3.disposables.Disposable.fromAction(disposable::dispose))
}

// The spellings this screen uses for the amount grid, the permission request, the KakaoTalk share, the purchase
// event, the keyboard, the bus and the hidden-string decoders
private fun AmountAdapter.setOnSelected(listener: (Int) -> Unit) = setListener(listener)
/**
 * The three callbacks are passed through in the same order: granted, result, then the re-request.
 */
private fun PermissionHelper.request(onGranted: () -> Unit, onResult: (Array<String>, Array<String>) -> Unit, onDenied: () -> Unit) =
    requestPermissions(onGranted, onResult, onDenied)
private fun PermissionHelper.retry() = openAppSettings()
private fun SendRequest.send(images: List<String>, text: String, onComplete: (Boolean) -> Unit) = share(images, text, onComplete = onComplete)
/**
 * Logs an event named after the goods, with the price as a long value and a bundle holding the
 * item name, the delivery way as the variant, and the message as content.
 */
private fun Statistics.sendPurchase(price: Int, goodsName: String, way: String, message: String) =
    logEvent(goodsName, price.toLong(), Bundle().apply {
        putString(FirebaseAnalytics.Param.ITEM_NAME, goodsName)
        putString(FirebaseAnalytics.Param.ITEM_VARIANT, way)
        putString(FirebaseAnalytics.Param.CONTENT, message)
    })
private fun Keyboard.hide(view: View) = hideKeyboard(view)
private fun <T : Any> EventBus.listen(eventClass: Class<T>) = observe(eventClass)

// The amounts and the gift cards on sale under the names this screen reads
private val ChargeAmountInfo.price get() = chrgAmt
/**
 * refreshButtonState reads this flag to decide whether an amount counts as chosen.
 */
private val ChargeAmountInfo.isSelectable get() = selected
private val PresentSaleListVO.amount get() = fvalAmt
private val PresentSaleListVO.goodsId get() = giftCardId
private val PresentSaleListVO.goodsName get() = giftCardName
