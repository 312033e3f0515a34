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
import com.zenvotor.mobile.ui.activity.login.LoginStub
import com.zenvotor.mobile.ui.activity.login.auth.IdentityAuthActivity
import com.zenvotor.mobile.ui.activity.login.sign.UserVerificationActivity
import com.zenvotor.mobile.ui.activity.main.MainActivity
import constants.ChargeSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Choosing the member ID to keep when a login finds several on the member's phone (issues 8, 29). */
@RunWith(RobolectricTestRunner::class)
class SelectAccountTest {

    @Test
    fun theMemberKeepsOneOfTheIdsOnTheirPhoneAndTheOthersAreClosed() {
        AccountStub.start()
        // family1 and family2 share a phone: family1's login offers both, its own first and selected
        val choice = LoginStub.idLogin("family1", "family1234").second.single()
        assertEquals(SelectAccountActivity::class.java.name, choice.component!!.className)
        val screen = Robolectric.buildActivity(SelectAccountActivity::class.java, choice).setup().get()
        val accounts = screen.intent.getSerializableExtra("") as ArrayList<UserInfo>
        assertEquals(listOf("family1", "family2"), accounts.map { it.membId })
        assertTrue(accounts[0].loggedIn)
        val list = screen.binding.itemList
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(accounts[1].loggedIn && !accounts[0].loggedIn)
        // and back to the one logged in, the ID the server keeps under the hidden request keys
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        screen.binding.selectBox.isChecked = true
        screen.binding.titleText.performClick()
        val ask = AccountStub.dialog()
        assertTrue(ask.message(), ask.message().contains("family1"))
        ask.confirm()
        val verify = AccountStub.nextScreen(screen)
        assertEquals(UserVerificationActivity::class.java.name, verify.component!!.className)

        // the identity verification of the phone answers; the choice is sent and the ID login comes back
        EventBus.post(AccountState("01033334444", ChargeSource.AccountAction.VERIFY))
        val sent = AccountStub.dialog(ask)
        assertEquals(screen.getString(R.string.error_회원_인증_실패), sent.message())
        sent.confirm()
        val back = AccountStub.nextScreen(screen)
        assertEquals(IdentityAuthActivity::class.java.name, back.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, back.flags)
        assertTrue(screen.isFinishing)

        // the kept ID logs in to the main screen; the closed one is refused
        assertTrue(LoginStub.idLogin("family1", "family1234").second.any { it.component!!.className == MainActivity::class.java.name })
        val (closed, opened) = LoginStub.idLogin("family2", "family1234")
        assertEquals(emptyList<Intent>(), opened)
        assertEquals("Check your ID and password.", AccountStub.dialog().message())
        assertTrue(!closed.isFinishing)
    }
}
