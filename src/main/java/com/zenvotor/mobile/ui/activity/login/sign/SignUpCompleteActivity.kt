package com.zenvotor.mobile.ui.activity.login.sign

import E0.Constants
import E5.ItemClickListener
import base.BaseSimpleActivity
import app.support.EventTracker
import N.OneShotPreDrawListener
import O0.ContainerBinding2
import Q0.XorStringDecoderD
import S0.SessionManager
import S4.Observable
import V4.AndroidSchedulers
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.zenvotor.mobile.R
import com.zenvotor.mobile.ui.activity.login.auth.PasswordAuthActivity
import com.zenvotor.mobile.ui.activity.login.etc.LoginEtcScreen
import com.google.firebase.analytics.ParametersBuilder
import java.util.concurrent.TimeUnit
import n5.plusAssign
import n5.subscribeBy

class SignUpCompleteActivity : BaseSimpleActivity() {

    override fun bindingInflater(): ItemClickListener<LayoutInflater, *> {
        return BindingInflater
    }

    private var extraValue: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initFromIntent()
        setupReveal()
    }

    private fun initFromIntent() {
        intent?.getStringExtra(XorStringDecoderD.decode(""))?.let { ehEmail ->
            extraValue = ehEmail
        }
        SessionManager.clear()
        EventTracker.logEvent(LoginEtcScreen.decode("")) {
            trackParams(it)
        }
    }

    private fun trackParams(bundle: ParametersBuilder) {
        bundle.param(LoginEtcScreen.decode(""), XorStringDecoderD.decode(""))
    }

    private fun setupReveal() {
        binding.containerLayout.let { containerLayout ->
            OneShotPreDrawListener.add(containerLayout, RevealStarter(containerLayout, this))
        }
    }

    override fun onBackPressed() = Unit

    // Waits three one-second ticks, then moves on to the password screen.
    internal fun scheduleReveal() {
        compositeDisposable().plusAssign(
            Observable.intervalRange(1, 3, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { logError(it) },
                    onComplete = { startPasswordAuth(this) },
                    onNext = { onTick(it) }))
    }

    private fun startPasswordAuth(view: SignUpCompleteActivity) {
        Intent(view, PasswordAuthActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra(XorStringDecoderD.decode(""), Constants.AuthMode.SIGN_UP)
            putExtra(LoginEtcScreen.decode(""), view.extraValue)
            view.startActivity(this)
            view.overridePendingTransition(R.anim.anim_none, R.anim.anim_fade_out)
        }
    }

    private fun logError(e: Throwable) {
        e.printStackTrace()
    }

    private fun onTick(count: Long) {
    }

    internal val binding: ContainerBinding2
        get() = viewBinding() as ContainerBinding2
}
