/*
 * A screen for choosing a charge amount. The host sets sourceId before the view is created, and
 * the view model then loads the charge detail for that source. That detail drives the preset
 * amount buttons, the usage info rows, the title and the bonus calculation. Each edit of the input
 * field is parsed into amount, shown again in formatted form, and announced with a
 * ChargeRefreshEvent. submitCharge checks the amount against the minimum unit, then either asks
 * the view model to submit or opens a web page built from the charge type in the arguments.
 * Payment outcomes come back as FlagMessage events on EventBus.
 */
package app.charge3

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.charge.AmountAdapter
import app.charge.ChargeView
import app.data.holder.ChargeDetailEntry
import app.data.holder.ChargeRefreshEvent
import app.data.holder.FlagMessage
import app.data.holder.TimeRange
import decoration.SpacingDecoration
import bus.EventBus
import android.content.Context
import dialog.AlertDialogBuilder
import app.session.SessionManager
import constants.ChargeSource.ChargeSourceType
import constants.ChargeSource.DefaultChargeSource
import constants.ChargeSource.RouteChargeSource
import constants.ChargeSource.TermsChargeSource
import constants.ChargeSource.UrlChargeSource
import app.ui.base.BaseViewModelFragment
import app.ui.binding.SearchListBinding
import widget.ChargeItemView
import app.util.NumberUtil
import app.util.ParamEncoder
import app.util.TextUtil
import app.util.UrlUtil
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.ChargeDetailInfoVO
import com.zenvotor.mobile.ui.activity.cash.CashHistoryActivity
import com.zenvotor.mobile.ui.activity.charge.ChargeTextDecoder
import com.zenvotor.mobile.ui.activity.charge.addPointAmount
import com.zenvotor.mobile.ui.activity.charge.addPointFlag
import com.zenvotor.mobile.ui.activity.charge.cachedUser
import com.zenvotor.mobile.ui.activity.charge.cashBalanceValue
import com.zenvotor.mobile.ui.activity.charge.couponFlag
import com.zenvotor.mobile.ui.activity.charge.infoList
import com.zenvotor.mobile.ui.activity.charge.isAuthorized
import com.zenvotor.mobile.ui.activity.charge.minChargeAmountRaw
import com.zenvotor.mobile.ui.activity.charge.minChargeAmountUnitValue
import com.zenvotor.mobile.ui.activity.charge.subscribe
import com.zenvotor.mobile.ui.activity.charge.summaryText
import com.zenvotor.mobile.ui.activity.login.auth.AuthTextDecoder
import com.zenvotor.mobile.ui.activity.webview.WebViewActivity
import com.jakewharton.rxbinding4.widget.textChanges
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxkotlin.subscribeBy
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * The host reads isPaymentEnabled and getTotalAmount through ChargeView and calls submitCharge.
 * The amount, chargeDetail and sourceId fields hold the state that every step here reads.
 */
class ChargeFragment : BaseViewModelFragment<ChargeViewModel, SearchListBinding>(), ChargeView {

    private val requireBinding get() = requireBinding()
    /**
     * Stays null until the view model's first emission. Until then the minimum counts as 0, the
     * unit as 1 and the bonus as 0.
     */
    private var chargeDetail: ChargeDetailInfoVO? = null
    private val viewModel: ChargeViewModel by viewModels()

    /**
     * Written only by onAmountInput. If parsing throws, it keeps its previous value.
     */
    private var amount: Long = 0L
    /**
     * If this is still null when the view is created, requestPayment returns without loading
     * anything.
     */
    private var sourceId: String? = null
    // Suppresses text-change handling while the amount field is rewritten programmatically.
    private var updatingText: Boolean = false

    /**
     * Loaded lazily, on the first focus gain, when a context is certainly attached.
     */
    private val fadeAnimation: Animation by lazy { createFadeAnimation() }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> SearchListBinding
        get() = SearchListBinding::inflate

    override fun createViewModel(): ChargeViewModel = viewModel

