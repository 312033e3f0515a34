package com.zenvotor.mobile.ui.activity.login

import base.BaseActivity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import list.AuthTypeAdapter
import app.session.SessionManager
import support.ValueTextDecoder
import app.ui.binding.ListBinding
import constant.Constants.AuthType
import com.zenvotor.mobile.ui.activity.login.sign.LoginSignListScreen
import popup.AlertDialogBuilder

class LoginAuthTypeSelectActivity : BaseActivity<LoginPresenter>(), LoginContract.View2 {

    override fun getBindingInflater(): (LayoutInflater) -> ListBinding {
        return ListBinding::inflate
    }
    
    private var selectedPosition = 0
    private var authHelper : ValueTextDecoder? = null
    
    private val authTypes = listOf(AuthType.c, AuthType.g, AuthType.e)

    override fun createPresenter(): LoginPresenter {
        return LoginPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setUpList()
        setUpCloseButton()
        onInitialized()
    }

    private fun onInitialized() {
    }

    private fun setUpCloseButton() {
        binding.imageView.setOnClickListener {
            finish()
        }
    }

    private fun setUpList() {
        binding.listView.also {
            val decode = AuthType.find(SessionManager.instance.cachedUser?.loginType ?: "")

            it.adapter = AuthTypeAdapter(it.context, authTypes, decode)
            it.setOnItemClickListener { p, v, position, id ->
                val type = authTypes[position]
                selectedPosition = position
                
                when (type) {
                    AuthType.g, AuthType.e -> {
                        presenter.login(applicationContext, type)
                    }
                    AuthType.c -> {
                        showAuthFlow()
                    }
                }
            }
        }
    }

    private fun showAuthFlow() {
        if (authHelper == null) {
            authHelper = ValueTextDecoder(this).also {
                it.setCallback(object : ValueTextDecoder.Callback {
                    override fun onError(errorCode: Int) {
                    }

                    override fun onFailed() {
                        val dialog = AlertDialogBuilder(
                            this@LoginAuthTypeSelectActivity, message = getString(2131886145),
                            listener = object : AlertDialogBuilder.ButtonListener {
                                override fun onConfirm() {
                                    
                                    // 재시도

                                    authHelper?.retry()
                                }

                                override fun onDismiss() {}
                            })
                        dialog.run {
                            setCancelable(false)
                            setCanceledOnTouchOutside(false)

                            if (!isFinishing) {
                                show()
                            }
                        }
                    }

                    override fun onCanceled() {
                        val dialog = AlertDialogBuilder(
                            this@LoginAuthTypeSelectActivity, message = getString(2131886463),
                            confirmListener = object : AlertDialogBuilder.ConfirmDialogListener {
                                override fun onOk() {
                                    this@LoginAuthTypeSelectActivity.authHelper = null
                                }
                            })
                        dialog.run {
                            setCancelable(false)
                            setCanceledOnTouchOutside(false)

                            if (!isFinishing) {
                                show()
                            }
                        }
                    }

                    override fun onAuthenticated() {
                        presenter.login(applicationContext, AuthType.c)
                    }

                })
            }
        }

        if (authHelper?.checkState() == ValueTextDecoder.State.READY) {
            authHelper?.start()
        }
    }

    override fun showError(message: String) {
        SessionManager.instance
            .run {
                if (authorized) {
                    authorized = false
                    return
                }
            }
        
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        
        if (1 == requestCode) {
            showAuthFlow()
        }
    }

    override fun onSuccess() {
        SessionManager.instance
            .run {
                if (authorized) {
                    authorized = false

                } else {
                    Toast.makeText(this@LoginAuthTypeSelectActivity, LoginSignListScreen.decode(""), Toast.LENGTH_LONG).show()
                }
            }

        finish()
    }
}
