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
import app.util.TextUtil
import com.jakewharton.rxbinding4.widget.textChanges
import constants.ChargeSource.AccountAction
import dialog.AlertDialogBuilder
import io.reactivex.rxjava3.core.Observable
import strings.StringDecoder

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
        hideBarProgress()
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
            binding.firstInput, binding.secondInput, binding.thirdInput -> {
                editText.hint = if (focus) editText.tag?.toString() ?: "" else ""
            }
        }
        updateEndIcon(view)
    }

    /**
     * 모든 입력값이 유효할 때만 확인 버튼 활성화
     */
    private fun updateSubmitButton() {
        binding.footerLayout.isEnabled = binding.firstInput.text.toString().isNotEmpty()
                && binding.secondInput.text.toString().isNotEmpty()
                && TextUtil.isValidMobileNumber(binding.thirdInput.text.toString())
    }

    /**
     * 포커스가 있고 입력값이 있을 때만 해당 입력항목의 끝 아이콘 표시
     */
    private fun updateEndIcon(view: View?) {
        val editText = view as? EditText ?: return
        val layout = when (editText) {
            binding.firstInput -> binding.firstLayout
            binding.secondInput -> binding.secondLayout
            binding.thirdInput -> binding.thirdLayout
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
                binding.firstInput.textChanges().toIdEditText { getIdField() },
                binding.secondInput.textChanges().toPasswordEditText { getPasswordField() },
                binding.thirdInput.textChanges().toPhoneEditText { getPhoneField() }
            ).subscribe(
                { editText -> editText.onTextFieldReady() },
                { error -> error.printStackTrace() }
            )
        )
    }

    private fun CharSequence.getIdField() = binding.firstInput

    private fun CharSequence.getPasswordField() = binding.secondInput

    private fun CharSequence.getPhoneField() = binding.thirdInput

    private fun Observable<CharSequence>.toIdEditText(transform: CharSequence.() -> TextInputEditText) = map { it.transform() }

    private fun Observable<CharSequence>.toPasswordEditText(transform: CharSequence.() -> TextInputEditText) = map { it.transform() }

    private fun Observable<CharSequence>.toPhoneEditText(transform: CharSequence.() -> TextInputEditText) = map { it.transform() }

    private fun TextInputEditText?.onTextFieldReady() {
        this ?: return
        updateEndIcon(this)
        updateSubmitButton()
    }

    private fun setupListeners() {
        binding.firstInput.apply {
            this.onFocusChangeListener = this@KakaoAuthReadyActivity
            requestFocus()
        }

        binding.secondInput.onFocusChangeListener = this
        binding.thirdInput.onFocusChangeListener = this

        binding.footerLayout.setOnClickListener {
            viewModel.requestLogin(
                applicationContext,
                binding.thirdInput.text.toString(),
                binding.secondInput.text.toString(),
                binding.firstInput.text.toString()
            )
        }

        binding.includedBar.closeButton.setOnClickListener {
            finish()
        }
    }

    private fun hideBarProgress() {
        binding.includedBar.loadingView.visibility = View.GONE
        binding.includedBar.closeButton.visibility = View.VISIBLE
    }

    private fun observeViewModel() {
        viewModel.state.observe(this, Observer { state ->
            when (state) {
                is AuthEvent.KakaoLogin -> {
                    startActivity(
                        Intent(this, KakaoAuthConfirmActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP

                            putExtra(StringDecoder.decode(""), state.auth.txId)
                            putExtra(LoginContract.decode(""), state.auth.traceNo)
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