    /**
     * All five checks must pass. For example, with a minimum of 10000 and an amount of 5000 the
     * result is false, whatever the other checks give.
     */
    override fun isPaymentEnabled(): Boolean =
        getChargeType() != null && getChargeType()?.sourceId == sourceId && amount > 0L && amount >= NumberUtil.intOrZero(chargeDetail?.minChargeAmountRaw) && requireBinding.searchInput.text.toString().isNotEmpty()

    /**
     * For example, an amount of 20000 with a 5 percent bonus gives 20000 + 1000 = 21000.
     */
    override fun getTotalAmount(): Long = amount + getPayableAmount()

    override fun setSourceId(sourceId: String) {
        this.sourceId = sourceId
    }

    /**
     * Showing the fragment again repeats the coupon check, so a shown url-type page posts its
     * detail entry again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            trySendPendingCoupon()
        }
    }

    /**
     * The observers are registered before the load request, so the loaded detail reaches
     * onChargeLoaded. The text stream is subscribed last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        requestPayment()
        setupListeners()
        subscribeStreams()
    }

    private fun observeViewModel() {
        createViewModel().chargeDetail.observe(viewLifecycleOwner) { onChargeLoaded(it) }
        createViewModel().message.observe(viewLifecycleOwner) { showMessage(it) }
        createViewModel().events.observe(viewLifecycleOwner) { handleUiEvent(it) }
    }

    private fun subscribeStreams() {
        val disposableBag = disposables
        // The filter drops the echo from onAmountInput's own setText, which would otherwise
        // re-enter it endlessly. textChanges also emits the field's current text on subscribe, so
        // onAmountInput runs once at start.
        val amountChanges = requireBinding.searchInput.textChanges()
            .filter { !updatingText }
        disposableBag += amountChanges.subscribeBy(
            onError = { it.printStackTrace() },
            onNext = { onAmountInput(it) },
        )

        // Results that arrive while this fragment is hidden are dropped, not queued.
        val paymentResults = EventBus.observe(FlagMessage::class.java).filter { !isHidden }
        // This subscription goes to EventBus together with this fragment, not into the disposables
        // bag used for the text stream.
        EventBus.subscribe(
            this,
            paymentResults.subscribeBy(
                onError = { it.printStackTrace() },
                onNext = { handlePaymentResult(it) },
            ),
        )
    }

    private fun setupListeners() {
        requireBinding.searchInput.setOnFocusChangeListener(::onAmountFocusChanged)
        requireBinding.clearButton.setOnClickListener(::clearAmountInput)
    }

    /**
     * Does nothing without an attached activity or a sourceId.
     */
    private fun requestPayment() {
        activity?.let {
            val id = sourceId ?: return@let
            createViewModel().requestPayment(it, id)
        }
    }

    private fun onChargeLoaded(t: ChargeDetailInfoVO) {
        chargeDetail = t
        renderCharge()
    }

    private fun renderCharge() {
        // A new adapter is built on every detail emission. The item-count check adds the spacing
        // decoration only once, so repeated renders do not stack spacing.
        requireBinding.resultsList.let {
            val adapter = AmountAdapter(it.context)
            adapter.setItems(chargeDetail?.chargeAmountList ?: emptyList())
            // A preset tap changes the field text, and that change reaches amount through the text
            // stream.
            adapter.setListener { addToAmount(it) }
            it.adapter = adapter
            if (it.itemDecorationCount == 0) it.addItemDecoration(SpacingDecoration(3, NumberUtil.dpToPx(1), true))

            requireBinding.bottomLayout.removeAllViews()
            // The usage rows are cleared and refilled on each render, and the container is hidden
            // when the info list is null or empty.
            requireBinding.bottomLayout.isVisible = !chargeDetail?.chargeUseInfo.isNullOrEmpty()
            chargeDetail?.chargeUseInfo?.let { it2 ->
                requireBinding.footerText.apply {
                    // The terms link is shown and clickable only for RouteChargeSource.WITH_TERMS.
                    isVisible = getChargeType() == RouteChargeSource.WITH_TERMS
                    if (isVisible) {
                        setOnClickListener { view -> openTermsPage(this, view) }
                    }
                }
                // Every row except the last gets 4 as its third argument, and the last gets 0. For
                // example, three rows receive 4, 4 and 0.
                it2.forEachIndexed { i, info ->
                    requireBinding.bottomLayout.addView(
                        ChargeItemView(
                            requireContext(), info, if (i < NumberUtil.intOrZero(chargeDetail?.chargeUseInfo?.size) - 1) 4 else 0, Color.parseColor(AuthTextDecoder.decode(""))
                        )
                    )
                }
            }
            chargeDetail?.let { cd ->
                requireBinding.titleText.text = cd.summaryText
                // The title is hidden when summaryText is empty.
                requireBinding.titleText.isVisible = requireBinding.titleText.text.isNotEmpty()
            }

            trySendPendingCoupon()
        }
    }

