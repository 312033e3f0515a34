/*
 * Lets the user enter gift PIN numbers and passwords in rows of input fields and submit them
 * through the presenter for registration. onCreate builds the first five rows, may show an account
 * or coupon dialog based on the cached user's balance, wires the buttons and subscribes to bus
 * events. A pin list passed in the intent is posted to the bus so that the ListHolder subscriber
 * fills the rows. RowsChangedEvent toggles the submit button, and regaining window focus can offer
 * a PIN from the clipboard for pasting. After submission the presenter answers through showList,
 * which opens the result screen and logs successful items, or through showError.
 */
package com.zenvotor.mobile.ui.activity.charge

import base.BaseActivity
import constants.ChargeSource
import app.support.EventTracker
import app.util.PinFormatter
import app.util.TextUtil
import app.ui.binding.BookItemBinding
import app.ui.binding.IncludedBinding
import bus.EventBus
import app.data.holder.BoardEvent
import app.data.holder.FlagLabel
import app.data.holder.ListHolder
import app.data.holder.RowsChangedEvent
import app.session.SessionManager
import app.dialog.AccountAuthDialog
import app.dialog.GiftCouponDialog
import androidx.transition.Slide
import androidx.transition.TransitionManager
import com.zenvotor.mobile.R
import com.zenvotor.mobile.common.base.BaseApp
import com.zenvotor.mobile.net.models.BookPinVO
import com.zenvotor.mobile.net.models.RetryPinVO
import io.reactivex.rxkotlin.subscribeBy
import dialog.AlertDialogBuilder
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

class ChargeBookGiftActivity : BaseActivity<BookItemBinding, ChargeBookGiftPresenter>(), ChargeContract.View2 {

    /**
     * Row views in the order they were added to ratingLayout. Every validation, paste and fill
     * walks this list, so a row added to the layout but not to this list would be ignored.
     */
    private val pinRows = arrayListOf<ChargeBookGiftRow>()

    override fun getBindingInflater(): (LayoutInflater) -> BookItemBinding = BookItemBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupInitialState()
        bindClickListeners()
        // Observers are registered before the intent list is posted below, so this screen's own
        // subscriber is already listening when that post happens.
        registerEventObservers()

        val intent = intent ?: return

