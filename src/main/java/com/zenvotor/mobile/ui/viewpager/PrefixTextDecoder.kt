package com.zenvotor.mobile.ui.viewpager

/** Holder of a hidden string: the text was taken out, so it gives back what it is handed. */
object PrefixTextDecoder {
    fun decode(value: String): String = value
}