    /**
     * Only the context of v is used. The URL comes from TermsChargeSource.TERMS whichever view was
     * clicked.
     */
    private fun openTermsPage(v: TextView, t: View) {
        val intent = Intent(v.context, WebViewActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra(ChargeTextDecoder.decode(""), TermsChargeSource.TERMS.termsUrl())
        intent.putExtra(AuthTextDecoder.decode(""), true)
        startActivity(intent)
    }

    /**
     * The divider fades in on focus gain and hides on focus loss.
     */
    private fun onAmountFocusChanged(v: View, t: Boolean) {
        if (t) {
            requireBinding.dividerView.startAnimation(fadeAnimation)
        }
        requireBinding.dividerView.isVisible = t
    }

    /**
     * The cleared text goes through the same text-stream path as typing.
     */
    private fun clearAmountInput(v: View) {
        requireBinding.searchInput.setText("")
    }

    private fun createFadeAnimation() = AnimationUtils.loadAnimation(context, R.anim.fade_in)

    /**
     * Removes the separator, parses the digits into amount, writes them back formatted and
     * refreshes the hint, bonus text and clear button. For example, with an amount of 10000, a
     * bonus of 500 and a cached cash balance of 2000, the hint shows 12500.
     */
    private fun onAmountInput(t: CharSequence?) {
        if (t == null) return
        amount = try {
            TextUtil.toLongOrZero(t.toString().replace(AuthTextDecoder.decode(""), ""))
        } catch (e: Exception) { amount }
        requireBinding.searchInput.apply {
            // The flag stays set only around the rewrite, so the filtered stream ignores just this
            // one change.
            updatingText = true
            setText(
                if (amount > 0L) {
                    // Focus follows the amount. A positive value keeps focus, and zero clears it,
                    // which also hides the divider through the focus listener.
                    requestFocus()
                    NumberUtil.formatLongWithComma(amount)
                } else {
                    clearFocus()
                    ""
                },
            )
            // setText resets the cursor, so it is moved to the end of the new text.
            setSelection(text.toString().length)
            updatingText = false
        }
        val amountTotal = amount + getPayableAmount() + TextUtil.toLongOrZero(SessionManager.instance.cachedUser?.cashBalanceValue)
        // A positive amount with a DefaultChargeSource uses the cash format, and any other
        // positive amount uses the plain format. A zero amount uses the external format.
        requireBinding.hintText.text = getString(
            if (amount > 0L) if (getChargeType() is DefaultChargeSource) R.string.charge_amount_input_format_cash else R.string.charge_amount_input_format
            else R.string.charge_amount_input_format_external,
            NumberUtil.formatLongWithComma(amountTotal)
        )
        requireBinding.emptyText.apply {
            // The bonus line needs a positive amount and a matching addPointFlag.
            isVisible = chargeDetail?.addPointFlag == ChargeTextDecoder.decode("") && amount > 0L
            text = AuthTextDecoder.decode("").format(NumberUtil.formatWithComma(getPayableAmount()))
        }
        requireBinding.clearButton.isVisible = amount > 0L

        // This is posted after every processed input, including the first emission on subscribe.
        EventBus.post(ChargeRefreshEvent())
    }

    /**
     * Posts only for a UrlChargeSource with loaded detail and a matching couponFlag, and returns
     * true only when it posts. The callers shown here ignore the result.
     */
    private fun trySendPendingCoupon(): Boolean {
        val chargeType = getChargeType()
        if (chargeType != null && chargeType is UrlChargeSource) {
            chargeDetail?.let {
                if (it.couponFlag == ChargeTextDecoder.decode("")) {
                    EventBus.post(ChargeDetailEntry(it, sourceId.orEmpty()))
                    return true
                }
            }
        }

        return false
    }

    /**
     * Adds i to the current field value and writes it unformatted. The text stream then parses and
     * reformats it.
     */
    private fun addToAmount(i: Int) {
        requireBinding.searchInput.apply {
            setText(
                (TextUtil.toLongOrZero(text.toString().replace(AuthTextDecoder.decode(""), "")) + i).toString()
            )
        }
    }

    /**
     * A failure shows a dialog that cannot be dismissed. Its confirm opens the cash history screen
     * and finishes the host activity. A success posts the amount together with its bonus.
     */
    private fun handlePaymentResult(result: FlagMessage) {
        if (!result.flag) {
            activity?.let { hostActivity ->
                val dialog = CommonDialog(
                    hostActivity,
                    message = result.text,
                    confirmListener = object : CommonDialog.OnConfirmListener {
                        override fun onConfirm() {
                            val intent = Intent(hostActivity, CashHistoryActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                            hostActivity.startActivity(intent)
                            hostActivity.finish()
                        }
                    },
                )
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                // The dialog is not shown on a finishing activity, whose window can no longer host
                // it.
                if (!hostActivity.isFinishing) {
                    dialog.show()
                }
            }
        }

        if (result.flag) {
            EventBus.post(TimeRange(amount, getPayableAmount().toLong()))
        }
    }

    // Opens the charge page in the web view with the amount and source parameters.
    private fun observeLoading() {
        // Does nothing without a charge type. The amount parameter is always added, url sources
        // also add their extra key and value, and route sources add their route id.
        getChargeType()?.let { u ->
            val intent = Intent(context, WebViewActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            val urlKey = AuthTextDecoder.decode("")
            val url = u.url() ?: ""
            val params = HashMap<String, String>()
            params[ChargeTextDecoder.decode("")] = ParamEncoder.encode(amount.toString())
            if (u is UrlChargeSource) {
                intent.putExtra(AuthTextDecoder.decode(""), ChargeTextDecoder.decode(""))
                if (u == UrlChargeSource.OPTION_OFF) {
                    intent.putExtra(AuthTextDecoder.decode(""), false)
                }
                u.extraKey()?.let { params[ChargeTextDecoder.decode("")] = it }
                u.extraValue()?.let { params[AuthTextDecoder.decode("")] = it }
            }
            if (u is RouteChargeSource) {
                intent.putExtra(ChargeTextDecoder.decode(""), AuthTextDecoder.decode(""))
                if (u == RouteChargeSource.OPTION_OFF) {
                    intent.putExtra(ChargeTextDecoder.decode(""), false)
                }
                u.routeId()?.let { params[AuthTextDecoder.decode("")] = it }
            }
            // When the source has no URL, the parameters are appended to an empty base.
            intent.putExtra(urlKey, UrlUtil.appendParams(url, params))
            startActivity(intent)
        }
    }

    /**
     * Reads the type stored by newInstance, and gives null when the arguments are missing or hold
     * no such value.
     */
    private fun getChargeType(): ChargeSourceType? = arguments?.getSerializable("") as ChargeSourceType?
    private fun getMinUnit() = max(chargeDetail?.minChargeAmountUnitValue ?: 1, 1)
    /**
     * When the point type matches, the bonus is a percentage of amount. For example, 20000 at 5
     * gives 1000. Otherwise it is the flat addPointAmount, and 0 without detail or flag.
     */
    private fun getPayableAmount(): Int = chargeDetail?.let { if (it.addPointFlag != "") if (it.addPointType == ChargeTextDecoder.decode("")) (amount * (it.addPointAmount / 100.0)).roundToInt() else it.addPointAmount else 0 } ?: 0

    override fun submitCharge() {
        // For example, with a unit of 1000, an amount of 12500 leaves 500. The user is told, the
        // field is rewritten with roundDownTo, and nothing is submitted.
        if (amount % getMinUnit() != 0L) {
            context?.let {
                // A set isAuthorized flag is consumed here, and that one message is skipped.
                if (SessionManager.instance.isAuthorized) {
                    SessionManager.instance.isAuthorized = false
                } else {
                    Toast.makeText(
                        it,
                        getString(R.string.error_charge_minimum_amount,
                            NumberUtil.formatWithComma(NumberUtil.intOrZero(chargeDetail?.minChargeAmountRaw)),
                            NumberUtil.formatWithComma(getMinUnit())
                        ), Toast.LENGTH_LONG
                    ).show()
                }
            }
            requireBinding.searchInput.setText(NumberUtil.roundDownTo(amount, getMinUnit()).toString())
            return
        }
        // Url sources submit through the view model, while every other type opens the web page
        // directly.
        getChargeType()?.let {
            if (it is UrlChargeSource) {
                createViewModel().submitCharge(requireContext(), sourceId.orEmpty(), amount.toString())
            } else {
                observeLoading()
            }
        }
    }

    /**
     * Uses the same one-shot isAuthorized suppression as submitCharge.
     */
    private fun showMessage(message: String) {
        context?.let {
            if (SessionManager.instance.isAuthorized) {
                SessionManager.instance.isAuthorized = false
            } else {
                Toast.makeText(it, message, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * A ShowToast event becomes a message and NavigateToCashHistory opens the web page. ShowDialog
     * asks first and opens the page only on the positive button.
     */
    private fun handleUiEvent(event: StringDecoder) {
        when (event) {
            is StringDecoder.ShowToast -> showMessage(event.message())
            is StringDecoder.NavigateToCashHistory -> observeLoading()
            is StringDecoder.ShowDialog -> activity?.let { hostActivity ->
                val dialog = CommonDialog(
                    hostActivity,
                    message = event.message(),
                    okText = hostActivity.getString(R.string.common_text_confirm),
                    cancelText = hostActivity.getString(R.string.charge_notuse),
                    buttonListener = object : CommonDialog.OnTwoButtonListener {
                        override fun onPositive() {
                            onDialogConfirmed()
                        }

                        override fun onNegative() {}
                    },
                )
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                if (!hostActivity.isFinishing) {
                    dialog.show()
                }
            }
        }
    }

    private fun onDialogConfirmed() {
        observeLoading()
    }

    companion object {
        /**
         * Only the charge type travels in the arguments, so the caller must still supply sourceId
         * through setSourceId.
         */
        fun newInstance(type: ChargeSourceType) = ChargeFragment().apply {
            arguments = Bundle().apply {
                putSerializable("", type)
            }
        }
    }
}

/** The amount page's alerts: one confirm button, or two with an [OnTwoButtonListener] (the buttons' words are fixed). */
@Suppress("UNUSED_PARAMETER")
private class CommonDialog(
    context: Context,
    message: String,
    confirmListener: OnConfirmListener? = null,
    okText: String? = null,
    cancelText: String? = null,
    buttonListener: OnTwoButtonListener? = null,
) {
    interface OnConfirmListener {
        fun onConfirm()
    }

    interface OnTwoButtonListener {
        fun onPositive()
        fun onNegative()
    }

    /**
     * Each callback is adapted to AlertDialogBuilder's listener type and stays null when the
     * matching listener was not given.
     */
    private val dialog = AlertDialogBuilder(
        context,
        message = message,
        listener = confirmListener?.let { listener -> object : AlertDialogBuilder.ConfirmDialogListener { override fun onConfirm() = listener.onConfirm() } },
        buttonListener = buttonListener?.let { listener ->
            object : AlertDialogBuilder.ButtonListener {
                override fun onPositive() = listener.onPositive()

                override fun onNegative() = listener.onNegative()
            }
        },
    )

    /**
     * These three members pass straight through to the built dialog.
     */
    fun setCancelable(cancelable: Boolean) = dialog.setCancelable(cancelable)

    fun setCanceledOnTouchOutside(cancel: Boolean) = dialog.setCanceledOnTouchOutside(cancel)

    fun show() = dialog.show()
}
