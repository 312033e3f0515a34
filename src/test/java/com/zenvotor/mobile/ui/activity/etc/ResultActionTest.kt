package com.zenvotor.mobile.ui.activity.etc

import android.content.Intent
import com.zenvotor.mobile.R
import com.zenvotor.mobile.ui.activity.account.AccountStub
import com.zenvotor.mobile.ui.activity.login.auth.IdentityAuthActivity
import constants.ChargeSource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The result screen that the password change, find-id and password-reset flows end on. */
@RunWith(RobolectricTestRunner::class)
class ResultActionTest {

    @Test
    fun theAuthResultShowsItsBannerAndGoesOnToTheIdentityCheck() {
        AccountStub.start()
        // as the password change sends it: every extra under the hidden key, the button action last
        val intent = Intent()
            .putExtra("", ChargeSource.ResultType.AUTH)
            .putExtra("", ChargeSource.Action.DONE)
        val screen = Robolectric.buildActivity(ResultActionActivity::class.java, intent).setup().get()
        assertEquals(screen.getString(R.string.result_title_auth), screen.binding.includedLayout.titleText.text.toString())

        // the result banner from the server
        AccountStub.waitUntil { screen.binding.detailLayout.childCount == 1 }

        screen.binding.valueText.performClick()
        val next = AccountStub.nextScreen(screen)
        assertEquals(IdentityAuthActivity::class.java.name, next.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, next.flags)
    }
}
