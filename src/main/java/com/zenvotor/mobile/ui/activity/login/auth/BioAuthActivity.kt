package com.zenvotor.mobile.ui.activity.login.auth

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import base.BaseActivity
import base.TransitionActivity
import biometric.AuthHelper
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
import dialog.AlertDialogBuilder
import event.FinishEvent
import event.IdentityAuthEvent
import event.KeyDecoder
import event.TextDecoder
import event.ValueDecoder
import event.VerifyEvent
import eventbus.EventBus
import extension.orDefault
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import model.BindingParams
import app.dialog.SingleChoiceDialog
import app.prefs.AppPrefs
import app.session.SessionManager

class BioAuthActivity : BaseActivity<ItemImageTextBinding, BioAuthContract.ViewContract, BioAuthContract.Presenter>(), BioAuthContract.ViewContract {

    private var mode: BindingParams.Mode = BindingParams.Mode.DEFAULT

    private var target: BindingParams.Source? = null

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
                                confirmListener = object : AlertDialogBuilder.ConfirmDialogListener {
                                    override fun onConfirm() {
                                        val intent = Intent(
                                            activity,
                                            PasswordAuthActivity::class.java
                                        ).apply {
                                            this.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                                            this.putExtra("", TransitionActivity.Transition.SLIDE)
                                            this.putExtra(KeyDecoder.decode(""), getMode(activity))
                                            this.putExtra(PresentResultVO.decode(""), getTarget(activity))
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
                                    override fun onRetry() {
                                        getAuthHelper(activity)?.reset()
                                    }

                                    override fun onConfirm() {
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
                                BindingParams.Mode.DEFAULT -> {
                                    activity.presenter.startAuth(
                                        activity,
                                        AppPrefs.uuid.orDefault(),
                                        AppPrefs.refreshToken.orDefault(),
                                        BindingParams.Source.NONE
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
                    listen(IdentityAuthEvent::class.java)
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
                                    this.putExtra("", TransitionActivity.Transition.SLIDE)
                                    this.putExtra(TextDecoder.decode(""), getTarget(activity))
                                }

                                activity.startActivity(intent)
                                activity.finish()
                            }
                        )
                )
                register(
                    activity,
                    listen(FinishEvent::class.java)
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

        private fun getMode(activity: BioAuthActivity) : BindingParams.Mode = activity.mode
        private fun getTarget(activity: BioAuthActivity) : BindingParams.Source? = activity.target
        private fun getAuthHelper(activity: BioAuthActivity) : AuthHelper? = activity.authHelper
    }

    override fun getBindingInflater(): ((LayoutInflater) -> ItemImageTextBinding)
        = ItemImageTextBinding::inflate

    override fun createPresenter() : BioAuthPresenter {
        return BioAuthPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if(savedInstanceState != null) {
            this.finish()
            return
        }

        intent?.run {
            this.getSerializableExtra(AccountInfo.decode(""))?.let {
                mode = it as BindingParams.Mode
            }
        }

        intent?.run {
            this.getSerializableExtra(TextDecoder.decode(""))?.let {
                target = it as BindingParams.Source
            }
        }

        // Other authentication methods are offered only for the default mode
        binding.secondText.setVisibility(if(mode == BindingParams.Mode.DEFAULT) View.VISIBLE else View.GONE)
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
                SingleChoiceDialog.create(target) { source, _ ->
                    if(source == BindingParams.Source.NONE) return@create

                    val intent = source.createIntent(this@BioAuthActivity).apply {
                        flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                        putExtra("", TransitionActivity.Transition.SLIDE)
                        putExtra(AccountInfo.decode(""), mode)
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
            confirmListener = object : AlertDialogBuilder.ConfirmDialogListener {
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
            confirmListener = object : AlertDialogBuilder.ConfirmDialogListener {
                override fun onConfirm() {
                    SessionManager.clearLocalSession()

                    startActivity(
                        Intent(this@BioAuthActivity,
                            IdentityAuthActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            putExtra(
                                UserTextDecoder.decode(""),
                                Category.decode("")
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

    override fun hideLoading() {
        // Nothing...
    }

    override fun showVerify(verifyVO: VerifyVO?) {
        writeLog("")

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
            updateInfo(userVO)
            cachedUser = userVO

            startActivity(
                Intent(this@BioAuthActivity,
                    MainActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    putExtra("", TransitionActivity.Transition.SLIDE)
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
            confirmListener = object : AlertDialogBuilder.ConfirmDialogListener {
                override fun onConfirm() {
                    startActivity(
                        Intent(this@BioAuthActivity,
                            IdentityAuthActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                            putExtra("", TransitionActivity.Transition.SLIDE)
                            if(next == ApiConfig.Mode.IDENTITY.value) {
                                putExtra(UserTextDecoder.decode(""), getTarget(this@BioAuthActivity))
                            }
                            if(next == ApiConfig.Mode.RESET.value) {
                                SessionManager.clearLocalSession()
                                putExtra(UploadVO.decode(""), UserTextDecoder.decode(""))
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
            confirmListener = object : AlertDialogBuilder.ConfirmDialogListener {
                override fun onConfirm() {
                    startActivity(
                        Intent(this@BioAuthActivity,
                            IdentityAuthActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                            putExtra("", TransitionActivity.Transition.SLIDE)
                            putExtra(EventVO.decode(""), getTarget(this@BioAuthActivity))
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
