/*
 * Runs the identity-verification step and routes the user onward. onCreate reads the skip flag,
 * verification key and AccountAction from the intent, then fills and animates the views, wires the
 * buttons and subscribes to two EventBus streams. The verify and Kakao buttons open the next
 * authentication screens, carrying the key and the action. An AccountState event moves JOIN or
 * TRANSFER flows on to TermsAgreeActivity and closes this screen for any other action. An
 * AuthResultEvent brings this screen back with a new key and TRANSFER as the action.
 */
package com.zenvotor.mobile.ui.activity.login.sign

import base.BaseSimpleActivity
import constants.ChargeSource.AccountAction
import app.util.InputFilters
import app.util.TextUtil
import bus.EventBus
import io.reactivex.rxkotlin.subscribeBy
import app.ui.binding.VerificationBinding
import app.data.holder.AccountState
import event.AuthResultEvent
import dialog.AlertDialogBuilder
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.ApiConfig
import com.zenvotor.mobile.ui.activity.login.auth.KakaoAuthReadyActivity
import com.zenvotor.mobile.ui.activity.login.auth.UnifiedAuthListActivity
import com.zenvotor.mobile.ui.activity.webview.WebViewActivity

class UserVerificationActivity : BaseSimpleActivity<VerificationBinding>() {

    /**
     * readIntentExtras overwrites this with the intent's value, which is false when the extra is
     * missing, so the default true only survives without an intent.
     */
    private var showSkipButton = true
    /**
     * Set only when an earlier step supplied it; whether it is present decides which values
     * handleVerifyResult forwards.
     */
    private var verificationKey: String? = null
    private var authType: AccountAction? = null

