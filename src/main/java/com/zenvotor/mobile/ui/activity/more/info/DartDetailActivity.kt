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
class DartDetailActivity : BaseActivity2<ItemSummaryBinding>() {

    override val viewModel: DartDetailViewModel by viewModels()

    override fun getViewBindingInflate(): (LayoutInflater) -> ItemSummaryBinding = ItemSummaryBinding::inflate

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

    private fun handleState(state: InfoTextDecoder) {
        when (state) {
            is InfoTextDecoder.Loaded -> binding.apply {
                valueView.text = state.dart.title
                titleView.text = TextUtil.fromHtml(state.dart.contentText)
                subtitleView.text = DateUtil.formatDate(
                    state.dart.regDate,
                    FaqScreen.decode(""),
                    AuthEvent.xorDecode(""),
                )
            }

            is InfoTextDecoder.Failed -> {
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
        if (sn != null) {
            viewModel.loadDart(applicationContext, sn)
        }
    }

    private fun showContent() = with(binding.includedBinding) {
        loadingView.visibility = View.GONE
        contentLayout.visibility = View.VISIBLE
    }

    private fun setupBackButton() = with(binding.includedBinding) {
        contentLayout.setOnClickListener {
            finish()
        }
    }
}
