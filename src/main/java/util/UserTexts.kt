package util

import android.text.Spanned
import app.util.NumberUtil
import app.util.PinFormatter
import app.util.TextUtil

/*
 * The extension spellings that the account screens call for the text helpers of app.util.
 */

/** The text read as HTML. */
val String.fromHtml: Spanned get() = TextUtil.fromHtml(this)

/** The count negated, none as 0. */
fun Int?.negate(): Int = NumberUtil.negate(this)

/** Whether the text is an e-mail address. */
fun String?.isValidEmail(): Boolean = TextUtil.isValidEmail(this)

/** A password as the app sends it: one-way encoded like the PIN. */
fun String.encrypt(): String = PinFormatter.encodePin(this)

/** An ID as the app keeps it. */
fun String.encode(): String = PinFormatter.encodeId(this)