    override fun getBindingInflater(): (LayoutInflater) -> VerificationBinding = VerificationBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before updateViews, which picks the title text and the skip button's visibility
        // from the values read here.
        readIntentExtras()
        updateViews()
        animateViews()
        setupClicks()
        subscribeEvents()
    }

    /**
     * 이벤트 구독
     */
    private fun subscribeEvents() {
        // Both subscriptions are registered with EventBus against this activity; errors on either
        // stream are only printed and leave the screen unchanged.
        EventBus.register(
            this,
            EventBus.observe(AccountState::class.java).subscribeBy(
                onError = { e ->
                    logAuthError(e)
                },
                onNext = { handleVerifyResult(it) }
            )
        )

        EventBus.register(
            this,
            EventBus.observe(AuthResultEvent::class.java).subscribeBy(
                onError = { e -> logEventError(e) },
                onNext = { handleCompleteResult(it) }
            )
        )
    }

    private fun logEventError(e: Throwable) {
        e.printStackTrace()
    }

    private fun handleCompleteResult(result: AuthResultEvent) {
        // FLAG_ACTIVITY_CLEAR_TOP removes the activities stacked above an existing instance of
        // this screen. The extras carry the skip flag as true, the result value as the new key and
        // TRANSFER as the action, for readIntentExtras to read.
        val intent = Intent(this, UserVerificationActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("", true)
            putExtra("", result.value)
            putExtra("", AccountAction.TRANSFER)
        }
        startActivity(intent)
    }

    private fun handleVerifyResult(result: AccountState) {
        when (result.action) {
            AccountAction.JOIN, AccountAction.TRANSFER -> {
                val intent = Intent(this, TermsAgreeActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    putExtra("", BaseSimpleActivity.Transition.DEFAULT)

                    val extras = hashMapOf<String, String?>()
                    // With a key, both the key and the phone number are forwarded, the phone
                    // number as empty text when null; without a key, only the token is forwarded.
                    verificationKey?.let {
                        extras[""] = it
                        extras[""] = result.phoneNumber ?: ""
                    } ?: run {
                        extras[""] = result.token
                    }

                    putExtra("", extras)
                }

                startActivity(intent)
            }
            else -> {
                // Any other action, including a null one, ends this screen.
                finish()
            }
        }
    }

    private fun logAuthError(e: Throwable) {
        e.printStackTrace()
    }

    private fun animateViews() {
        // Each view is animated to full opacity and zero horizontal offset. Start delays of 300,
        // 300, 400 and 500 ms bring in the header and title first, then the skip button, then the
        // footer.
        binding.header.animate().apply {
            startDelay = 300
            alpha(1f)
            translationX(0f)
            interpolator = AccelerateDecelerateInterpolator()
        }.start()

        binding.titleText.animate().apply {
            startDelay = 300
            alpha(1f)
            translationX(0f)
            interpolator = AccelerateDecelerateInterpolator()
        }.start()

        binding.skipButton.animate().apply {
            startDelay = 400
            alpha(1f)
            translationX(0f)
            interpolator = AccelerateDecelerateInterpolator()
        }.start()

        binding.footer.animate().apply {
            startDelay = 500
            alpha(1f)
            translationX(0f)
            interpolator = AccelerateDecelerateInterpolator()
        }.start()
    }

    /**
     * 인텐트가 넘어 왔으면 넘어온 값에 따른 처리
     */
    private fun readIntentExtras() {
        intent?.let {
            // 스킵 버튼
            showSkipButton = it.getBooleanExtra("", false)

            // 전달된 키가 있다면 저장
            it.getStringExtra("")?.let { key ->
                verificationKey = key
            }

            // 전달된 액션이 있다면 처리
            it.getSerializableExtra("")?.let { at ->
                authType = at as AccountAction
            }
        }
    }

    private fun setupClicks() {
        binding.verifyButton.setOnClickListener { onVerifyClick(it) }
        binding.kakaoButton.setOnClickListener { onKakaoClick(it) }
        binding.statePanel.closeButton.setOnClickListener { closeOnClick(it) }
    }

    /**
     * 카카오 버튼 이벤트
     */
    private fun onKakaoClick(view: View) {
        Intent(this, KakaoAuthReadyActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("", authType)
        }.also {
            startActivity(it)
        }
    }

    /**
     * 인증하기 버튼 이벤트
     */
    private fun onVerifyClick(view: View) {
        ApiConfig.run {
            // 안내가 필요하면 대화상자로 선택하게 함
            if (shouldShowNotice()) {
                AlertDialogBuilder(
                    this@UserVerificationActivity,
                    message = "",
                    buttonListener = DialogCallback(this@UserVerificationActivity)
                ).let {
                    if (!isFinishing) {
                        it.show()
                    }
                }
            } else {
                Intent(this@UserVerificationActivity, UnifiedAuthListActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    putExtra("", verificationKey)
                    putExtra("", authType)
                }.also {
                    startActivity(it)
                }
            }
        }
    }

    /**
     * 본인확인 화면을 닫음
     */
    private fun closeOnClick(view: View) {
        finish()
    }

    /**
     * Reads the activity's key and action when a button is clicked, not when the dialog is built.
     */
    class DialogCallback(private val activity: UserVerificationActivity) : AlertDialogBuilder.ButtonListener {
        override fun onPositive() {
            Intent(activity, UnifiedAuthListActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra("", activity.verificationKey)
                putExtra("", activity.authType)
            }.also {
                activity.startActivity(it)
            }
        }

        override fun onNegative() {
            Intent(activity, WebViewActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                // The page URL is the default server base plus query parameters: the common
                // parameter, the action code (empty when authType is null) and, only when a key
                // exists, the key.
                putExtra("", InputFilters.buildUrl(
                    ApiConfig.Server.DEFAULT.baseUrl() + "",
                    hashMapOf(
                        "" to InputFilters.commonParam(),
                        "" to (activity.authType?.code ?: "")
                    ).apply {
                        activity.verificationKey?.let { put("", it) }
                    }
                ))
                putExtra("", activity.authType)
            }.also {
                activity.startActivity(it)
            }
        }
    }

    private fun updateViews() {
        // The state panel starts with its loading view gone and its close button visible; that
        // button finishes the screen.
        binding.statePanel.loadingView.visibility = View.GONE
        binding.statePanel.closeButton.visibility = View.VISIBLE

        // 본인확인 문구 표시 동적 생성
        binding.titleText.text = TextUtil.fromHtml(
            getString(
                when (authType) {
                    // Only JOIN selects app_unified_auth_text_1; every other action, and a null
                    // one, gets app_unified_auth_text_3.
                    AccountAction.JOIN -> R.string.app_unified_auth_text_1
                    else -> R.string.app_unified_auth_text_3
                }
            )
        )

        // 나중에 하기 버튼 숨김 처리
        binding.skipButton.visibility = if (showSkipButton) View.VISIBLE else View.GONE
        binding.skipDivider.visibility = if (showSkipButton) View.VISIBLE else View.GONE
    }
}
