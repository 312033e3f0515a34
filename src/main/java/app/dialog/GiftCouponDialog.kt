/*
 * Shows a bottom sheet telling the user how much more cash can still be received as gift coupons,
 * based on the session's cached user, with buttons to close it or return to the main screen. After
 * the view is created, it clears the container background, fills the amount and hold-limit texts,
 * and wires both buttons. The confirm path brings MainActivity to the front, posts a CodeLabel
 * event carrying the navigation_wallet id, and then closes the sheet.
 */
package app.dialog

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.data.holder.CodeLabel
import bus.EventBus as AppEventBus
import app.session.SessionManager
import app.ui.binding.GiftCouponBinding
import app.util.NumberUtil
import app.util.TextUtil
import com.zenvotor.mobile.ui.activity.charge.cachedUser
import com.zenvotor.mobile.ui.activity.charge.cashBalanceValue
import com.zenvotor.mobile.ui.activity.charge.cashHoldLimitAmountValue
import com.zenvotor.mobile.ui.activity.charge.cashHoldLimitTextValue
import com.zenvotor.mobile.R
import com.zenvotor.mobile.ui.activity.main.MainActivity
import kotlin.math.max

class GiftCouponDialog : BaseBottomSheetDialog<GiftCouponBinding>() {

    private fun bindCouponInfo() {
        view?.parent?.let {
            if (it is View) {
                it.setBackgroundColor(Color.TRANSPARENT)
            }
        }
        // With no cached user, both texts keep whatever the layout defines.
        SessionManager.cachedUser?.let {
            // The remaining amount is the hold limit minus the balance text read as a Long,
            // floored at zero. A limit of 500000 with balance "120000" gives 380000, and a balance
            // of 600000 gives 0 rather than a negative value.
            val left = max(
                it.cashHoldLimitAmountValue - it.cashBalanceValue.toLongOrZero(), 0L
            ).formatLongWithComma()
            binding.cashAmountText.text = getString(R.string.can_gift_coupon, left).fromHtml()
            binding.holdLimitText.text = getString(R.string.cash_hold_limit, it.cashHoldLimitTextValue)
        }
    }

    private fun onGoToMain(@Suppress("UNUSED_PARAMETER") view: View) {
        val intent = Intent(context, MainActivity::class.java)
        // Together these flags reuse an existing MainActivity and clear the activities above it,
        // instead of stacking a new copy on top.
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
        AppEventBus.post(CodeLabel(R.id.navigation_wallet))
        dismiss()
    }

    private fun bindClicks() {
        binding.confirmButton.setOnClickListener(::onGoToMain)
        binding.closeButton.setOnClickListener(::onCloseClick)
    }

    private fun onCloseClick(@Suppress("UNUSED_PARAMETER") view: View) {
        dismiss()
    }

    override fun createBindingFactory(): (LayoutInflater, ViewGroup?, Boolean) -> GiftCouponBinding =
        GiftCouponBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set here because setStyle only takes effect before the dialog itself is
        // created.
        setStyle(STYLE_NORMAL, R.style.DialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindCouponInfo()
        bindClicks()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        if (!manager.isStateSaved) super.show(manager, tag)
    }

    companion object Factory {
        fun create() = GiftCouponDialog()

        /** [create] under the names the charge screens call. */
        val newInstance get() = create()

        /**
         * Returns the companion object itself, so callers can write factory.create().
         */
        val factory get() = this

        fun newInstance() = create()
    }
}

private fun Long.formatLongWithComma() = NumberUtil.formatLongWithComma(this)

private fun String.fromHtml() = TextUtil.fromHtml(this)

private fun String?.toLongOrZero() = TextUtil.toLongOrZero(this)
