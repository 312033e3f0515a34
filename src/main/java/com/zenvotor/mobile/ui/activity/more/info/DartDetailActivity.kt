/*
 * Shows one disclosure's title, HTML content and registration date, loaded by the view model from
 * a serial number passed in the launching intent. onCreate subscribes to the view model's state
 * before asking for the load, so the Loaded or Failed result reaches handleState. The content area
 * is made visible right away, and the close button finishes the screen. A failure either clears
 * the session's authorized flag or shows its message as a toast, never both.
 */
package com.zenvotor.mobile.ui.activity.more.info

import base.BaseActivity2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import app.session.SessionManager
import app.ui.binding.IncludedBinding
import app.ui.binding.ItemSummaryBinding
import app.util.DateUtil
import app.util.TextUtil
import com.zenvotor.mobile.ui.activity.login.auth.AuthEvent

/**
 * 항목의 제목, 내용, 등록일을 보여주는 상세 화면
 */
class DartDetailActivity : BaseActivity2<ItemSummaryBinding, DartDetailViewModel>() {

    override val viewModel: DartDetailViewModel by viewModels()

    override fun getBindingInflater(): (LayoutInflater) -> ItemSummaryBinding = ItemSummaryBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeState()
        loadDartFromIntent()
        showContent()
        setupBackButton()
    }

    private fun observeState() {
        viewModel.state.observe(this) { handleState(it) }
    }

    /**
     * Loaded fills the text views. Failed shows a toast only when the session flag is clear;
     * otherwise it clears the flag instead, so a second failure in a row is shown.
     */
    private fun handleState(state: DartDetailState) {
        when (state) {
            is DartDetailState.Loaded -> binding.apply {
                valueView.text = state.dart.title
                // The content is HTML, so it goes through TextUtil.fromHtml rather than being set
                // as plain text. Through the aliases below, the title lands in valueText and the
                // content in titleText.
                titleView.text = TextUtil.fromHtml(state.dart.contentText)
                subtitleView.text = DateUtil.formatDate(
                    state.dart.regDate,
                    FaqScreen.decode(""),
                    AuthEvent.decode(""),
                )
            }

            is DartDetailState.Failed -> {
                val sessionManager = SessionManager
                if (sessionManager.isAuthorized()) {
                    sessionManager.setAuthorized(false)
                } else {
                    Toast.makeText(this, state.message, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    private fun loadDartFromIntent() {
        val sn = intent?.getStringExtra(FaqScreen.decode(""))
        // Without the extra no load is requested, so the text views stay as the layout left them.
        if (sn != null) {
            viewModel.loadDart(applicationContext, sn)
        }
    }

    private fun showContent() = with(binding.includedBinding) {
        loadingView.visibility = View.GONE
        contentLayout.visibility = View.VISIBLE
    }

    /**
     * The view aliased as contentLayout is the included close button, so tapping it finishes the
     * activity.
     */
    private fun setupBackButton() = with(binding.includedBinding) {
        contentLayout.setOnClickListener {
            finish()
        }
    }
}

// The disclosure's views in the shared summary layout, under the names this screen reads
private val ItemSummaryBinding.valueView get() = valueText
private val ItemSummaryBinding.titleView get() = titleText
private val ItemSummaryBinding.subtitleView get() = subtitleText
private val ItemSummaryBinding.includedBinding: IncludedBinding get() = includedActiveControls
private val IncludedBinding.contentLayout get() = closeButton

// The flag SessionManager keeps when it has already answered a result itself: the next message is skipped once.
private fun SessionManager.isAuthorized() = authorized

private fun SessionManager.setAuthorized(authorized: Boolean) {
    this.authorized = authorized
}
