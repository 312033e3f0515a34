package util

import app.util.NumberUtil
import app.util.TextUtil

/** The number, or 0 when there is none. */
fun Int?.orZero(): Int = NumberUtil.intOrZero(this)

/** The number, or 0 when there is none. */
fun Int?.intOrZero(): Int = NumberUtil.intOrZero(this)

/** The number written in the text, or 0 when it holds none. */
fun String?.toIntOrZero(): Int = TextUtil.toIntOrZero(this)

/** The number written in the text with thousands separators. */
fun String?.formatWithComma(): String = TextUtil.formatWithComma(this)

/** The text, or "" when there is none. */
fun String?.format(): String = this.orEmpty()
