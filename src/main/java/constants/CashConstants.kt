package constants

import model.CategoryItem

/** The filters of the cash history screen. */
object CashConstants {

    /** The categories the history can be narrowed to: all cash entries, or the charges only. */
    enum class CategoryType(private vararg val entries: Pair<String, String>) {
        HISTORY("" to "All", "I" to "Earned", "O" to "Used"),
        CHARGE("" to "All", "CHARGE" to "Gift card", "COUPON" to "Mobile coupon", "POINT" to "Points");

        fun items(): List<CategoryItem> = entries.map { CategoryItem(it.first, it.second) }
    }
}
