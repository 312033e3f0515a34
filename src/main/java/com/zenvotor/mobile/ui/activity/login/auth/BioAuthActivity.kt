package com.zenvotor.mobile.ui.activity.login.auth

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import app.util.Logger
import base.BaseActivity
import base.BaseSimpleActivity
import biometric.AuthHelper
import codec.TextDecoder
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.ApiConfig
import com.zenvotor.mobile.net.models.AccountInfo
import com.zenvotor.mobile.net.models.BoardVO
import com.zenvotor.mobile.net.models.Category
import com.zenvotor.mobile.net.models.EventVO
import com.zenvotor.mobile.net.models.PresentResultVO
import com.zenvotor.mobile.net.models.UploadVO
import com.zenvotor.mobile.net.models.UserVO
import com.zenvotor.mobile.net.models.VerifyVO
import com.zenvotor.mobile.ui.activity.etc.SelectAccountActivity
import com.zenvotor.mobile.ui.activity.main.MainActivity
import com.zenvotor.mobile.ui.activity.more.user.UserTextDecoder
import app.ui.binding.ItemImageTextBinding
import app.data.holder.KeyDecoder
import bus.EventBus
import constant.Constants.AuthType
import constants.ChargeSource
import dialog.AlertDialogBuilder
import event.CloseEvent
import event.IdentityAuthEvent
import event.ValueDecoder
import event.VerifyEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import app.dialog.SingleChoiceDialog
import app.prefs.AppPrefs
import app.session.SessionManager

class BioAuthActivity : BaseActivity<ItemImageTextBinding, AuthContract.Presenter>(), AuthContract.View {

    private var mode: ChargeSource.AuthMode = ChargeSource.AuthMode.PASSWORD

    private var target: AuthType? = null

    private var authHelper: AuthHelper? = null

    companion object {
        private fun setupAuthHelper(activity: BioAuthActivity) {
            if(activity.authHelper == null) {
                activity.authHelper = AuthHelper(activity).apply {
                    this.setCallback(object : AuthHelper.Callback {
                        override fun onTick(secTime: Int) {
                            // Nothing...
                        }

                        override fun onLocked() {
                            AlertDialogBuilder(
                                activity,
                                message = activity.getString(R.string.auth_locked_message),
                                listener = object : AlertDialogBuilder.ConfirmDialogListener {
                                    override fun onConfirm() {
                                        val intent = Intent(
                                            activity,
                                            PasswordAuthActivity::class.java
                                        ).apply {
                                            this.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                                            this.putExtra("", BaseSimpleActivity.Transition.SLIDE)
                                            this.putExtra(KeyDecoder.decode(""), getMode(activity))
                                            this.putExtra(PresentResultVO.decodeText(""), getTarget(activity))
                                        }

                                        activity.startActivity(intent)
                                        activity.finish()
                                    }
                                }
                            ).apply {
                                this.setCancelable(false)
                                this.setCanceledOnTouchOutside(false)
                            }.run {
                                if(!activity.isFinishing) this.show()
                            }
                        }

                        override fun onRetry() {
                            AlertDialogBuilder(
                                activity,
                                message = activity.getString(R.string.auth_failure_message),
                                buttonListener = object : AlertDialogBuilder.ButtonListener {
                                    override fun onPositive() {
                                        getAuthHelper(activity)?.reset()
                                    }

                                    override fun onNegative() {
                                    }
                                }
                            ).apply {
                                this.setCancelable(false)
                                this.setCanceledOnTouchOutside(false)
                            }.run {
                                if(!activity.isFinishing) this.show()
                            }
                        }

                        override fun onConfirm() {
                            when(getMode(activity)) {
                                ChargeSource.AuthMode.PASSWORD -> {
                                    activity.presenter.startAuth(
                                        activity,
                                        AppPrefs.uuid,
                                        AppPrefs.refreshToken,
                                        AuthType.BIOMETRIC
                                    )
                                }
                                else -> {
                                    activity.presenter.requestAuth(
                                        activity.applicationContext,
                                        getMode(activity).code,
                                        ValueDecoder.decode("")
                                    )
                                }
                            }
                        }
                    })
                }
            }

            activity.authHelper?.run {
                if(this.checkState(false) == AuthHelper.State.LOCKED) {
                    this.release()
                }
            }
        }

        private fun subscribeEvents(activity: BioAuthActivity) {
            EventBus.apply {
                register(
                    activity,
                    observe(IdentityAuthEvent::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                            onError = {
                                it.printStackTrace()
                            },
                            onNext = {
                                val intent = Intent(
                                    activity,
                                    IdentityAuthActivity::class.java
                                ).apply {
                                    this.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    this.putExtra("", BaseSimpleActivity.Transition.SLIDE)
                                    this.putExtra(TextDecoder.decode(""), getTarget(activity))
                                }

                                activity.startActivity(intent)
                                activity.finish()
                            }
                        )
                )
                register(
                    activity,
                    observe(CloseEvent::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                            onError = {
                                it.printStackTrace()
                            },
                            onNext = {
                                activity.finish()
                            }
                        )
                )
            }
        }

        private fun getMode(activity: BioAuthActivity) : ChargeSource.AuthMode = activity.mode
        private fun getTarget(activity: BioAuthActivity) : AuthType? = activity.target
        private fun getAuthHelper(activity: BioAuthActivity) : AuthHelper? = activity.authHelper
    }

    override fun getBindingInflater(): ((LayoutInflater) -> ItemImageTextBinding)
        = ItemImageTextBinding::inflate

