/*
 * Lets the user pick how to authenticate from a fixed list of biometric, PIN and identity options,
 * and reports the choice through LoginPresenter. PIN and identity go to the presenter as soon as
 * they are tapped. Biometric first runs the authentication helper and calls the presenter only
 * from its onAuthenticated callback. The presenter answers through showError or onSuccess. Both
 * check the session's authorized flag: when it is set, they clear it and skip the toast. A
 * successful update always closes the screen.
 */
package com.zenvotor.mobile.ui.activity.login

import base.BaseActivity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import adapter.SingleChoiceAdapter as AuthTypeAdapter
import app.session.SessionManager
import biometric.AuthHelper as ValueTextDecoder
import app.ui.binding.ListBinding
import constant.Constants.AuthType
import com.zenvotor.mobile.R
import com.zenvotor.mobile.ui.activity.login.sign.LoginSignListScreen
import dialog.AlertDialogBuilder
import com.zenvotor.mobile.net.models.UserVO

class LoginAuthTypeSelectActivity : BaseActivity<ListBinding, LoginPresenter>(), LoginContract.View2 {

    override fun getBindingInflater(): (LayoutInflater) -> ListBinding {
        return ListBinding::inflate
    }
    
    private var selectedPosition = 0
    /**
     * The helper is built on the first biometric attempt and then reused, so retries keep the same
     * callback. It is cleared after a cancellation, so the next tap builds a new one.
     */
    private var authHelper : ValueTextDecoder? = null
    
    /**
     * Order matters: the list's click position indexes straight into this list, so the adapter is
     * given this same list.
     */
    private val authTypes = listOf(AuthType.BIOMETRIC, AuthType.PIN, AuthType.IDENTITY)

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
            // Resolves the cached user's login type, or an empty name when no user is cached, and
            // passes it to the adapter along with the options.
            val decode = AuthType.find(SessionManager.instance.cachedUser?.loginType ?: "")

            it.adapter = AuthTypeAdapter(it.context, authTypes, decode)
            it.setOnItemClickListener { p, v, position, id ->
                val type = authTypes[position]
                selectedPosition = position
                
                when (type) {
                    AuthType.PIN, AuthType.IDENTITY -> {
                        presenter.login(applicationContext, type)
                    }
                    AuthType.BIOMETRIC -> {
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
                            this@LoginAuthTypeSelectActivity, message = getString(R.string.login_auth_failed_message),
                            buttonListener = object : AlertDialogBuilder.ButtonListener {
                                override fun onPositive() {
                                    
                                    // 재시도

                                    authHelper?.retry()
                                }

                                override fun onNegative() {}
                            })
                        dialog.run {
                            setCancelable(false)
                            setCanceledOnTouchOutside(false)

                            // The dialog is skipped if the activity is already finishing, so no
                            // window is attached to an activity on its way out.
                            if (!isFinishing) {
                                show()
                            }
                        }
                    }

                    override fun onCanceled() {
                        val dialog = AlertDialogBuilder(
                            this@LoginAuthTypeSelectActivity, message = getString(R.string.login_auth_canceled_message),
                            confirmListener = object : AlertDialogBuilder.ConfirmDialogListener {
                                override fun onConfirm() {
                                    // Dropping the helper means the next biometric tap creates and
                                    // configures a fresh one.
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
                        presenter.login(applicationContext, AuthType.BIOMETRIC)
                    }

                })
            }
        }

        // Authentication starts only when the helper reports READY; in any other state the tap
        // does nothing here.
        if (authHelper?.checkState() == ValueTextDecoder.State.READY) {
            authHelper?.start()
        }
    }

    override fun showError(message: String) {
        SessionManager.instance
            .run {
                // The return inside the inline run exits showError, so the flag is reset and the
                // toast is skipped this one time.
                if (authorized) {
                    authorized = false
                    return
                }
            }
        
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        
        // When request code 1 comes back, the biometric flow is offered again.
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

        // This runs in both branches, so the screen closes on every successful update.
        finish()
    }
}

private val SessionManager.cachedUser: UserVO? get() = getCachedUser()
