package events

import com.zenvotor.mobile.net.models.NoticeInfo

/** Posted when the server answers that it is under maintenance; carries the notice it sent. */
class NoticeEvent(val notice: NoticeInfo?)
