package util

import app.session.SessionManager

/** The signed-in member, as the password screens read it (SessionManager's cached member). */
object Session {
    fun userId(): String = SessionManager.getCachedUser()?.membId ?: ""
}
