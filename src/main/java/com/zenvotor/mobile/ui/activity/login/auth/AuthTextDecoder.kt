package com.zenvotor.mobile.ui.activity.login.auth

/** Hidden-string holder: decodes nothing, returns its argument as it is. */
object AuthTextDecoder {
    @JvmStatic
    fun decode(value: Any?): String = value as String
}
