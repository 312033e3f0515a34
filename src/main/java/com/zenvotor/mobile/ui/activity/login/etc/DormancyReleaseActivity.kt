/*
 * Shows a dormant-account screen that animates its labels in and offers two actions: continue to
 * user verification, or close. onCreate reads the user ID extra, starts the animations, wires the
 * clicks and subscribes to AccountState events on the EventBus. A matching event opens
 * FindUserIdActivity with that event and the stored ID, then finishes this screen.
 */
package com.zenvotor.mobile.ui.activity.login.etc

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import base.BaseSimpleActivity
import com.zenvotor.mobile.ui.activity.login.sign.UserVerificationActivity
import com.zenvotor.mobile.ui.activity.more.info.FaqScreen
import app.data.holder.AccountState
import app.data.holder.ExchangeStrings
import app.ui.binding.ItemStatsBinding
import bus.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import constants.ChargeSource

class DormancyReleaseActivity : BaseSimpleActivity<ItemStatsBinding>() {

    /**
     * Stays null unless the launching intent carries the extra, and is passed on unchanged to
     * FindUserIdActivity.
     */
    private var userId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra is read before the bus subscription, so userId is already set when an event
        // passes it on.
        readIntentExtras()
        playEntranceAnimations()
        bindClickListeners()
        checkDormancy()
    }

    override fun getBindingInflater(): (LayoutInflater) -> ItemStatsBinding = ItemStatsBinding::inflate

    private fun readIntentExtras() {
        intent?.let { data ->
            data.getStringExtra(ExchangeStrings.decode(""))?.let {
                userId = it
            }
        }
    }

    private fun playEntranceAnimations() {
        // Each label fades to full opacity and slides to zero horizontal offset, 100 ms after the
        // one before: fifth at 300, third at 400, fourth at 500 ms.
        binding.apply {
            fifthLabel
                .animate()
                .setStartDelay(300)
                .alpha(1F)
                .translationX(0F)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
            thirdLabel
                .animate()
                .setStartDelay(400)
                .alpha(1F)
                .translationX(0F)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
            fourthLabel
                .animate()
                .setStartDelay(500)
                .alpha(1F)
                .translationX(0F)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
        }
    }

    private fun bindClickListeners() {
        binding.apply {
            firstLabel.setOnClickListener { v: View -> openUserVerification(this@DormancyReleaseActivity, v) }
            secondLabel.setOnClickListener { v: View -> closeScreen(this@DormancyReleaseActivity, v) }
        }
    }

    private fun checkDormancy() {
        val bus = EventBus.instance
        // Only events whose action is the very DORMANCY_RELEASE reference get through, and they
        // are moved to the main thread because the handler starts an activity and finishes this
        // one.
        val events = bus.ofType(AccountState::class.java)
            .filter { f ->
                isDormantUser(f)
            }
            .observeOn(AndroidSchedulers.mainThread())
        bus.register(this,
            events.subscribeBy(
                onError = { throwable -> logError(throwable) },
                onNext = { f: AccountState -> openFindUserId(this@DormancyReleaseActivity, f) }))
    }

    private fun openUserVerification(activity: DormancyReleaseActivity, view: View) {
        // SINGLE_TOP reuses an instance already at the top of the task instead of stacking a new
        // one.
        Intent(activity, UserVerificationActivity::class.java).also { intent ->
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            // The DORMANCY_RELEASE action goes as an extra, the same value isDormantUser filters
            // on; unlike openFindUserId, this path leaves the screen open.
            intent.putExtra(FaqScreen.decode(""), ChargeSource.AccountAction.DORMANCY_RELEASE)
            activity.startActivity(intent)
        }
    }

    private fun openFindUserId(activity: DormancyReleaseActivity, f: AccountState) {
        Intent(activity, FindUserIdActivity::class.java).also { intent ->
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra(FaqScreen.decode(""), f)
            intent.putExtra(ExchangeStrings.decode(""), activity.userId)
            activity.startActivity(intent)
            // Finishing right after the start removes this screen, so going back from the ID
            // screen skips it.
            activity.finish()
        }
    }

    private fun closeScreen(activity: DormancyReleaseActivity, view: View) {
        activity.finish()
    }

    private fun isDormantUser(f: AccountState): Boolean {
        return f.action === ChargeSource.AccountAction.DORMANCY_RELEASE
    }

    private fun logError(throwable: Throwable) {
        throwable.printStackTrace()
    }
}

// The names this screen gives the guide's labels, and the bus's stream of one event type.
private val ItemStatsBinding.firstLabel get() = holder1
private val ItemStatsBinding.secondLabel get() = holder2
private val ItemStatsBinding.thirdLabel get() = holder3
private val ItemStatsBinding.fourthLabel get() = holder4
private val ItemStatsBinding.fifthLabel get() = holder5
private fun <T : Any> EventBus.ofType(eventClass: Class<T>) = observe(eventClass)