    override fun createPresenter() : AuthContract.Presenter {
        return BioAuthPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if(savedInstanceState != null) {
            this.finish()
            return
        }

        intent?.run {
            (this.getSerializableExtra(AccountInfo.xorDecode("")) as? ChargeSource.AuthMode)?.let {
                mode = it
            }
        }

        intent?.run {
            (this.getSerializableExtra(TextDecoder.decode("")) as? AuthType)?.let {
                target = it
            }
        }

        // Other authentication methods are offered only for the default mode
        binding.secondText.setVisibility(if(mode == ChargeSource.AuthMode.PASSWORD) View.VISIBLE else View.GONE)
        with(binding.includedBinding) {
            menuButton.setVisibility(View.GONE)
            backButton.setVisibility(View.VISIBLE)
        }

        setupAuthHelper(this)

        binding.apply {
            container.setOnClickListener {
                setupAuthHelper(this@BioAuthActivity)
            }
            includedBinding.backButton.setOnClickListener {
                finish()
            }
            secondText.setOnClickListener {
                SingleChoiceDialog.newInstance(target) { source, _ ->
                    if(source == AuthType.BIOMETRIC) return@newInstance

                    val intent = source.createIntent(this@BioAuthActivity).apply {
                        flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                        putExtra("", BaseSimpleActivity.Transition.SLIDE)
                        putExtra(AccountInfo.xorDecode(""), mode)
                        putExtra(TextDecoder.decode(""), target)
                    }

                    startActivity(intent)
                    finish()
                }.run {
                    this.show(
                        this@BioAuthActivity.supportFragmentManager,
                        this.getTag()
                    )
                }
            }
        }

        subscribeEvents(this)
    }

    override fun showMessage(message: String) {
        // Nothing...
    }

    override fun showError(message: String) {
        if(SessionManager.authorized) {
            SessionManager.authorized = false
        }
        else {
            Toast.makeText(
                this,
                message,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun showWarning(message: String) {
        AlertDialogBuilder(
            this@BioAuthActivity,
            resources.getString(R.string.security_title),
            message,
            listener = object : AlertDialogBuilder.ConfirmDialogListener {
                override fun onConfirm() {
                }
            }
        ).apply {
            this.setCancelable(false)
            this.setCanceledOnTouchOutside(false)
        }.run {
            if(!isFinishing) this.show()
        }
    }

    override fun showLoading() {
        AlertDialogBuilder(
            this,
            message = StringBuilder()
                .append(getString(R.string.rtc_error_exists))
                .append(TextDecoder.decode(""))
                .toString(),
            listener = object : AlertDialogBuilder.ConfirmDialogListener {
                override fun onConfirm() {
                    SessionManager.clearLocalSession()

                    startActivity(
                        Intent(this@BioAuthActivity,
                            IdentityAuthActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            putExtra(
                                UserTextDecoder.decode(""),
                                Category.decryptString("")
                            )
                        }
                    )

                    finish()
                }
            }
        ).apply {
            this.setCancelable(false)
            this.setCanceledOnTouchOutside(false)
        }.run {
            if(!isFinishing) this.show()
        }
    }

    override fun onPinRegistered() {
        // Nothing...
    }

    override fun showVerify(verifyVO: VerifyVO?) {
        Logger.log(Logger.Level.DEBUG, "")

        val params = VerifyEvent(
            mode,
            verifyVO
        )

        EventBus.post(
            params
        )
    }

    override fun showUser(userVO: UserVO) {
        SessionManager.apply {
            saveUserPrefs(userVO)
            setCachedUser(userVO)

            startActivity(
                Intent(this@BioAuthActivity,
                    MainActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    putExtra("", BaseSimpleActivity.Transition.SLIDE)
                }
            )

            finish()
        }
    }

    override fun showBoard(boardVO: BoardVO) {
        // Nothing...
    }

    override fun showBoards(boards: ArrayList<*>) {
        startActivity(
            Intent(this, SelectAccountActivity::class.java).apply {
                addFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                )
                putExtra("", boards)
            }
        )

        finish()
    }

    override fun showResult(message: String, next: String) {
        AlertDialogBuilder(
            this,
            message = message,
            listener = object : AlertDialogBuilder.ConfirmDialogListener {
                override fun onConfirm() {
                    startActivity(
                        Intent(this@BioAuthActivity,
                            IdentityAuthActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                            putExtra("", BaseSimpleActivity.Transition.SLIDE)
                            if(next == ApiConfig.Mode.IDENTITY.value) {
                                putExtra(UserTextDecoder.decode(""), getTarget(this@BioAuthActivity))
                            }
                            if(next == ApiConfig.Mode.RESET.value) {
                                SessionManager.clearLocalSession()
                                putExtra(UploadVO.decodeString(""), UserTextDecoder.decode(""))
                            }
                        }
                    )
                    finish()
                }
            }
        ).apply {
            this.setCancelable(false)
            this.setCanceledOnTouchOutside(false)
        }.run {
            if(!isFinishing) this.show()
        }
    }

    override fun showEmpty() {
        AlertDialogBuilder(
            this,
            message = TextDecoder.decode(""),
            listener = object : AlertDialogBuilder.ConfirmDialogListener {
                override fun onConfirm() {
                    startActivity(
                        Intent(this@BioAuthActivity,
                            IdentityAuthActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                            putExtra("", BaseSimpleActivity.Transition.SLIDE)
                            putExtra(EventVO.decodeString(""), getTarget(this@BioAuthActivity))
                        }
                    )

                    finish()
                }
            }
        ).apply {
            this.setCancelable(false)
            this.setCanceledOnTouchOutside(false)
        }.run {
            if(!isFinishing) this.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == 1) {
            setupAuthHelper(this@BioAuthActivity)
        }
    }
}
