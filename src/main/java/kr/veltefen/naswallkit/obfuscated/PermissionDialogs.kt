/*
 * Checks the runtime permissions needed before an account ad loads. When some are missing it shows
 * one of two dialogs: a request dialog for permissions the system can still prompt for, or a
 * settings dialog for ones it will no longer prompt for. shouldShowRequestPermissionRationale,
 * plus a SharedPreferences record written just before each system request, decides which dialog
 * applies. The handler gets true only when everything is already granted; the dialog paths report
 * false.
 */
package kr.veltefen.naswallkit.obfuscated

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

internal object PermissionDialogs {
    fun checkPermissions(activity: Activity, handler: (Boolean) -> Unit) {
        // INTERNET and ACCESS_NETWORK_STATE are normal permissions, granted at install when
        // declared in the manifest, so the contacts-group pair is what usually triggers a dialog.
        val requiredPerms = listOf(
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.READ_CONTACTS
        )

        // List to hold permissions that need to be re-requested or explained
        val needRequested = ArrayList<String>()
        var goToSettings = ArrayList<String>()

        var isGranted = true

        for (perm in requiredPerms) {
            // Below Android M this condition is false for every permission, so isGranted stays
            // true and the handler receives true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                activity.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED
            ) {
                // Check if we should show a rationale (user denied once but didn't check "Don't ask again")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // A permission with a rationale available, or one never requested, is requested.
                    // One requested before that shows no rationale was denied for good: the system
                    // ignores a new request, so it goes to the settings list.
                    if (activity.shouldShowRequestPermissionRationale(perm) || !wasRequested(activity, perm)) {
                        needRequested.add(perm)
                    } else {
                        goToSettings.add(perm)
                    }
                } else {
                    needRequested.add(perm)
                }

                isGranted = false
            }
        }

        // Every denied permission lands in one of the two lists, so a dialog always shows when
        // isGranted is false. needRequested wins when both lists are filled, and the settings-only
        // permissions are then left out of that dialog.
        if (isGranted) {
            handler(true)
        } else if (needRequested.isNotEmpty()) {
            // Show custom dialog to request permission
            ThreadUtils.runOnMainThread { showPermissionRationale(activity, needRequested, handler) }
        } else if (goToSettings.isNotEmpty()) {
            // User denied previously, direct them to App Settings
            ThreadUtils.runOnMainThread { showGoToSettingsDialog(activity, goToSettings, handler) }
        }
    }

    private fun showPermissionRationale(
        activity: Activity,
        permissions: ArrayList<String>,
        handler: (Boolean) -> Unit
    ) {
        val building = AlertDialog.Builder(activity)
        building.setTitle("권한 확인")
            .setMessage("구글플레이 계정 확인을 위한 ${permissionNames(permissions)} 권한이 필요합니다.\n권한 허용 후 다시 참여해주세요.")
            .setPositiveButton("권한 요청하기") { dialog: DialogInterface?, which: Int ->
                requestPermissions(
                    activity,
                    permissions,
                    dialog,
                    which
                )
            }
            .setNegativeButton("취소", ::onDialogNoOp)

        building.create().show()
        // The handler receives false once this posted task runs, whichever button the user presses
        // later; a grant only helps a later check.
        ThreadUtils.runOnMainThread { notifyDeniedOnRationale(handler) }
    }

    private fun onDialogNoOp(dialog: DialogInterface?, which: Int) {

    }

    private fun requestPermissions(
        activity: Activity,
        permissions: ArrayList<String>,
        dialog: DialogInterface?,
        which: Int
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Recording each permission before the system prompt lets wasRequested tell a
            // never-asked permission from a permanently denied one on the next check.
            val requested = activity.getSharedPreferences(REQUESTED_PERMISSIONS, Context.MODE_PRIVATE).edit()
            permissions.forEach { requested.putBoolean(it, true) }
            requested.apply()
            // The result goes to the activity's onRequestPermissionsResult with this request code;
            // nothing in this object reads it.
            activity.requestPermissions(permissions.toTypedArray(), 1923753)
        }
    }

    /**
     * Returns false for any permission never recorded, including after the app's data is cleared.
     */
    private fun wasRequested(activity: Activity, permission: String) =
        activity.getSharedPreferences(REQUESTED_PERMISSIONS, Context.MODE_PRIVATE).getBoolean(permission, false)

    private const val REQUESTED_PERMISSIONS = "naswall_requested_permissions"

    private fun notifyDeniedOnRationale(handler: (Boolean) -> Unit) {
        handler(false)
    }

    private fun showGoToSettingsDialog(
        activity: Activity,
        permissions: ArrayList<String>,
        handler: (Boolean) -> Unit
    ) {

        val building = AlertDialog.Builder(activity)
        building.setTitle("권한 확인")
            .setMessage("구글플레이 계정 확인을 위한 ${permissionNames(permissions)} 권한이 필요합니다.\n앱 설정 화면에서 권한 허용 후 다시 참여해주세요.")
            .setPositiveButton("설정으로 이동") { dialog: DialogInterface?, which: Int ->
                openAppSettings(
                    activity,
                    dialog,
                    which
                )
            }
            .setNegativeButton("취소", ::onDialogCancel)

        building.create().show()
        // As with the request dialog, false is reported without waiting for the user's choice.
        ThreadUtils.runOnMainThread { notifyDenied(handler) }

    }

    private fun onDialogCancel(dialog: DialogInterface?, which: Int) {

    }

    /**
     * Opens this app's details page in system settings through a package URI;
     * FLAG_ACTIVITY_NEW_TASK starts it as its own task.
     */
    private fun openAppSettings(activity: Activity, dialog: DialogInterface?, which: Int) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri: Uri = Uri.fromParts("package", activity.getPackageName(), null)
        intent.setData(uri)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
    }

    private fun notifyDenied(handler: (Boolean) -> Unit) {
        handler(false)
    }

    /**
     * Builds the Korean labels for the dialog message. GET_ACCOUNTS and READ_CONTACTS share one
     * contacts label, so [GET_ACCOUNTS, READ_CONTACTS] yields a single entry, and an empty list
     * gives an empty string.
     */
    private fun permissionNames(permissions: ArrayList<String>): String {
        val names = ArrayList<String>()

        if(permissions.contains(Manifest.permission.INTERNET)) {
            names.add("\"인터넷\"")
        }
        if(permissions.contains(Manifest.permission.ACCESS_NETWORK_STATE)) {
            names.add("\"네트워크 상태 조회\"")
        }
        if(permissions.contains(Manifest.permission.GET_ACCOUNTS) || permissions.contains(Manifest.permission.READ_CONTACTS)) {
            names.add("\"연락처\"")
        }

        return names.joinToString(", ")
    }
}