        // The helper ignores its type argument and reads a serializable extra. When the list is
        // absent, the method returns here; when present, it reaches the rows through the bus
        // rather than a direct call.
        val fromIntent = intent.parcelableArrayListExtra(FlagLabel.decode(""), ArrayList::class.java) ?: return
        fromIntent.toList()?.let { value ->
            EventBus.post(ListHolder(value))
        }
    }

    private fun setupInitialState() {

        intent?.let {
            binding.footerBinding.headerTitle.text = it.getStringExtra(BoardEvent.decode("")) ?: getString(R.string.book_gift)
        }

        // 첫 입력 행 추가
        addRows()

        SessionManager.cachedUser?.let {

            // The account dialog takes priority, and the coupon check runs only when this
            // condition fails. Note the >= here against the strict > below. Example: with a hold
            // limit of 1,000,000, a balance of 600,000 exceeds 500,000 and can show the coupon
            // dialog.
            if (it.accountCertifiedValue == "" && TextUtil.toLongOrZero(it.cashBalanceValue) >= it.accountCertLimitAmountValue) {
                // 계좌 인증
                val dialog = AccountAuthDialog.newInstance
                if (!isFinishing) {
                    dialog.show(supportFragmentManager, dialog.tag)
                }
            } else if (it.cashHoldLimitExceptValue == "" && TextUtil.toLongOrZero(it.cashBalanceValue) > it.cashHoldLimitAmountValue / 2) {

                val giftCouponDialog = GiftCouponDialog.newInstance
                if (!isFinishing) {
                    giftCouponDialog.show(supportFragmentManager, giftCouponDialog.tag)
                }

            }
        }

    }

    private fun bindClickListeners() {

        // 추가 버튼
        binding.priceLayout.setOnClickListener { view ->
            onAddRowsClicked(view)
        }

        // 등록하기 버튼
        binding.titleView.setOnClickListener { view ->
            submitGifts(view)
        }

        // 붙여넣기
        binding.infoLayout.setOnClickListener { view ->
            pasteIntoFirstEmptyRow(view)
        }

        // 닫기
        binding.footerBinding.closeButton.setOnClickListener { view ->
            closeScreen(view)
        }
    }

    /**
     * Runs each time the window regains focus, for example after the user copies a PIN in another
     * app and returns.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            checkClipboardPin()
        }
    }

    private fun registerEventObservers() {
        EventBus.addDisposable(
            this,
            EventBus.listen(RowsChangedEvent::class.java).subscribeBy(
                onError = {
                    it.printStackTrace()
                },
                onNext = {
                    updateSubmitState(it)
                }
            )
        )

        EventBus.addDisposable(
            this,
            EventBus.listen(ListHolder::class.java).subscribeBy(
                onError = {
                    it.printStackTrace()
                },
                onNext = {
                    fillRowsFromPins(it)
                }
            )
        )
    }

    override fun createPresenter(): ChargeBookGiftPresenter = ChargeBookGiftPresenter()

    /**
     * A null list leaves the screen unchanged. SINGLE_TOP reuses a result screen that is already
     * on top instead of stacking a new one.
     */
    override fun showList(list: MutableList<BookPinVO>?) {

        if (list == null) return

        val intent2 = Intent(this, ChargeBookGiftResultActivity::class.java)
        intent2.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent2.putExtra(FlagLabel.decode(""), list as ArrayList<BookPinVO>)
        startActivity(intent2)


        // 구매 이벤트 트래킹
        list.filter { it.resultCode2 == "" }.let { successItems ->
            EventTracker.trackPurchaseSlog(
                binding.footerBinding.headerTitle.text.toString(),
                successItems.sumOf { TextUtil.toIntOrZero(it.processAmount) }.toLong(),
                successItems.map { item ->
                    val bundle = Bundle()
                    bundle.putString(BoardEvent.decode(""), FlagLabel.decode(""))
                    bundle.putString(BoardEvent.decode(""), binding.footerBinding.headerTitle.text.toString())
                    bundle
                }.toTypedArray()
            )
        }

    }

    override fun showError(error: String) {
        val builder = AlertDialogBuilder(this, message = error,
            listener = object : AlertDialogBuilder.ConfirmDialogListener {
                override fun onConfirm() {

                }
            })

        if (!isFinishing) {
            builder.show()
        }
    }

    private fun checkClipboardPin() {
        val cm = getSystemService(BoardEvent.decode("")) as? ClipboardManager ?: return

        // A null clip passes this check and is then stopped by the elvis return on the next line.
        if (cm.primaryClip?.itemCount == 0) return

        val pin = cm.primaryClip?.getItemAt(0)?.text?.toString()?.let { TextUtil.extractPin(it) } ?: return

        if (pin.isEmpty()) {
            return
        }

        // 새로운 핀이거나 1시간 이내일 때
        val d = System.currentTimeMillis() - ChargeSource.lastPasteTime()
        val last = ChargeSource.lastPastePin()
        // The banner shows for a new PIN, or for the same PIN within one hour of when it was first
        // seen. Example: the same PIN first seen 30 minutes ago shows again, but after two hours
        // it does not. The time is saved only when the PIN changes, so repeated focus never
        // extends the hour.
        if (last != pin || d < BaseApp.ONE_HOUR_MILLIS) {
            binding.infoLayout.visibility = View.VISIBLE
            binding.authorView.text = pin

            if (ChargeSource.lastPastePin() != pin) {
                ChargeSource.saveLastPasteTime(System.currentTimeMillis())
                ChargeSource.saveLastPastePin(pin)
            }

        }
    }

    /**
     * Appends five rows on each call. It runs once at startup and once from the add button, which
     * then hides itself, so these paths give at most ten rows.
     */
    private fun addRows() {

        for (i in 0 until 5) {
            val view = ChargeBookGiftRow(this)
            pinRows.add(view)
            binding.ratingLayout.addView(view)
        }

    }

    /**
     * The event payload is unused, and the state is recomputed from all rows. Lengths are not
     * checked here; only non-empty fields are required, and the 16 and 4 length rules apply at
     * submit.
     */
    private fun updateSubmitState(event: RowsChangedEvent) {
        // 버튼 상태 설정 (최소 1개 이상 입력 된 상태)
        binding.titleView.isEnabled = pinRows.any { // 최소 1개 이상 입력되어 있음
            it.binding.pinNoInput.text.toString().length > 0 && it.binding.pinPasswordInput.text.toString().length > 0
        }

        // 버튼 글자색 설정
        binding.titleView.setTextColor(
            (Color.parseColor(if (binding.titleView.isEnabled) BoardEvent.decode("")
            else FlagLabel.decode("")))
        )
    }

    /**
     * All rows are cleared first, then filled by index. Items beyond the current row count are
     * dropped by getOrNull.
     */
    private fun fillRowsFromPins(event: ListHolder<*>) {
        pinRows.forEach { row ->
            row.binding.pinNoInput.setText("")
            row.binding.pinPasswordInput.setText("")
        }

        event.items.forEachIndexed { index, any ->
            val pin = any as RetryPinVO

            pinRows.getOrNull(index)?.apply {
                binding.pinNoInput.setText(pin.pinNoValue)
                binding.pinPasswordInput.apply {
                    setText(pin.pinPassword)
                    requestFocus()
                }
            }
        }

        // 입력된 개수가 1개 이상일 때, 가장 마지막 입력된 행의 입력 필드로 포커스 이동
        pinRows.lastOrNull { it.binding.pinNoInput.text.toString().isNotEmpty() && it.binding.pinPasswordInput.text.toString().isNotEmpty() }?.let {
            it.binding.pinPasswordInput.requestFocus()
        } ?: pinRows.firstOrNull()?.binding?.pinNoInput?.requestFocus()
    }

    private fun closeScreen(view: View) {
        finish()
    }

    private fun onAddRowsClicked(view: View) {
        addRows()
        view.visibility = View.GONE
    }

    private fun submitGifts(view: View) {
        // The counter increases once per included row, so submitted entries are numbered 1, 2, 3
        // in row order, skipping empty rows.
        var index = 1

        // 입력 중인 줄이 있다면, 그 줄의 번호와 비밀번호를 모두 적거나 모두 비워두어야 함
        pinRows.forEach {
            val pin = it.binding.pinNoInput.text.toString()
            val pw = it.binding.pinPasswordInput.text.toString()

            // 번호와 비밀번호를 비워둔 채는 허용
            val validEmptyRow = pin.isEmpty() && pw.isEmpty()

            // 번호와 비밀번호를 모두 채운 채는 허용
            val validRow = (pin.length == 16 && pw.length == 4)

            // 위 상태가 모두 아닐 때는 번호나 비밀번호 둘 중 하나가 채워지지 않았거나, 길이가 부족한 경우임
            if (!validEmptyRow && !validRow) {
                // Only the first invalid row is handled. If the session is authorized,
                // authorization is cleared with no toast; otherwise a toast is shown. In both
                // cases nothing is submitted.
                val user = SessionManager
                if (user.isAuthorized) {
                    user.setAuthorized(false)
                } else {
                    Toast.makeText(this, getString(R.string.empty_pin), Toast.LENGTH_LONG).show()
                }
                return // 중단 - 제출 X
            }
        }

        // After validation, these are exactly the rows with a 16-character number and a
        // 4-character password. Each map holds the running index and both values after
        // PinFormatter.
        val pins = pinRows.filter { it.binding.pinNoInput.text.toString().isNotEmpty() && it.binding.pinPasswordInput.text.toString().isNotEmpty() }
            .map {
                hashMapOf(
                    Pair(FlagLabel.decode(""), index++),
                    Pair(BoardEvent.decode(""), PinFormatter.format(it.binding.pinNoInput.text.toString())),
                    Pair(FlagLabel.decode(""), PinFormatter.format(it.binding.pinPasswordInput.text.toString())),
                )
            }

        val params = hashMapOf<String, Any>(
            Pair(BoardEvent.decode(""), pins)
        )


        // Results come back asynchronously through showList or showError.
        presenter.register(applicationContext, params)
    }

    /**
     * Only the number field of the first row with an empty number is filled; the password is left
     * to the user. With no empty row nothing is pasted, yet the banner still slides away.
     */
    private fun pasteIntoFirstEmptyRow(view: View) {
        pinRows.find { it.binding.pinNoInput.text.toString().isEmpty() }?.let {
            it.binding.pinNoInput.setText(binding.authorView.text.toString())
        }

        val start = Slide(Gravity.BOTTOM)
        TransitionManager.beginDelayedTransition(binding.infoLayout, start)
        view.visibility = View.GONE
    }
}

/** The pin list handed back from the exchange result (RetryPinVO is Serializable, not Parcelable). */
@Suppress("UNUSED_PARAMETER")
private fun Intent.parcelableArrayListExtra(key: String, type: Class<*>): ArrayList<*>? = getSerializableExtra(key) as? ArrayList<*>

private val IncludedBinding.headerTitle get() = titleText

/** The PIN of 16 digits in groups of 4 that the clipboard holds. */
private fun TextUtil.extractPin(text: String) = extractGroupsOf4(text)

private val AccountAuthDialog.Factory.newInstance get() = newInstance()

/**
 * Each bundle is spread into logEvent as a separate vararg argument.
 */
private fun EventTracker.trackPurchaseSlog(name: String, value: Long, items: Array<Bundle>) = logEvent(name, value, *items)
