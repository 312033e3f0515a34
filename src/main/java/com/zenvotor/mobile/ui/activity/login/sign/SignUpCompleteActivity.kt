/*
 * Shows the sign-up-complete screen, then forwards the user to password authentication in a new
 * task. onCreate stores an optional string extra, clears the session, logs an analytics event and
 * registers a one-shot pre-draw listener. Before the first frame, RevealStarter waits,
 * CircularReveal animates, and the reveal's end listener calls scheduleReveal. When that interval
 * completes, startPasswordAuth passes the stored extra and sign-up mode to PasswordAuthActivity.
 */
package com.zenvotor.mobile.ui.activity.login.sign

import constants.ChargeSource as Constants
import base.BaseSimpleActivity
import app.support.EventTracker
import androidx.core.view.OneShotPreDrawListener
import app.ui.binding.ContainerBinding2
import app.data.holder.XorStringDecoderD
import app.session.SessionManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.zenvotor.mobile.R
import com.zenvotor.mobile.ui.activity.login.auth.PasswordAuthActivity
import com.zenvotor.mobile.ui.activity.login.etc.LoginEtcScreen
import com.google.firebase.analytics.ParametersBuilder
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy

class SignUpCompleteActivity : BaseSimpleActivity<ContainerBinding2>() {

    override fun getBindingInflater(): (LayoutInflater) -> ContainerBinding2 {
        return BindingInflater
    }

    private var extraValue: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initFromIntent()
        setupReveal()
    }

    private fun initFromIntent() {
        // The extra is optional; when it is absent, extraValue stays null and null is passed on.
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

    /**
     * Back presses do nothing, so the user cannot leave this screen before the forward navigation.
     */
    override fun onBackPressed() = Unit

    // Waits three one-second ticks, then moves on to the password screen.
    internal fun scheduleReveal() {
        // The values 1, 2 and 3 are emitted at 0 s, 1 s and 2 s. Completion after the third value
        // runs startPasswordAuth on the main thread, and the subscription is held in the
        // activity's composite disposable.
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
            // NEW_TASK together with CLEAR_TASK drops this activity and the rest of its task, so
            // back from the password screen cannot return here.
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
}
