package com.zenvotor.mobile.ui.activity.charge

/** Hidden-string holder: decodes nothing, returns its argument as it is. */
object ChargeTextDecoder {
    @JvmStatic
    fun decode(value: Any?): String = value as String
}
