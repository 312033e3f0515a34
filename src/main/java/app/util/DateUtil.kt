/*
 * Parses, shifts, compares and reformats date strings with SimpleDateFormat in the default locale
 * and time zone, and turns epoch milliseconds into text. Most methods parse with a pattern, adjust
 * a Calendar and format again. Their failures come back as an empty string, zero or the unchanged
 * input instead of an exception. isDatePassed and isBeforeToday build on shiftDate and formatNow
 * and compare the resulting strings as text. Each call builds its own formatter and Calendar, so
 * calls share no state.
 */
package app.util

import com.zenvotor.mobile.ui.activity.main.MainScreen
import com.zenvotor.mobile.ui.activity.more.user.UserDialog
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Used only through its companion object. Being abstract, it is never instantiated.
 */
abstract class DateUtil {
    companion object {
        /**
         * Compares text, not times, so the answer follows time order only where both formats list
         * fields from most to least significant at fixed width. An unparseable date gives an empty
         * target, and any string is >= "", so the result is then true.
         */
        fun isDatePassed(dateString: String, days: Int = 0, pattern: String = MainScreen.decode("")): Boolean {
            val target = shiftDate(dateString, 0, days, 0,0,0,pattern)
            val nowDateString = formatNow(UserDialog.decode(""))
            return nowDateString >= target
        }
        /**
         * True while the date moved forward by months is still later than now. A parse failure
         * gives an empty target and so returns false.
         */
        fun isBeforeToday(dateString: String, months: Int, pattern: String): Boolean {
            val target = shiftDate(dateString, months, 0,0, 0, 0, pattern)
            val nowDateString = formatNow(UserDialog.decode(""))

            return nowDateString < target
        }
        /**
         * Reads the clock at call time in the default time zone.
         */
        fun formatNow(pattern: String): String {
            val calendar = Calendar.getInstance()
            val simpleDateFormat = SimpleDateFormat(pattern, Locale.getDefault())
            return simpleDateFormat.format(calendar.time)
        }
        /**
         * Fields are added in this order, and each add clamps the day to the month's length. For
         * example, Jan 31 plus one month gives the last day of February, and one more day then
         * gives Mar 1. Negative amounts move backward. Any exception, including a bad pattern,
         * prints its stack trace and yields "".
         */
        fun shiftDate(initDate: String, months: Int = 0, days: Int = 0, hours: Int = 0,minutes: Int = 0,seconds: Int = 0, pattern: String = UserDialog.decode("")): String {
            return try {
                val sdf = SimpleDateFormat(pattern, Locale.getDefault())
                val calendar = Calendar.getInstance()
                // The formatter is lenient by default, so out-of-range fields roll over instead of
                // failing.
                calendar.time = sdf.parse(initDate)
                calendar.add(Calendar.MONTH, months)
                calendar.add(Calendar.DATE, days)
                calendar.add(Calendar.HOUR_OF_DAY, hours)
                calendar.add(Calendar.MINUTE, minutes)
                calendar.add(Calendar.SECOND, seconds)
                sdf.format(calendar.time)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }
        /**
         * Same steps as shiftDate without a month field, but returns epoch milliseconds. A failure
         * returns 0, which cannot be told apart from the epoch itself.
         */
        fun shiftDateMillis(initDate: String, days: Int = 0, hours: Int = 0, minutes: Int = 0, seconds: Int = 0, pattern: String = MainScreen.decode("")): Long {
            return try {
                val sdf = SimpleDateFormat(pattern, Locale.getDefault())
                val calendar = Calendar.getInstance()
                calendar.time = sdf.parse(initDate)
                calendar.add(Calendar.DATE, days)
                calendar.add(Calendar.HOUR_OF_DAY, hours)
                calendar.add(Calendar.MINUTE, minutes)
                calendar.add(Calendar.SECOND, seconds)
                calendar.timeInMillis
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        }fun shiftDateBack(initDate: String, months: Int = 0, days: Int = 0, hours: Int = 0,minutes: Int = 0,seconds: Int = 0, pattern: String = MainScreen.decode("")): String {
            // Negates every amount before adding, so shiftDateBack(d, days = 1) equals
            // shiftDate(d, days = -1), and negative arguments move forward.
            return try {
                val sdf = SimpleDateFormat(pattern, Locale.getDefault())
                val calendar = Calendar.getInstance()
                calendar.time = sdf.parse(initDate)
                calendar.add(Calendar.MONTH, -months)
                calendar.add(Calendar.DATE, -days)
                calendar.add(Calendar.HOUR_OF_DAY, -hours)
                calendar.add(Calendar.MINUTE, -minutes)
                calendar.add(Calendar.SECOND, -seconds)
                sdf.format(calendar.time)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }



        /**
         * Whole days from initDate to dateString, truncated toward zero and negative when the end
         * comes first. A 23-hour gap across a clock change counts as 0. Only ParseException is
         * caught, and the formatter is built outside the try.
         */
        fun daysBetween(initDate: String, dateString: String): Int {
            val sdf = SimpleDateFormat(MainScreen.decode(""), Locale.getDefault())
            return try {
                val startDate = sdf.parse(initDate)
                val endDate = sdf.parse(dateString)
                val diffInMillis = endDate.time - startDate.time
                (diffInMillis / (1000 * 60 * 60 * 24)).toInt()
            } catch (e: ParseException) {
                e.printStackTrace()
                0
            }
        }
        /**
         * Splits the time left until millis into parts by integer division. For example, a diff of
         * 90,061,000 ms gives 1 day, 25 % 24 = 1 hour, 1501 % 60 = 1 minute and 90061 % 60 = 1
         * second. A past time makes every part zero or negative.
         */
        fun formatRemainingTime(millis: Long): String {
            val now = Calendar.getInstance().timeInMillis
            val diff = millis - now
            val days = diff / (1000 * 60 * 60 * 24)
            val hours = (diff / (1000 * 60 * 60)) % 24
            val minutes = (diff / (1000 * 60)) % 60
            val seconds = (diff / 1000) % 60
            return String.format(MainScreen.decode(""), days, hours, minutes, seconds)
        }
        /**
         * Any exception, such as a bad pattern, returns the decoded fallback string instead of a
         * date.
         */
        fun formatMillis(millis: Long, pattern: String): String {
            return try {
                val sdf = SimpleDateFormat(pattern, Locale.getDefault())
                sdf.format(Date(millis))
            } catch (e: Exception) {
                MainScreen.decode("")
            }
        }

        /** A date from the server as it is shown. */
        fun formatDate(input: String): String = convertDateFormat(input)

        /** [convertDateFormat] under the name the information screens call. */
        fun formatDate(input: String, fromPattern: String = MainScreen.decode(""), output: String = UserDialog.decode("")): String =
            convertDateFormat(input, fromPattern, output)

        /**
         * On any failure the input is returned unchanged, so callers cannot tell a failed
         * conversion from text that was already formatted.
         */
        fun convertDateFormat(input: String, fromPattern: String = MainScreen.decode(""), toPattern: String = UserDialog.decode("")): String {
            return try {
                val inputFormat = SimpleDateFormat(fromPattern, Locale.getDefault())
                val outputFormat = SimpleDateFormat(toPattern, Locale.getDefault())
                val date = inputFormat.parse(input)
                outputFormat.format(date)
            } catch (e: Exception) {
                input
            }
        }
    }
}
