package com.zenvotor.mobile.ui.activity.more.info

import base.BaseActivity2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import app.session.SessionManager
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

    private fun handleState(state: DartDetailState) {
        when (state) {
            is DartDetailState.Loaded -> binding.apply {
                valueText.text = state.dart.title
                titleText.text = TextUtil.fromHtml(state.dart.content)
                subtitleText.text = DateUtil.convertDateFormat(
                    state.dart.regDate,
                    FaqScreen.decode(""),
                    AuthEvent.decode(""),
                )
            }

            is DartDetailState.Failed -> {
                val sessionManager = SessionManager
                if (sessionManager.authorized) {
                    sessionManager.authorized = false
                } else {
                    Toast.makeText(this, state.message, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    private fun loadDartFromIntent() {
        val sn = intent?.getStringExtra(FaqScreen.decode(""))
        if (sn != null) {
            viewModel.loadDart(applicationContext, sn)
        }
    }

    private fun showContent() = with(binding.includedActiveControls) {
        loadingView.visibility = View.GONE
        closeButton.visibility = View.VISIBLE
    }

    private fun setupBackButton() = with(binding.includedActiveControls) {
        closeButton.setOnClickListener {
            finish()
        }
    }
}
