/*
 * Lets the user type or tap a point amount to exchange, checks it against the cached cash balance
 * and the server's exchange info, and passes the result to ExchangeConfirmActivity. onCreate
 * observes the view model, requests the item image, fills the static views from the intent item,
 * then wires the listeners and the edit-text subscription. Each text change passes through
 * isInputAllowed into onPointsChanged, which clamps and reformats the number and writes it back
 * while isSettingText is true, so that write is not handled again. Until renderExchangeInfo stores
 * exchangeInfo, the minimum amount and the fee fall back to zero and the unit to one.
 */
package com.zenvotor.mobile.ui.activity.use

import app.charge.AmountAdapter
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.isVisible
import base.BaseActivity2
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.ExchangeInfoVO
import strings.StringDecoder as RetryPinVO
import com.zenvotor.mobile.ui.activity.login.LoginContract
import com.zenvotor.mobile.ui.activity.webview.WebViewActivity
import com.jakewharton.rxbinding4.widget.textChanges
import com.zenvotor.mobile.ui.activity.use.ExchangeSource as ChargeSource
import app.ui.binding.ShimmerListBinding2 as ShimmerListBinding
import decoration.SpacingDecoration
import dialog.AlertDialogBuilder
import ext.dp
import ext.formatLongWithComma
import ext.formatTextWithComma
import ext.formatWithComma
import ext.intOrZero
import ext.roundDownTo
import ext.toLongOrZero
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import app.session.SessionManager
import app.support.EventTracker
import viewmodel.ExchangeViewModel
import widget.ChargeItemView

/** 포인트 전환 화면 */
class ExchangePointActivity : BaseActivity2<ShimmerListBinding, ExchangeViewModel>() {

    /**
     * Gives BaseActivity2 the inflater it uses to build binding.
     */
    override fun getBindingInflater(): (LayoutInflater) -> ShimmerListBinding
        = ShimmerListBinding::inflate

