/*
 * Checks the offer wall's permission check through PermissionDialogs.checkPermissions on a bare
 * Robolectric activity. Each call shows an alert dialog, and button() reads its positive label.
 * Between calls the test flips shouldShowRequestPermissionRationale for both permissions, so the
 * three calls must run in this order.
 */
package kr.veltefen.naswallkit.obfuscated

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The offer wall's permission check: a request while the system can still ask, the settings once it can't. */
@RunWith(RobolectricTestRunner::class)
class PermissionDialogsTest {

    /**
     * Reads the newest alert dialog, so each assertion sees the dialog from the call just before
     * it.
     */
    private fun button(): String =
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).text.toString()

    @Test
    fun aPermissionDeniedOnceIsAskedAgainAndOneDeniedForGoodGoesToTheSettings() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Granted first, and the request asserted below names only the two permissions in the
        // array.
        shadowOf(activity.application).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        val permissions = arrayOf(Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_CONTACTS)

        PermissionDialogs.checkPermissions(activity) {}
        assertEquals("권한 요청하기", button())
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets the click's request run on the main looper before lastRequestedPermission is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertArrayEquals(permissions, shadowOf(activity).lastRequestedPermission.requestedPermissions)

        // denied once: the system can still ask
        permissions.forEach { shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(it, true) }
        // With the rationale true for both, the first dialog's label is expected again.
        PermissionDialogs.checkPermissions(activity) {}
        assertEquals("권한 요청하기", button())

        // denied for good: a request would be ignored
        permissions.forEach { shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(it, false) }
        // With the rationale false for both, the label switches to the settings choice.
        PermissionDialogs.checkPermissions(activity) {}
        assertEquals("설정으로 이동", button())
    }
}
