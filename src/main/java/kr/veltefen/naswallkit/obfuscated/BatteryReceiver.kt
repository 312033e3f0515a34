/*
 * Takes one battery-changed broadcast and copies its technology, temperature and health extras
 * into NasWallConfig. It then unregisters BatteryMonitor.receiver, clears it and marks
 * BatteryMonitor finished. Only after that does it run the callback, so the callback sees the
 * stored values.
 */
package kr.veltefen.naswallkit.obfuscated

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager

internal class BatteryReceiver(private val onBatteryChanged: () -> Unit) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Other actions return early and leave the receiver registered.
        if (intent.action != Intent.ACTION_BATTERY_CHANGED) return

        // 배터리 정보 저장
        NasWallConfig.deviceId = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY) ?: ""
        NasWallConfig.connectTimeoutMs = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
        NasWallConfig.readTimeoutMs = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 1)

        // 리시버 해제
        context.unregisterReceiver(BatteryMonitor.receiver)
        BatteryMonitor.receiver = null

        BatteryMonitor.state = MonitorState.Finished
        onBatteryChanged()
    }
}
