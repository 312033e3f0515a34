package util

import app.util.NumberUtil

// Long amounts (the exchange screens): comma format and null as 0.

fun Long.formatLongWithComma(): String = NumberUtil.formatLongWithComma(this)

fun Long?.longOrZero(): Long = NumberUtil.longOrZero(this)
