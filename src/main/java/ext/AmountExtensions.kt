package ext

import app.util.NumberUtil
import app.util.TextUtil

// Amount helpers of the exchange screen (the point amount it reads, formats and rounds).

val Int.dp: Int get() = NumberUtil.dpToPx(this)

fun Long.formatLongWithComma(): String = NumberUtil.formatLongWithComma(this)

fun String?.formatTextWithComma(): String = TextUtil.formatWithComma(this)

fun Int.formatWithComma(): String = NumberUtil.formatWithComma(this)

fun Int?.intOrZero(): Int = NumberUtil.intOrZero(this)

fun Long.roundDownTo(unit: Int): Long = NumberUtil.roundDownTo(this, unit)

fun String?.toLongOrZero(): Long = TextUtil.toLongOrZero(this)
