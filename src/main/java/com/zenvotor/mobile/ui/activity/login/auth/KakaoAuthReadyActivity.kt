package com.zenvotor.mobile.ui.activity.login.auth

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import base.BaseActivity2
import com.zenvotor.mobile.ui.activity.login.LoginContract
import com.google.android.material.textfield.TextInputEditText
import app.ui.binding.FormBinding
import dialog.AlertDialogBuilder
import strings.StringDecoder
import io.reactivex.rxjava3.core.Observable
import constants.ChargeSource.AccountAction
import app.util.TextUtil
import com.jakewharton.rxbinding4.widget.textChanges
import app.ui.binding.IncludedBinding
import com.zenvotor.mobile.net.models.KakaoAuthVO

class KakaoAuthReadyActivity : BaseActivity2<FormBinding, KakaoAuthViewModel>(), View.OnFocusChangeListener {

    override val viewModel: KakaoAuthViewModel by viewModels()

    private val authArgs: AccountAction? by lazy {
        intent?.getSerializableExtra(LoginContract.decode("")) as? AccountAction
    }

    override fun getBindingInflater(): (LayoutInflater) -> FormBinding = FormBinding::inflate

    /**
     * 생명주기 : 최초 생성 시
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeViewModel()
        hideProgress()
        setupListeners()
        setupInputValidation()
    }

    /**
     * OnFocusChangeListener@onFocusChange 구현
     *
     * 입력항목 포커스 시 힌트 및 끝 아이콘 표시 처리
     */
    override fun onFocusChange(view: View?, focus: Boolean) {
        val editText = view as? EditText ?: return
        when (editText) {
            binding.idInput, binding.passwordInput, binding.phoneInput -> {
                editText.hint = if (focus) editText.tag?.toString() ?: "" else ""
            }
        }
        updateEndIcon(view)
    }

    /**
     * 모든 입력값이 유효할 때만 확인 버튼 활성화
     */
    private fun updateSubmitButton() {
        binding.submitButton.isEnabled = binding.idInput.text.toString().isNotEmpty()
                && binding.passwordInput.text.toString().isNotEmpty()
                && binding.phoneInput.text.toString().isValidMobileNumber()
    }

    /**
     * 포커스가 있고 입력값이 있을 때만 해당 입력항목의 끝 아이콘 표시
     */
    private fun updateEndIcon(view: View?) {
        val editText = view as? EditText ?: return
        val layout = when (editText) {
            binding.idInput -> binding.idLayout
            binding.passwordInput -> binding.passwordLayout
            binding.phoneInput -> binding.phoneLayout
            else -> null
        }
        layout?.apply {
            isEndIconVisible = (editText.hasFocus() && editText.text.toString().isNotEmpty())
        }
    }

    /**
     * 입력 변경 시 변경된 입력항목의 아이콘과 확인 버튼 상태 갱신
     */
    private fun setupInputValidation() {
        disposables.add(
            Observable.merge(
                RxViews.textChanges(binding.idInput).toIdEditText { getIdField() },
                RxViews.textChanges(binding.passwordInput).toPasswordEditText { getPasswordField() },
                RxViews.textChanges(binding.phoneInput).toPhoneEditText { getPhoneField() }
            ).subscribe(
                { editText -> editText.onTextFieldReady() },
                { error -> error.printStackTrace() }
            )
        )
    }

    private fun CharSequence.getIdField() = binding.idInput

    private fun CharSequence.getPasswordField() = binding.passwordInput

    private fun CharSequence.getPhoneField() = binding.phoneInput

    private fun Observable<CharSequence>.toIdEditText(transform: CharSequence.() -> TextInputEditText) = map { it.transform() }

    private fun Observable<CharSequence>.toPasswordEditText(transform: CharSequence.() -> TextInputEditText) = map { it.transform() }

    private fun Observable<CharSequence>.toPhoneEditText(transform: CharSequence.() -> TextInputEditText) = map { it.transform() }

    private fun TextInputEditText?.onTextFieldReady() {
        this ?: return
        updateEndIcon(this)
        updateSubmitButton()
    }

    private fun setupListeners() {
        binding.idInput.apply {
            this.onFocusChangeListener = this@KakaoAuthReadyActivity
            requestFocus()
        }

        binding.passwordInput.onFocusChangeListener = this
        binding.phoneInput.onFocusChangeListener = this

        binding.submitButton.setOnClickListener {
            viewModel.requestLogin(
                applicationContext,
                binding.phoneInput.text.toString(),
                binding.passwordInput.text.toString(),
                binding.idInput.text.toString()
            )
        }

        binding.closeButton.closeView.setOnClickListener {
            finish()
        }
    }

    override fun hideProgress() {
        binding.closeButton.progress.visibility = View.GONE
        binding.closeButton.closeView.visibility = View.VISIBLE
    }

    private fun observeViewModel() {
        viewModel.state.observe(this, Observer { state ->
            when (state) {
                is AuthEvent.KakaoLogin -> {
                    startActivity(
                        Intent(this, KakaoAuthConfirmActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP

                            putExtra(StringDecoder.decode(""), state.auth.token)
                            putExtra(LoginContract.decode(""), state.auth.authCode)
                            putExtra(StringDecoder.decode(""), authArgs)
                        }
                    )
                    finish()
                }
                is AuthEvent.Warning -> {
                    AlertDialogBuilder(
                        context = this,
                        message = state.message,
                        listener = object : AlertDialogBuilder.ConfirmDialogListener {
                            override fun onConfirm() {
                            }
                        }
                    ).apply {
                        val activity = this@KakaoAuthReadyActivity
                        if (!activity.isFinishing) show()
                    }
                }
                else -> {
                }
            }
        })
    }
}

// The names this screen gives the form's views, its toolbar's, the certificate request's answer, and two helpers.
private val FormBinding.idInput get() = firstInput
private val FormBinding.passwordInput get() = secondInput
private val FormBinding.phoneInput get() = thirdInput
private val FormBinding.idLayout get() = firstLayout
private val FormBinding.passwordLayout get() = secondLayout
private val FormBinding.phoneLayout get() = thirdLayout
private val FormBinding.submitButton get() = footerLayout
private val FormBinding.closeButton get() = includedBar
private val IncludedBinding.closeView get() = closeButton
private val IncludedBinding.progress get() = loadingView
private val KakaoAuthVO.token get() = txId
private val KakaoAuthVO.authCode get() = traceNo
private fun String.isValidMobileNumber() = TextUtil.isValidMobileNumber(this)

private object RxViews {
    fun textChanges(view: android.widget.TextView) = view.textChanges()
}
