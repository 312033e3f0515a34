package app.dialog

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.data.holder.CodeLabel
import app.session.SessionManager
import app.ui.binding.GiftCouponBinding
import app.util.NumberUtil
import app.util.TextUtil
import bus.EventBus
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
        SessionManager.getCachedUser()?.let {
            val left = NumberUtil.formatLongWithComma(max(
                it.cashHoldLimitAmt - TextUtil.toLongOrZero(it.cashBal), 0L
            ))
            getBinding().cashAmountText.text = TextUtil.fromHtml(getString(R.string.can_gift_coupon, left))
            getBinding().holdLimitText.text = getString(R.string.cash_hold_limit, it.cashHoldLimitAmtTxt)
        }
    }

    private fun onGoToMain(@Suppress("UNUSED_PARAMETER") view: View) {
        val intent = Intent(context, MainActivity::class.java)
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
        EventBus.post(CodeLabel(R.id.navigation_wallet))
        dismiss()
    }

    private fun bindClicks() {
        getBinding().confirmButton.setOnClickListener(::onGoToMain)
        getBinding().closeButton.setOnClickListener(::onCloseClick)
    }

    private fun onCloseClick(@Suppress("UNUSED_PARAMETER") view: View) {
        dismiss()
    }

    override fun createBindingFactory(): (LayoutInflater, ViewGroup?, Boolean) -> GiftCouponBinding =
        GiftCouponBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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
    }
}
