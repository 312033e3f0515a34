package util

import app.prefs.AppPrefs

/** Values the password screens keep on the device (AppPrefs). */
object Storage {
    enum class Key { Id }

    /** [Key.Id]: the member ID the login screen fills in. */
    fun save(key: Key, value: String) {
        when (key) {
            Key.Id -> AppPrefs.userBookId = value
        }
    }
}
