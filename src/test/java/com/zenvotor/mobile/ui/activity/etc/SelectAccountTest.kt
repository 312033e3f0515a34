package com.zenvotor.mobile.ui.activity.etc

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RobolectricTestRunner
import app.data.holder.AccountState
import bus.EventBus
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.UserInfo
import com.zenvotor.mobile.ui.activity.account.AccountStub
import com.zenvotor.mobile.ui.activity.account.AccountStub.confirm
import com.zenvotor.mobile.ui.activity.account.AccountStub.message
import com.zenvotor.mobile.ui.activity.login.auth.IdentityAuthActivity
import com.zenvotor.mobile.ui.activity.login.sign.UserVerificationActivity
import constants.ChargeSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Choosing one of the member IDs that an identity verification found (issue 8). */
@RunWith(RobolectricTestRunner::class)
class SelectAccountTest {

    @Test
    fun theSelectedAccountIsConfirmedAndTheCallerComesBack() {
        AccountStub.start()
        AccountStub.login()
        val accounts = arrayListOf(UserInfo("demo", "50000", "1"), UserInfo("demo2", "1000", "1"))
        val screen = Robolectric.buildActivity(
            SelectAccountActivity::class.java,
            Intent().putExtra("", accounts)
        ).setup().get()

        // the first account starts out selected; the user picks the second
        assertTrue(accounts[0].loggedIn)
        val list = screen.binding.itemList
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(accounts[1].loggedIn && !accounts[0].loggedIn)

        screen.binding.selectBox.isChecked = true
        screen.binding.titleText.performClick()
        val ask = AccountStub.dialog()
        assertTrue(ask.message(), ask.message().contains("demo2"))
        ask.confirm()
        val verify = AccountStub.nextScreen(screen)
        assertEquals(UserVerificationActivity::class.java.name, verify.component!!.className)

        // the identity verification answers; the choice is sent and the screen that asked comes back
        EventBus.post(AccountState("01012345678", ChargeSource.AccountAction.VERIFY))
        val sent = AccountStub.dialog(ask)
        assertEquals(screen.getString(R.string.error_회원_인증_실패), sent.message())
        sent.confirm()
        val back = AccountStub.nextScreen(screen)
        assertEquals(IdentityAuthActivity::class.java.name, back.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, back.flags)
        assertTrue(screen.isFinishing)
    }
}
