/*
 * Turns each incoming push message into a system notification. It reads the body, title, id and
 * link from the data payload and builds a tap intent: the link opened through DeepLinkActivity, or
 * else the app's launch intent in a cleared task. On Android O and later it makes sure a
 * high-importance channel exists, then posts the notification under the message's id or a random
 * one. A refreshed token is stored in AppPrefs and logged.
 */
package com.zenvotor.mobile.fcm

import app.data.holder.AccountState
import app.data.holder.ChargeRefreshEvent
import app.prefs.AppPrefs
import app.util.Logger
import app.util.TextUtil

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import com.zenvotor.mobile.R
import com.zenvotor.mobile.ui.activity.deeplink.DeepLinkActivity

import java.util.Random

class FcmListenerService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        // Logs the whole data payload at debug level.
        Logger.log(
            Logger.Level.DEBUG,
            (""
                    + ChargeRefreshEvent.decode("") + message.getData())
        )

        // A missing body becomes an empty string, which skips setContentText below.
        val body = message.data.get(AccountState.decode("")) ?: ""
        val title: String = message.data.get(ChargeRefreshEvent.decode("")) ?: ""
        // Kept nullable and converted later, so a missing or non-numeric id falls back to a random
        // one.
        val idStr: String? = message.data.get(AccountState.decode(""))
        val data = message.data.get(ChargeRefreshEvent.decode(""))
        val intent: Intent?
        if (data != null) {
            // The link travels as the intent's data URI and is parsed here without checking.
            intent = Intent(AccountState.decode(""), Uri.parse(data))
            // the link names the screen to open: DeepLinkActivity opens it (through the intro when the app is not running)
            intent.setClass(this, DeepLinkActivity::class.java)
        } else {
            // getLaunchIntentForPackage can return null, which is why the intent is nullable.
            intent = getPackageManager().getLaunchIntentForPackage(getPackageName())
            // 새 태스크로 실행, 기존 태스크 제거
            intent?.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }

        // Falls back to looking the service up by class when the lookup by name returns null.
        val mNotificationManager =
            (getSystemService(ChargeRefreshEvent.decode("")) ?: getSystemService(NotificationManager::class.java)) as NotificationManager

        // O 이상의 버전부터 "채널" 생성이 필요
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mChannel = NotificationChannel(
                "",
                ChargeRefreshEvent.decode(""),
                NotificationManager.IMPORTANCE_HIGH
            )
            mChannel.enableLights(true)
            mChannel.enableVibration(true)
            // 채널 설명
            mChannel.setDescription(AccountState.decode(""))
            // LED 색상
            mChannel.setLightColor(Color.GREEN)
            // 진동 패턴
            mChannel.setVibrationPattern(LongArray(0))
            // 잠금화면에서 내용 숨김
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE)
            // The channel is registered only once, so a channel that already exists keeps its
            // settings.
            if (mNotificationManager.getNotificationChannel("") == null)
                mNotificationManager.createNotificationChannel(mChannel)
        }

        val notificationBuilder = NotificationCompat.Builder(this, "")
        notificationBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(body))
        // The big-text style is set even for an empty body, but the content text is set only when
        // there is one.
        if (body.length > 0) notificationBuilder.setContentText(body)

        notificationBuilder.setContentTitle(title)
        // Priority matters only below Android O, where channels do not set importance.
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX)
        // The request code is fixed at 1, so notifications whose intents match by action, data and
        // component share one PendingIntent, which FLAG_UPDATE_CURRENT refreshes. FLAG_IMMUTABLE
        // is added from Android M.
        notificationBuilder
            .setContentIntent(
                PendingIntent.getActivity(
                    getApplicationContext(),
                    1,
                    intent,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            .setSmallIcon(R.drawable.ic_notification)
            .setDefaults(3)
            .setAutoCancel(true)
        val notification = notificationBuilder.build()

        // ID가 없으면 임의의 값 사용
        var notificationId = TextUtil.toIntOrZero(idStr)
        // For example, id "42" gives 42, while a missing id or "abc" gives 0 and so a random id. A
        // repeated id replaces the notification already shown under it.
        if (notificationId == 0) notificationId = Random().nextInt()
        mNotificationManager.notify(notificationId, notification)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        // Stored through the private extension below, which writes AppPrefs.pushToken.
        AppPrefs.setPushToken(token)

        Logger.log(Logger.Level.DEBUG, (AccountState.decode("") + token))
    }
}

/** Keeps a new push token: the server gets it with the device info. */
private fun AppPrefs.setPushToken(token: String) {
    pushToken = token
}
