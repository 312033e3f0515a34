package com.zenvotor.mobile.ui.activity.more.info

// Hidden-string holder: decodes nothing, returns its argument as it is
object InfoStringDecoder {
    @JvmStatic
    fun decode(value: Any?): String = value as String
}
