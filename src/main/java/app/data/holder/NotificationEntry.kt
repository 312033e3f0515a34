/*
 * Wraps one NotificationVO so it gets data-class equality, copy and toString.
 */
package app.data.holder

import com.zenvotor.mobile.net.models.NotificationVO

data class NotificationEntry(
    val notification: NotificationVO
)
