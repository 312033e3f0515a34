/*
 * Wraps the AndroidX Activity Result API to request runtime permissions and to open the app's
 * settings screen, for a host that is an Activity or a Fragment. Both launchers are registered
 * during construction. The callbacks given to requestPermissions are stored in fields that the
 * result handlers call later. A permission request reports through handlePermissionResults, while
 * returning from settings re-checks every permission through onPermissionResult; below API 23 all
 * permissions count as granted.
 */
package app.support

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.data.holder.StringCipher
import com.zenvotor.mobile.net.models.ThirdMemberVO

/**
 * Construction casts host to AppCompatActivity or Fragment, so any other host type fails as soon
 * as the launchers are registered.
 */
class PermissionRequester(
    private val host: Any,
    private var permissions: Array<out String>
) {

    /**
     * The defaults do nothing, so a result arriving before requestPermissions has stored real
     * callbacks has no effect.
     */
    private var onGranted: () -> Unit = Companion::doNothingAction
    private var onResult: (Array<String>, Array<String>) -> Unit =
        Companion::ignoreResults
    private var onDenied: () -> Unit = Companion::doNothing

    /**
     * The settings screen's result carries no permission data, so this path ignores it and asks
     * the system again through hasAllPermissions.
     */
    private var permissionCallback: ActivityResultCallback<ActivityResult> =
        ActivityResultCallback { result: ActivityResult ->
            onPermissionResult(this, result)
        }

    private var settingsCallback = ActivityResultCallback { result: Map<String, Boolean> ->
        handlePermissionResults(this, result)
    }

    /**
     * registerForActivityResult must be called before the host reaches STARTED, so the requester
     * has to be constructed while the host is being created, for example as a field initializer.
     */
    private val settingsLauncher = if (host is Activity) {
        (host as AppCompatActivity).registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            permissionCallback
        )
    } else {
        (host as Fragment).registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            permissionCallback
        )
    }

    private val permissionLauncher = if (host is Activity) {
        (host as AppCompatActivity).registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            settingsCallback
        )
    } else {
        (host as Fragment).registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            settingsCallback
        )
    }

    /**
     * Returning from settings calls onGranted if every permission is now held and onDenied
     * otherwise.
     */
    fun openAppSettings() {
        val intent = Intent().apply {
            action = StringCipher.decodeString("")
            addCategory(ThirdMemberVO.decodeString(""))
            data = Uri.parse(StringCipher.decodeString("") + getActivity().packageName)
        }
        settingsLauncher.launch(intent)
    }

    /**
     * Each call replaces the stored callbacks, so only the latest caller hears about an
     * outstanding request.
     */
    fun requestPermissions(
        onGranted: () -> Unit,
        onResult: (Array<String>, Array<String>) -> Unit,
        onDenied: () -> Unit = Companion::doNothingUnit
    ) {
        this.onGranted = onGranted
        this.onResult = onResult
        this.onDenied = onDenied
        checkAndRequest()
    }

    fun hasAllPermissions(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }
        for (perm in permissions) {
            if (getActivity().checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    private fun checkAndRequest() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onGranted()
            return
        }
        if (!hasAllPermissions()) {
            // Only missing permissions are requested. With CAMERA already granted and RECORD_AUDIO
            // not, the system is asked for RECORD_AUDIO alone, and the result map holds only that
            // entry.
            permissionLauncher.launch(missingPermissions())
        } else {
            onGranted()
        }
    }

    /**
     * A Fragment host resolves through requireActivity, which throws if the fragment is not
     * attached.
     */
    private fun getActivity(): FragmentActivity {
        return when (host) {
            is Activity -> host as AppCompatActivity
            is Fragment -> host.requireActivity()
            else -> {
                throw IllegalArgumentException(StringCipher.decodeString(""))
            }
        }
    }

    private fun missingPermissions(): Array<String> {
        return permissions.filter {
            getActivity().checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED
        }.toTypedArray()
    }

    companion object {

        // Restores a string by XOR-ing its chars from the end, alternating 0x43 and 0x77.
        @JvmStatic
        fun decodeString(o: Any): String {
            val s = o as String
            val length = s.length
            val cs = CharArray(length)
            var i = length - 1
            while (i >= 0) {
                // For length 2, index 1 uses 0x43 and index 0 uses 0x77; the same argument cast
                // applies as in KakaoLinkShare.
                cs[i] = (s[i].code xor 0x43).toChar()
                val prev = i - 1
                if (prev < 0) {
                    break
                }
                i -= 2
                cs[prev] = (s[prev].code xor 0x77).toChar()
            }
            return String(cs)
        }

        private fun doNothingAction() {
            // Do nothing.
        }

        private fun ignoreResults(
            granted: Array<String>,
            denied: Array<String>
        ) = Unit

        /**
         * onDenied is reached only here, after returning from settings; a denial in the permission
         * dialog goes to onResult instead.
         */
        private fun onPermissionResult(requester: PermissionRequester, result: ActivityResult) {
            if (requester.hasAllPermissions()) requester.onGranted() else requester.onDenied()
        }

        private fun handlePermissionResults(requester: PermissionRequester, map: Map<String, Boolean>) {
            // An empty map fires no callback at all.
            if (map.isEmpty()) return
            val granted = map.filter { it.value }.map { it.key }.toTypedArray()
            val denied = map.filter { !it.value }.map { it.key }.toTypedArray()
            // Continuing the example, {RECORD_AUDIO: false} yields granted [] and denied
            // [RECORD_AUDIO] and calls onResult, while {RECORD_AUDIO: true} calls onGranted.
            // Permissions held before the request appear in neither array.
            when {
                denied.isEmpty() -> {
                    requester.onGranted()
                }
                else -> {
                    requester.onResult(granted, denied)
                }
            }
        }

        private fun doNothingUnit() {
        }

        private fun doNothing() { //No Impl.
        }
    }
}
