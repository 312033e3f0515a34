/*
 * Text helpers for phone numbers, emails, tokens, HTML and digit groups. Most take nullable input
 * and return an empty value or false instead of throwing. Patterns, separators and prefixes come
 * from decoding calls, and each call compiles its patterns anew. isJwtValid depends on the private
 * decodeToken for trimming.
 */
package app.util

import android.os.Build
import android.telephony.PhoneNumberUtils
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.util.Patterns
import com.auth0.android.jwt.JWT
import com.zenvotor.mobile.net.models.UserVO
import com.zenvotor.mobile.ui.activity.notification.NotificationScreen
import java.text.DecimalFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

object TextUtil {

/**
 * Null or empty input returns "". The length checks run after the decoded substrings are removed
 * or replaced. If the string inserted at 3 has one character, the second insert gives groups of 3,
 * 4 and 4 for 11 characters and 3, 3 and 4 for 10. Other lengths go to PhoneNumberUtils with the
 * Korean country code, which can return null.
 */
fun formatPhoneNumber(number: String?): String? {
    if(number.isNullOrEmpty())
        return ""
    var phoneNumber = number.replace(UserVO.unscrambleString(""), "")

    if (phoneNumber.startsWith(NotificationScreen.decode("")))
        phoneNumber = phoneNumber.replace(UserVO.unscrambleString(""), NotificationScreen.decode(""))

    val sb = StringBuilder(phoneNumber)
    if (sb.length == 11) {
        sb.insert(3,UserVO.unscrambleString(""))
        sb.insert(8, NotificationScreen.decode(""))
        return sb.toString()
    } else if (sb.length == 10) {
        sb.insert(3,UserVO.unscrambleString(""))
        sb.insert(7, NotificationScreen.decode(""))
        return sb.toString()
    }
    return PhoneNumberUtils.formatNumber(sb.toString(), Locale.KOREA.country)
}
/**
 * The whole string must match Android's EMAIL_ADDRESS pattern.
 */
fun isValidEmail(email: String?): Boolean{
    if(email.isNullOrEmpty())
        return false
    return Patterns.EMAIL_ADDRESS.matcher(email).matches()
}

/**
 * After trimming, the token is parsed by the auth0 JWT library. Valid means the decoded claim
 * reads as a date that is now or later. A missing claim, a non-date claim or any parse exception
 * gives false. The claim's value is logged at debug level.
 */
fun isJwtValid(token: String?): Boolean {
    val cleanedToken = decodeToken(token)
    if (cleanedToken.isEmpty())
        return false

    return try {
        val jwt = JWT(cleanedToken)
        val payload = jwt.getClaim(NotificationScreen.decode(""))
        Logger.log(Logger.Level.DEBUG, UserVO.unscrambleString("") + payload.asDate())
        val isValid = payload.asDate()?.let {
            it >= Date(System.currentTimeMillis())
        } ?: false
        isValid
    } catch (e: Exception) {
        false
    }
}

/**
 * Below API 24 the single-argument form is used. From API 24 on, compact mode is passed
 * explicitly.
 */
internal fun fromHtml(html: String): Spanned {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
        return Html.fromHtml(html)
    }
    return Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
}

// Undoes the character-wise XOR masking of an encoded string constant, walking from the end in pairs.
fun decodeTextString(encoded: Any?): String {
    // A non-String argument throws ClassCastException. The same end-first pairing applies as in
    // decodeNumberString, with key 7 on the last index's parity and 0x29 on the other positions.
    val s = encoded as String
    val length = s.length
    val chars = CharArray(length)
    var i = length - 1
    while (i >= 0) {
        val current = s[i]
        val previous = i - 1
        chars[i] = (current.code xor 7).toChar()
        if (previous < 0) {
            break
        }
        i -= 2
        chars[previous] = (s[previous].code xor 0x29).toChar()
    }
    return String(chars)
}

/**
 * matches() requires each pattern to cover the whole string, not just a part of it.
 */
fun matchesBothPatterns(str: String?): Boolean {
    if(str.isNullOrEmpty())
        return false

    val pattern1 = Pattern.compile(UserVO.unscrambleString(""))
    val pattern2 = Pattern.compile(NotificationScreen.decode(""))
    val matcher1 = pattern1.matcher(str)
    val matcher2 = pattern2.matcher(str)
    return matcher1.matches() && matcher2.matches()
}
fun isValidMobileNumber(phoneNumber: String?): Boolean {
    if (phoneNumber.isNullOrEmpty())
        return false

    return try {
        // A pattern syntax error or any other exception is caught and reported as not valid.
        val patternCheck = Pattern.compile(NotificationScreen.decode(""));
        val matcherCheck = patternCheck.matcher(phoneNumber)
        val matches = matcherCheck.matches()
        // A matching number that carries the prefix is only accepted with 11 characters left
        val checkStep = if (matches&&
            phoneNumber.length>0&&
                phoneNumber.startsWith(UserVO.unscrambleString(""))&&
                phoneNumber.replace(NotificationScreen.decode(""),"").length!=11) false else matches;

        checkStep
    } catch (e: Exception) {
        false
    }
}
/**
 * The first pattern must match the whole id, and the second must not occur anywhere in it, because
 * find() is used.
 */
