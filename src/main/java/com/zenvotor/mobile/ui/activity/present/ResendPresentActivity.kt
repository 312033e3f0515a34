/*
 * Shows one sent present, with its title, totals and per-card rows, and offers two ways to send it
 * again. ResendPresentPresenter loads the data and pushes it back through the view methods.
 * showGifts stores the list in gifts, which the inner adapter reads directly. showGiftTitle keeps
 * the product code that the mobile resend screen is given.
 */
package com.zenvotor.mobile.ui.activity.present

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.data.holder.XorStringDecoderH
import app.session.SessionManager
import app.ui.binding.ItemDetailBinding
import app.ui.binding.ResendPresentBinding
import base.BaseActivity
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.ExchangeInfoVO
import com.zenvotor.mobile.net.models.SendGiftVO
import dialog.AlertDialogBuilder
import strings.StringDecoder

/**
 * 보낸 선물 한 건: 상품권과 받는 사람, 같은 번호로 다시 보내기 또는 다른 휴대폰 번호로 보내기 ([ResendMobileActivity])
 */
class ResendPresentActivity : BaseActivity<ResendPresentBinding, ResendPresentPresenter>(), PresentListScreen.PresentListView {

    /**
     * Read lazily from the launching intent on first use; a missing extra does not throw.
     */
    private val saleReqSeq: String by lazy { intent.getStringExtra(XorStringDecoderH.decode("")).orEmpty() }
    private var productCode = ""
    private var gifts: List<SendGiftVO> = emptyList()
    /**
     * The adapter reads the activity's gifts field, so replacing that field and notifying is how
     * rows change.
     */
    private val adapter = GiftAdapter()

    override fun getBindingInflater(): (LayoutInflater) -> ResendPresentBinding = ResendPresentBinding::inflate

    override fun createPresenter() = ResendPresentPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.includedBinding.titleText.text = getString(R.string.present_resend_title)
        binding.includedBinding.backButton.setOnClickListener { finish() }
        binding.itemList.adapter = adapter
        binding.resendButton.setOnClickListener { presenter.resend(applicationContext, saleReqSeq) }
        binding.mobileButton.setOnClickListener { openResendMobile() }
        // Both buttons start disabled until the presenter delivers a non-empty gift list.
        showGifts(emptyList())
        presenter.loadGifts(applicationContext, saleReqSeq)
    }

    private fun openResendMobile() {
        // The number to resend to is taken from the first gift; with no gifts, nothing opens.
        val phone = gifts.firstOrNull()?.recipientPhone ?: return
        startActivity(Intent(this, ResendMobileActivity::class.java).apply {
            // SINGLE_TOP reuses the resend screen if it is already on top instead of stacking
            // another.
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra(ExchangeInfoVO.decodeString(""), productCode)
            putExtra(StringDecoder.decode(""), phone)
            putExtra(ExchangeInfoVO.decodeString(""), ArrayList(gifts))
        })
    }

    override fun showGifts(gifts: List<SendGiftVO>) {
        this.gifts = gifts
        // The whole list is replaced at once, so every row is redrawn.
        adapter.notifyDataSetChanged()
        binding.resendButton.isEnabled = gifts.isNotEmpty()
        binding.mobileButton.isEnabled = gifts.isNotEmpty()
    }

    override fun showGiftTitle(message: String) {
        // The presenter passes the product code here, so it is kept for openResendMobile as well
        // as shown.
        productCode = message
        binding.titleText.text = getString(R.string.present_gift_title, message)
    }

    override fun showGiftDetail(message: String, detail: String) {
        binding.detailText.text = getString(R.string.present_gift_detail, message, detail)
    }

    override fun showGiftMessage(message: String) {
        AlertDialogBuilder(this, message = message).let {
            // The dialog is shown only while the activity is not finishing, so a reply arriving
            // during close does not show it.
            if (!isFinishing) it.show()
        }
    }

    override fun showGiftError(message: String) {
        if (SessionManager.authorized) {
            SessionManager.authorized = false
        } else {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
    }

    /** One gift card: its PIN, receiver, result and how often it was sent. */
    inner class GiftAdapter : RecyclerView.Adapter<GiftAdapter.GiftViewHolder>() {

        /**
         * Holds the row's binding so onBindViewHolder can set its text views directly.
         */
        inner class GiftViewHolder(val binding: ItemDetailBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            GiftViewHolder(ItemDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = gifts.size

        /**
         * The fields go into the row's views: phone, PIN, receive result, and the send count
         * formatted through present_send_count.
         */
        override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
            val gift = gifts[position]
            holder.binding.holder4.text = gift.recipientPhone
            holder.binding.holder1.text = gift.pinNumber
            holder.binding.holder5.text = gift.receiveResult
            holder.binding.holder6.text = getString(R.string.present_send_count, gift.sendCount)
        }
    }
}
