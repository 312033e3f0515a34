/*
 * Number helpers: grouping formatters, rounding down, null-to-zero defaults, dp-to-pixel
 * conversion and a character decoder.
 */
package app.util

import android.content.res.Resources
import com.zenvotor.mobile.net.models.ChargeAmountInfo
import java.text.DecimalFormat

object NumberUtil {

/**
 * DecimalFormat uses the default locale's symbols with the decoded pattern.
 */
fun formatWithComma(n: Int): String {
    val formatter = DecimalFormat(ChargeAmountInfo.decryptString(""))
    return formatter.format(n)
}

fun formatLongWithComma(n: Long): String {
    val formatter = DecimalFormat(ChargeAmountInfo.decryptString(""))
    return formatter.format(n)
}

/**
 * n / unit is already truncating Long division, so Math.floor changes nothing. For example, 12,345
 * with unit 1,000 gives 12,000. Any n below unit, including every negative, comes back unchanged.
 * A unit of 0 with n >= 0 throws ArithmeticException.
 */
fun roundDownTo(n: Long, unit: Int): Long {
    return if (n < unit) {
        n
    } else {
        (Math.floor((n / unit).toDouble()) * unit).toLong()
    }
}

fun intOrZero(n: Int?): Int{
    return n ?: 0
}
/**
 * Null counts as 0, so the result is then 0.
 */
fun negate(n: Int?): Int {
    return (n ?: 0) * -1
}
fun longOrZero(n: Long?): Long {
    return n ?: 0
}

/**
 * Uses the system display density, not the app's resources, and truncates. For example, 10 dp at
 * density 2.75 gives 27.
 */
fun dpToPx(dp: Int): Int {
    val metrics = Resources.getSystem().displayMetrics
    return (dp * metrics.density).toInt()
}

// Undoes the character-wise XOR masking of an encoded string constant, walking from the end in pairs.
fun decodeNumberString(encoded: Any?): String {
    // Any non-String argument, null included, throws ClassCastException. An empty string skips the
    // loop and returns "".
    val s = encoded as String
    val length = s.length
    val chars = CharArray(length)
    var i = length - 1
    // For length 3, index 2 gets key 0x24, index 1 gets 0x16 and index 0 gets 0x24 again.
    // Positions with the last index's parity always get 0x24.
    while (i >= 0) {
        val current = s[i]
        val previous = i - 1
        chars[i] = (current.code xor 0x24).toChar()
        if (previous < 0) {
            break
        }
        i -= 2
        chars[previous] = (s[previous].code xor 0x16).toChar()
    }
    return String(chars)
}
}
