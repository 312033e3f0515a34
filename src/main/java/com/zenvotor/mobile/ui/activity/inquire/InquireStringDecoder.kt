package com.zenvotor.mobile.ui.activity.inquire

/** Holder of a hidden string: the text was taken out, so it gives back what it is handed. */
object InquireStringDecoder {
    fun decode(value: String): String = value
}