    /** 정적 정보 */
    companion object {

        /** Intent 값 복원 */
        private fun readSourceId(self: ExchangePointActivity): String? {
            // Read once through the lazy sourceId; null when there is no intent or no such extra.
            return self.intent?.getStringExtra(LoginContract.decode(""))
        }
        private fun readExchangeItem(self: ExchangePointActivity): ChargeSource.Item? {
            // The type check turns a missing or differently typed extra into null instead of a
            // cast failure.
            val param = self.intent?.getSerializableExtra(RetryPinVO.decode(""))
            if (param is ChargeSource.Item)
                return param
            return null
        }
        private fun loadFadeAnimation(self: ExchangePointActivity): Animation {
            // Loaded once through the lazy animation property and replayed each time the edit text
            // gains focus.
            return AnimationUtils.loadAnimation(self, R.anim.anim_fade_in_fast)
        }

        /** ExtraToken 복원 */
        private fun readExtraToken(self: ExchangePointActivity): String? {
            return self.intent?.getStringExtra(RetryPinVO.decode(""))
        }

        /** Amount를 변경 */
        private fun addAmountToInput(self: ExchangePointActivity, adding: Int) {
            self.binding.run {
                val editText = searchEdit
                // The current text has the decoded token removed and is parsed with toLongOrZero,
                // so unparseable text counts as 0; the tapped amount is added to it, e.g. 3000
                // plus a 1000 tap gives 4000.
                val existing = editText.text.toString().replace(LoginContract.decode(""), "")
                    .toLongOrZero()
                val result = existing + adding
                // setText fires textChanges, so onPointsChanged then clamps and reformats this
                // sum.
                editText.setText(result.toString())
            }
        }

        /** 환전 정보 표시 */
        private fun renderExchangeInfo(self: ExchangePointActivity, it: ExchangeInfoVO?) {
            self.binding.run {
                // Loading ends before the null check, so a null result still stops the shimmer but
                // leaves the list empty and exchangeInfo unchanged.
                shimmerLayout.stopShimmer()
                rightPanel.isVisible = false
                val exchangeInfo = it ?: return

                // 금액 리스트 표시
                val listView = listView
                listView.adapter = AmountAdapter(listView.context).apply {
                    setItems(exchangeInfo.exchangeAmtList)
                    setListener { amount -> addAmountToInput(self, amount) }
                }

                val span = 3
                val spacing = 1.dp
                // Three columns with 1dp gaps, matching the amount grid.
                listView.addItemDecoration(SpacingDecoration(span, spacing, true))

                // 알림
                timeView.apply {
                    this.text = exchangeInfo.exchangeAmtNotiText
                    // The notice row is hidden when its text is empty.
                    this.isVisible = this.text.isNotEmpty()
                }

                // 계산된 수수료
                ratingView.apply {
                    this.text = String.format(RetryPinVO.decode(""), exchangeInfo.exchangeTaxAmtText)
                }

                // 수수료가 발생 시에만 표시
                contentGroup.isVisible = exchangeInfo.exchangeTaxAmtValue > 0.0

                // 안내 문구
                val exchangeAmtCheckText = exchangeInfo.exchangeAmtCheckText
                if (!exchangeAmtCheckText.isNullOrEmpty()) {
                    var tokens = exchangeAmtCheckText.split(LoginContract.decode(""))
                    if (tokens.isEmpty())
                        tokens = exchangeAmtCheckText.split(RetryPinVO.decode(""))

                    // Each token becomes its own ChargeItemView appended to leftPanel.
                    leftPanel.isVisible = tokens.isNotEmpty()
                    tokens.forEach { token ->
                        leftPanel.addView(ChargeItemView(self, token, 4, Color.parseColor(RetryPinVO.decode(""))))
                    }
                }

                // Stored last, so the point, fee and button checks use it only after the views are
                // filled.
                self.exchangeInfo = exchangeInfo
            }
        }

        /** 포인트 변경 */
        private fun onPointsChanged(self: ExchangePointActivity, sequence: CharSequence?) {
            // Null text is ignored, and a parse exception keeps the previous points value.
            val s = sequence ?: return
            self.points = try {
                s.toString().replace(RetryPinVO.decode(""), "").toLongOrZero()
            } catch (ignored: Exception) {
                self.points
            }

            // 잔액보다 크면 잔액으로 만든다
            if (self.points > SessionManager.instance.cachedUser?.cashBalanceValue.toLongOrZero()) {
                // Clamped to the cached balance, e.g. balance 5,000 and input 7000 give 5000; with
                // no cached user the balance reads as 0, so points become 0.
                self.points = SessionManager.instance.cachedUser?.cashBalanceValue.toLongOrZero()
            }

            self.binding.run {
                // 텍스트 갱신
                val editText = searchEdit
                // While this flag is set, isInputAllowed rejects the textChanges event that
                // setText triggers below, so the handler does not run again on its own output.
                self.isSettingText = true
                // A positive value is shown formatted and focused; zero empties the field and
                // clears focus, which hides the amount list through the focus listener.
                val value = if (self.points > 0) {
                    editText.requestFocus()
                    self.points.formatLongWithComma()
                }
                else {
                    editText.clearFocus()
                    ""
                }
                editText.setText(value)
                // Reformatting changes the length, so the cursor is moved back to the end.
                editText.setSelection(editText.text.toString().length)
                self.isSettingText = false

                // 전환 금액
                val exchangePrice = self.exchangeInfo?.calculateExchangeAmount(self.points).intOrZero()
                clearClub.isVisible = self.points > 0

                priceView.apply {
                    this.text = String.format(LoginContract.decode(""), exchangePrice.formatWithComma())
                }
                captionView.apply {
                    // remainingPoints subtracts the calculated exchange amount from points.
                    val remainingPoints = self.remainingPoints.formatLongWithComma()
                    this.text = String.format(LoginContract.decode(""), remainingPoints)
                }
            }

            // Runs after every change, because points and the minimum both decide whether
            // submitting is allowed.
            self.updateSubmitButton()
        }
    }

