package app.util

import android.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Rules in app/util that the network layer and the amount/PIN screens rest on.
@RunWith(RobolectricTestRunner::class)
class UtilRulesTest {

    // An unsigned token whose expiry claim lies the given seconds from now. The claim name the code
    // reads is a hidden string (it decodes to ""), so the expiry goes under that name and under "exp".
    private fun token(secondsFromNow: Long): String {
        val exp = System.currentTimeMillis() / 1000 + secondsFromNow
        fun part(json: String) =
            Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        return part("""{"alg":"HS256","typ":"JWT"}""") + "." + part("""{"exp":$exp,"":$exp}""") + ".c2ln"
    }

    @Test
    fun jwtIsValidOnlyUntilItExpires() {
        assertTrue(TextUtil.isJwtValid(token(3600)))
        assertFalse(TextUtil.isJwtValid(token(-60)))
        assertFalse(TextUtil.isJwtValid(null))
        assertFalse(TextUtil.isJwtValid(""))
        assertFalse(TextUtil.isJwtValid("not-a-token"))
    }

    @Test
    fun numbersFromTextFallBackToZero() {
        assertEquals(15000L, TextUtil.toLongOrZero("15000"))
        assertEquals(0L, TextUtil.toLongOrZero("1,500"))
        assertEquals(0L, TextUtil.toLongOrZero(null))
        assertEquals(42, TextUtil.toIntOrZero("42"))
        assertEquals(0, TextUtil.toIntOrZero(""))
    }

    @Test
    fun amountsRoundDownToTheUnit() {
        assertEquals(12000L, NumberUtil.roundDownTo(12999L, 1000))
        assertEquals(999L, NumberUtil.roundDownTo(999L, 1000))
    }

    @Test
    fun pinIsGroupedByFour() {
        assertEquals("1234-5678-9012-3456", TextUtil.formatPhoneNumber4("1234567890123456", "-"))
        assertEquals("1234 5", TextUtil.formatPhoneNumber4("12345", " "))
    }

    @Test
    fun datesConvertAndShift() {
        assertEquals("2024.01.05", DateUtil.convertDateFormat("20240105", "yyyyMMdd", "yyyy.MM.dd"))
        assertEquals("bad", DateUtil.convertDateFormat("bad", "yyyyMMdd", "yyyy.MM.dd"))
        assertEquals("20240229", DateUtil.shiftDate("20240131", months = 1, pattern = "yyyyMMdd"))
        assertEquals("20231231235959", DateUtil.shiftDate("20240101000000", seconds = -1, pattern = "yyyyMMddHHmmss"))
    }
}
