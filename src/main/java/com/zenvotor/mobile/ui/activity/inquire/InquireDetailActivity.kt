/*
 * Shows one inquiry, loaded by the code passed in the launching intent. onCreate asks the
 * presenter to fetch it, and the presenter answers through showInquire or showError. bindInquire
 * fills the category, a coloured status, the question date and text, an optional file name, and
 * the answer block only for answered inquiries. Errors appear as toasts unless the SessionManager
 * flag says to skip one.
 */
package com.zenvotor.mobile.ui.activity.inquire

import text.TextFormatter
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import base.BaseActivity
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.ExchangeCashBackVO
import com.zenvotor.mobile.net.models.InquireVO
import com.zenvotor.mobile.ui.activity.charge.ChargeContract
import constants.ChargeSource
import app.ui.binding.ActivityInquireDetailBinding
import app.session.SessionManager
import app.util.DateUtil

class InquireDetailActivity : BaseActivity<ActivityInquireDetailBinding, InquirePresenter>(), InquireContract.View2 {
    override fun getBindingInflater(): (LayoutInflater) -> ActivityInquireDetailBinding = ActivityInquireDetailBinding::inflate

    override fun createPresenter() = InquirePresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        loadInquireDetail()
        setupTitle()
        setupBackButton()
    }

    private fun loadInquireDetail() {
        // If the intent has no such extra, no request is sent and the views keep their layout
        // defaults.
        intent?.getStringExtra(ChargeContract.decode(""))?.let { inquireCode ->
            presenter.submit(applicationContext, inquireCode)
        }
    }

    private fun setupTitle() {
        binding.toolbar.titleText.text = getString(R.string.inquire_detail_title)
    }

    private fun setupBackButton() {
        binding.toolbar.backButton.setOnClickListener {
            finish()
        }
    }

    override fun showInquire(vo: InquireVO?) {
        bindInquire(vo)
    }

    private fun bindInquire(vo: InquireVO?) {
        // A null result leaves the views as they are rather than clearing them.
        vo ?: return

        binding.categoryText.text = vo.categoryFullName
        binding.statusText.apply {
            text = ChargeSource.QnaStatus.labelOf(vo.qnaStatusValue)
            // Answered status gets one colour string and every other status gets the other;
            // Color.parseColor throws IllegalArgumentException on an invalid colour string.
            setTextColor(
                Color.parseColor(
                    if (vo.qnaStatusValue == ChargeSource.QnaStatus.ANSWERED.code) ChargeContract.decode("")
                    else ExchangeCashBackVO.decode("")
                )
            )
        }
        // Uses the modified time when it is non-empty and otherwise falls back to the registered
        // time.
        binding.questionDateText.text = DateUtil.formatDate(vo.questionModifiedTimeValue.let { item ->
            if (item.isEmpty()) {
                return@let vo.questionRegisteredTimeValue
            }
            return@let item
        }, output = ChargeContract.decode(""))
        binding.questionText.text = TextFormatter.format(vo.questionText)
        binding.fileNameText.apply {
            visibility = if (vo.fileName.isNotEmpty()) View.VISIBLE else View.GONE
        }
        binding.fileNameText.text = vo.fileName
        binding.answerLayout.apply {
            // Answer date and text are written only when the inquiry is answered; otherwise the
            // layout is hidden and keeps any earlier text.
            visibility =
                if (vo.qnaStatusValue == ChargeSource.QnaStatus.ANSWERED.code) {
                    binding.answerDateText.text = DateUtil.formatDate(vo.answerModifiedTime.let { item ->
                        if (item.isEmpty()) {
                            return@let vo.answerRegisteredTime
                        }
                        return@let item
                    }, output = ChargeContract.decode(""))
                    binding.answerText.text = vo.answer
                    View.VISIBLE
                } else View.GONE
        }
    }

    override fun showError(message: String) {
        // The flag is used up: one skipped error resets it to false, so the next error shows
        // again.
        if (SessionManager.suppressError) {
            SessionManager.suppressError = false
            return
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }
}

// The flag SessionManager keeps when it has already answered a result itself: the next error is skipped once.
private var SessionManager.suppressError: Boolean
    get() = authorized
    set(value) {
        // The property is backed by authorized, so clearing the skip flag also clears authorized.
        authorized = value
    }