    /** 화면 정보 표시 */
    private fun updateViews() {
        binding.run {
            val exchangeItem = exchangeItem
            includedBinding.run {
                exchangePointClose.isVisible = true
                // The title comes from the intent item; onResume later reads this text as the
                // screen name.
                exchangePointTitle.text = exchangeItem?.title(applicationContext).orEmpty()
            }

            // Runs until renderExchangeInfo stops it when the view model delivers exchange info.
            shimmerLayout.startShimmer()
            statusView.apply {
                this.text = String.format(
                    RetryPinVO.decode(""),
                    SessionManager.instance.cachedUser?.cashBalanceValue.formatTextWithComma()
                )
            }

            submitClub.apply {
                this.text = exchangeItem?.title(applicationContext)?.let { it + LoginContract.decode("") }.orEmpty()
            }

            countView.apply {
                this.text = exchangeItem?.subtitle(applicationContext).orEmpty()
            }

            amountGuideView.apply {
                // The guide link is shown only for the EMPTY item.
                this.isVisible = exchangeItem == ChargeSource.Item.EMPTY
            }

            checkBox.apply {
                this.text = exchangeItem?.caption(applicationContext).orEmpty()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Views are filled before the listeners and the input subscription start, so no change
        // handler runs against unset views.
        observeViewModel()
        loadItemImage()
        updateViews()
        bindListeners()
        subscribeInput()
    }

    override fun onResume() {
        super.onResume()

        // Reads the title that updateViews set during onCreate.
        val screenName = binding.includedBinding.exchangePointTitle.text.toString()
        EventTracker.instance.trackScreen(screenName, ExchangePointActivity::class.java.simpleName)
    }

    /** View에 이벤트 리스너 설정 */
    private fun bindListeners() {
        // Gaining focus fades the amount area in; losing focus hides it.
        binding.searchEdit.setOnFocusChangeListener { _, hasFocus ->
            val amountListView = binding.bottomDivider
            amountListView.run {
                if (hasFocus) startAnimation(this@ExchangePointActivity.animation)
                isVisible = hasFocus
            }
        }

        binding.run {
            checkBox.setOnClickListener {
                updateSubmitButton()
            }
            amountGuideView.setOnClickListener(::openWebView)
            maxPointsView.setOnClickListener(::fillMaxPoints)
            clearClub.setOnClickListener(::clearInput)

            submitClub.setOnClickListener(::onConfirmClicked)
        }

        binding.includedBinding.exchangePointClose.setOnClickListener(::onCloseClicked)
    }

    /** 입력 이벤트 정의 */
    private fun subscribeInput() {
        // Kept in disposables; errors are only printed, and the stream then ends.
        disposables += binding.searchEdit.textChanges()
            .filter(::isInputAllowed)
            .subscribeBy(
                onNext = { each -> onPointsChanged(this, each) },
                onError = { each -> each.printStackTrace() }
            )
    }

    /** 닫기 */
    private fun onCloseClicked(view: View) = finish()

    /** 코드에서 텍스트를 설정하는 중인지 여부 */
    private var isSettingText = false

    /** 입력 포인트와 환전 정보 */
    private var points = 0L
    private var exchangeInfo: ExchangeInfoVO? = null

    /** 확인 버튼 상태 갱신 */
    private fun updateSubmitButton() {
        binding.submitClub.apply {
            // All three conditions must hold, e.g. minimum 1000 and points 800 disables the
            // button, as does an unchecked checkBox.
            isEnabled = points > 0
                    && points >= exchangeInfo?.exchangeMinAmtValue.intOrZero()
                    && binding.checkBox.isChecked
            setTextColor(Color.parseColor(if (isEnabled) RetryPinVO.decode("") else LoginContract.decode("")))
        }
    }

    /** 코드에서 텍스트를 설정하는 동안의 입력 이벤트는 무시 */
    private fun isInputAllowed(sequence: CharSequence): Boolean {
        // The text is not looked at; only the flag decides.
        return isSettingText.not()
    }

    private fun fillMaxPoints(view: View) {
        val cash = SessionManager.instance.cachedUser?.cashBalanceValue.toLongOrZero()
        // Below the minimum the input becomes 0; otherwise integer division drops the last two
        // digits, e.g. cash 12,345 gives 12300. setText then sends the value through
        // onPointsChanged.
        val maxPoints = if (cash < exchangeInfo?.exchangeMinAmtValue.intOrZero())  0L
        else {
            (Math.floor((cash / 100).toDouble()) * 100).toLong()
        }
        binding.run {
            searchEdit.setText(maxPoints.toString())
        }
    }

    private fun clearInput(view: View) = binding.run {
        // An empty text makes onPointsChanged set points to 0 and clear focus.
        searchEdit.setText("")
    }

    private val unitPoints: Int
        /** 금액 최소 변경 단위 */
        get() {
            // Never below 1, so the modulo in onConfirmClicked cannot divide by zero.
            val minValue = exchangeInfo?.exchangeMinAmtUnitValue ?: 1
            return Math.max(minValue, 1)
        }


    private val remainingPoints: Long
        /** 남은 Amount */
        get() {
            // Points left after the calculated exchange amount; equals points while exchangeInfo
            // is null.
            return points - exchangeInfo?.calculateExchangeAmount(points).intOrZero()
        }

    /** 환전시작 */
    private fun onConfirmClicked(view: View) {
        val minAmount = exchangeInfo?.exchangeMinAmtValue.intOrZero()
        // The minimum check runs before the unit check, so an amount that fails both is reported
        // only as too small.
        if (points < minAmount) {
            if (SessionManager.instance.authorized)
                SessionManager.instance.authorized = false
            else {
                Toast.makeText(this
                    , String.format(LoginContract.decode(""), minAmount.formatWithComma())
                    , Toast.LENGTH_LONG).show()
            }
            return
        }
        if (points % unitPoints != 0L) {
            if (SessionManager.instance.authorized)
                SessionManager.instance.authorized = false
            else {
                Toast.makeText(this
                    , getString(R.string.exchange_point_lower_than_min_unit_amount
                        , minAmount.formatWithComma()
                        , unitPoints.formatWithComma())
                    , Toast.LENGTH_LONG).show()
            }
            // Snaps the input to the unit, e.g. 1550 with unit 100 becomes 1500, and that text
            // passes through onPointsChanged again.
            binding.searchEdit.setText(points.roundDownTo(unitPoints).toString())
            return
        }

        // The source id, points, exchange info, item and extra token all come from this screen's
        // own state or intent.
        val intent = Intent(this, ExchangeConfirmActivity::class.java)
        intent.run {
            // SINGLE_TOP reuses an existing top instance of the target instead of stacking
            // another.
            this.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            this.putExtra(RetryPinVO.decode(""), sourceId)
            this.putExtra(LoginContract.decode(""), points)
            this.putExtra(RetryPinVO.decode(""), exchangeInfo)
            this.putExtra(LoginContract.decode(""), exchangeItem)
            this.putExtra(RetryPinVO.decode(""), extraToken)
        }
        startActivity(intent)
    }

    /** 안내 웹뷰 열기 */
    private fun openWebView(view: View?) {
        // Opens the item's link, passing the item and a fixed flag.
        val intent = Intent(this, WebViewActivity::class.java)
        intent.run {
            this.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            this.putExtra(LoginContract.decode(""), exchangeItem)
            this.putExtra(RetryPinVO.decode(""), exchangeItem?.link)
            this.putExtra(LoginContract.decode(""), "")
            this.putExtra(RetryPinVO.decode(""), true)
        }
        startActivity(intent)
    }

    private fun loadItemImage() {
        // Nothing is requested when the intent carried no item.
        exchangeItem?.let { model.loadImage(applicationContext, it.id) }
    }

    /** 컴포넌트 */
    private val animation: Animation by lazy { loadFadeAnimation(this) }
    /**
     * Each lazy value reads the intent on first access, not at construction.
     */
    private val sourceId: String? by lazy { readSourceId(this) }
    private val exchangeItem: ChargeSource.Item? by lazy { readExchangeItem(this) }
    private val extraToken: String? by lazy { readExtraToken(this) }

    /** ViewModel */
    private val model by viewModels<ExchangeViewModel>()

    /** 환전정보 표시 이벤트 구독 */
    private fun observeViewModel() {
        // Every emission, including null, goes to renderExchangeInfo.
        model.exchangeInfo.observe(this) {
            renderExchangeInfo(this, it)
        }
        model.errorMessage.observe(this) {
            // Any error message shows a blocking dialog whose confirm closes the screen.
            showErrorDialog(this, it)
        }
    }

    /** 에러 다이얼로그 표시 */
    private fun showErrorDialog(self: ExchangePointActivity, message: String) {
        val dialog = AlertDialogBuilder(
            context = self,
            message = message,
            confirmListener = object : AlertDialogBuilder.ConfirmDialogListener {
                /** 확인 버튼 동작 */
                override fun onConfirm() {
                    self.finish()
                }
            }
        )

        // Neither back nor an outside touch can dismiss it, so confirm is the only way out.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // Showing a dialog on a finishing activity can fail, so it is skipped then.
        if (self.isFinishing.not())
            dialog.show()
    }

    /**
     * BaseActivity2 reaches the view model through this override.
     */
    override val viewModel: ExchangeViewModel get() = model
}
