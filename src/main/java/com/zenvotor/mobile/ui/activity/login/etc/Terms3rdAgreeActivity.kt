/*
 * Shows the third-party terms in one of two modes, chosen by a boolean intent extra. In agree-only
 * mode the effective date and back button are visible, the footer appears once terms load, and
 * back works; otherwise the footer and close button show and back is ignored. The terms are
 * requested in onCreate, arrive through showTerms, and are kept for the agree and next buttons,
 * which call presenter.agreeTerms. In agree-only mode hideTerms reloads the terms; otherwise it
 * closes the screen, and next outside that mode stores a postponement date and closes.
 */
package com.zenvotor.mobile.ui.activity.login.etc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import base.BaseActivity
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.SignOutReasonVO
import com.zenvotor.mobile.net.models.TermsVO
import constants.ChargeSource
import app.ui.binding.TextGridBinding
import app.data.holder.FlagMessage
import app.prefs.AppPrefs
import app.session.SessionManager
import app.util.DateUtil
import com.zenvotor.mobile.ui.activity.login.etc.Terms3rdAgreePresenter as ValueDecoder

class Terms3rdAgreeActivity :
    BaseActivity<TextGridBinding, ValueDecoder>(),
    LoginTermsScreen.LoginTermsCallback {

    /**
     * Read once on first use; a missing extra counts as false, the normal mode.
     */
    private val agreeOnlyFlag: Boolean by lazy {
        intent.getBooleanExtra(
            SignOutReasonVO.decodeString(""),
            false
        )
    }

    /**
     * Stays null until showTerms runs, so agree or next taps before the terms load do nothing.
     */
    private var terms: TermsVO? = null
    private val isAgreeOnlyMode: Boolean
        get() = agreeOnlyFlag

    override fun getBindingInflater(): (LayoutInflater) -> TextGridBinding =
        TextGridBinding::inflate

    override fun createPresenter() =
        ValueDecoder()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(
            savedInstanceState
        )
        setupViews()
        bindClickListeners()
    }

    private fun setupViews() {
        with(binding) {
            firstValue.isVisible =
                isAgreeOnlyMode
            footerLayout.isVisible =
                !isAgreeOnlyMode
            includedBar.backButton.isVisible =
                isAgreeOnlyMode
            includedBar.closeButton.isVisible =
                !isAgreeOnlyMode
        }
        // The result comes back through showTerms, or through showTermsTitle, showTermsError or
        // hideTerms.
        presenter.loadTerms(
            applicationContext,
            ChargeSource.TermsType.THIRD_PARTY.code
        )
    }

    private fun bindClickListeners() {
        with(binding) {
            firstLabel.setOnClickListener(::onAgreeClick)
            secondLabel.setOnClickListener(::onNextClick)
            includedBar.backButton.setOnClickListener(::onCloseClick)
            includedBar.closeButton.setOnClickListener(::onCloseTopClick)
        }
    }

    private fun onCloseTopClick(
        view: View
    ) {
        finish()
    }

    private fun onCloseClick(
        view: View
    ) {
        finish()
    }

    private fun onAgreeClick(
        view: View
    ) {
        // Agreeing from the first label passes a decoded value as the last argument; missing flag
        // or sequence fields are sent as empty strings.
        terms?.let {
            presenter.agreeTerms(
                applicationContext,
                it.stplatFlag ?: "",
                it.stplatSeqText ?: "",
                SignOutReasonVO.decodeString("")
            )
        }
    }

    private fun onNextClick(
        view: View
    ) {
        // In agree-only mode next also agrees, but passes an empty last argument and does not
        // close the screen; closing or reloading is left to hideTerms.
        if (isAgreeOnlyMode) {
            terms?.let {
                presenter.agreeTerms(
                    applicationContext,
                    it.stplatFlag ?: "",
                    it.stplatSeqText ?: "",
                    ""
                )
            }
            return
        }
        // Outside agree-only mode next stores a postponement date built the same way as on the
        // password screen, shifted by 30 in the second offset argument, then closes.
        AppPrefs.setTermsAgreeYn(
            DateUtil.shiftDate(
                DateUtil.formatNow(
                    SignOutReasonVO.decodeString("")
                ),
                0,
                30,
                0,
                0,
                0,
                FlagMessage.decode("")
            )
        )
        finish()
    }

    override fun showTerms(o: TermsVO) {
        val ui = binding
        if (isAgreeOnlyMode) {
            // Each label is shown only when stplatAgreYn equals its comparison value: the empty
            // string for the first, a decoded string for the second.
            ui.footerLayout.isVisible = true
            ui.firstLabel.isVisible =
                o.stplatAgreYn == ""
            ui.secondLabel.isVisible =
                o.stplatAgreYn ==
                SignOutReasonVO.decodeString(
                    ""
                )
        }
        // A missing effective date is passed to the converter as an empty string.
        ui.secondValue.text = o.content
        ui.firstValue.text =
            getString(
                R.string.terms_effective_date,
                DateUtil
                    .convertDateFormat(
                        o.enfoDate ?: "",
                        FlagMessage.decode(""),
                        SignOutReasonVO.decodeString("")
                    )
            )
        // Stored last, so taps always act on the terms currently on screen.
        terms = o
    }

    /**
     * A set authorized flag swallows this one message and is cleared.
     */
    override fun showTermsTitle(s: String) {
        if (SessionManager.authorized) {
            SessionManager.authorized = false
            return
        }
        Toast
            .makeText(
                this,
                s,
                Toast.LENGTH_LONG
            )
            .show()
    }

    override fun showTermsError(s: String) {
        if (SessionManager.authorized) {
            SessionManager.authorized = false
            return
        }
        Toast.makeText(
            this,
            s,
            Toast.LENGTH_LONG
        )
            .show()
    }

    /**
     * In agree-only mode the terms are reloaded so the labels reflect the new agreement state,
     * with a short toast unless the authorized flag swallows it.
     */
    override fun hideTerms() {
        if (isAgreeOnlyMode) {
            if (SessionManager.authorized) {
                SessionManager.authorized = false
            } else {
                Toast
                    .makeText(
                        this,
                        FlagMessage.decode(""),
                        Toast.LENGTH_SHORT
                    )
                    .show()
            }
            presenter.loadTerms(
                applicationContext,
                ChargeSource.TermsType.THIRD_PARTY.code
            )
            return
        }
        finish()
    }

    /**
     * Outside agree-only mode back is ignored, leaving next or close as the only ways out.
     */
    override fun onBackPressed() {
        if (isAgreeOnlyMode) {
            super.onBackPressed()
        }
    }
}

// The names this screen gives the terms' fields and the date until which the consent prompt stays hidden.
private val TermsVO.stplatSeqText get() = stplatSeq
private val TermsVO.content get() = cont
private fun AppPrefs.setTermsAgreeYn(limit: String) {
    terms3rdAgreeLimit = limit
}
