package util

import app.util.NumberUtil
import app.util.PinFormatter
import android.text.Spanned
import app.util.TextUtil

/** The number with thousands separators. */
fun Int.formatWithComma(): String = NumberUtil.formatWithComma(this)

/** The number with thousands separators, from its text. */
fun String?.toCommaFormatted(): String = TextUtil.formatWithComma(this)

/** The number with the opposite sign (0 when there is none). */
fun negate(n: Int?): Int = NumberUtil.negate(n)

/** A PIN or an order number as it is sent (without surrounding blanks). */
fun String.formatPin(): String = PinFormatter.format(this)

/** The amount with thousands separators. */
fun Int.addComma(): String = NumberUtil.formatWithComma(this)

/** [value] density-independent pixels in pixels. */
fun dp(value: Int): Int = NumberUtil.dpToPx(value)

/** The number of a count text (0 when it shows none). */
fun String.toCount(): Int = TextUtil.toIntOrZero(this)

/** The number of an amount text (0 when it shows none). */
fun String.toNumber(): Long = TextUtil.toLongOrZero(this)

fun String.isValidPhoneNumber(): Boolean = TextUtil.isValidMobileNumber(this)

/** The text with its HTML markup applied. */
fun String.toSpanned(): Spanned = TextUtil.fromHtml(this)