fun isValidIdentifier(id: String?): Boolean{
    if(id.isNullOrEmpty())
        return false
    val regex = UserVO.unscrambleString("");
    val regexCheck = NotificationScreen.decode("");

    val pattern = Pattern.compile(regex)
    val matcher = pattern.matcher(id)

    val patternCheck = Pattern.compile(regexCheck)
    val matcherCheck = patternCheck.matcher(id)
    return matcher.matches() && !matcherCheck.find()
}

/**
 * isDigitsOnly rejects signs, so "-5" gives 0. More digits than an Int holds, such as 3000000000,
 * make toInt throw NumberFormatException.
 */
fun toIntOrZero(id: String?): Int{
    if(id.isNullOrEmpty() || !TextUtils.isDigitsOnly(id))
        return 0
    return id.toInt()
}
fun toLongOrZero(id: String?): Long{
    if(id.isNullOrEmpty() || !TextUtils.isDigitsOnly(id))
        return 0
    return id.toLong()
}
/**
 * Input with non-digit characters makes toLong throw NumberFormatException, which is not caught.
 */
fun formatWithComma(number: String?): String{
    if(number.isNullOrEmpty())
        return NotificationScreen.decode("")
    val formatter = DecimalFormat(UserVO.unscrambleString(""))
    return formatter.format(number.toLong())
}
/**
 * Removes regex matches, then puts the separator before every fourth character. For example,
 * "123456789" with "-" becomes "1234-5678-9".
 */
fun formatPhoneNumber4(phoneNumber: String, separator: String): String {
    val digitOnly = Regex(NotificationScreen.decode("")).replace(phoneNumber, UserVO.unscrambleString("")).trim()

    val formatted = StringBuilder()
    for(i in digitOnly.indices) {
        if(i % 4 == 0 && i != 0) {
            formatted.append(separator)
        }
        formatted.append(digitOnly[i])
    }

    return formatted.toString()
}
/**
 * Takes the first match of the group pattern and splits it on a literal delimiter. Every part must
 * be exactly 4 characters long, or the result is "". Without a group match, it returns the first
 * match of the digits pattern. Any exception gives "".
 */
fun extractGroupsOf4(input: String?): String {
    if (input == null) return ""
    return try {
        val groupsOf4Pattern = Pattern.compile(NotificationScreen.decode(""))
        val numbersOnlyPattern = Pattern.compile(UserVO.unscrambleString(""))

        val groupsMatcher = groupsOf4Pattern.matcher(input)
        val digitsMatcher = numbersOnlyPattern.matcher(input)
        if (groupsMatcher.find()) {
            val matchedGroup = groupsMatcher.group(0) ?: ""
            val groups = matchedGroup.split(NotificationScreen.decode(""))

            if (!groups.all { it.length == 4 }) {
                return ""
            }
            return matchedGroup.replace(UserVO.unscrambleString(""), "")
        }

        if (digitsMatcher.find()) {
            return digitsMatcher.group(0) ?: ""
        }

        ""
    } catch (e: Exception) {
        ""
    }
}
/**
 * Same steps as extractGroupsOf4, except each part must be exactly 3 characters long.
 */
fun extractGroupsOf3(input: String?): String {
    if (input == null) return ""
    return try {
        val groupsOf3Pattern = Pattern.compile(NotificationScreen.decode(""))
        val numbersOnlyPattern = Pattern.compile(UserVO.unscrambleString(""))

        val groupsMatcher = groupsOf3Pattern.matcher(input)
        val digitsMatcher = numbersOnlyPattern.matcher(input)
        if (groupsMatcher.find()) {
            val matchedGroup = groupsMatcher.group(0) ?: ""
            val groups = matchedGroup.split(NotificationScreen.decode(""))

            if (!groups.all { it.length == 3 }) {
                return ""
            }
            return matchedGroup.replace(UserVO.unscrambleString(""), "")
        }

        if (digitsMatcher.find()) {
            return digitsMatcher.group(0) ?: ""
        }

        ""
    } catch (e: Exception) {
        ""
    }
}

// The access token as stored, blank when there is none
private fun decodeToken(token: String?): String = token?.trim().orEmpty()
}
