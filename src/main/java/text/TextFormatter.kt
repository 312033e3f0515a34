package text

/** Formats a member's own text (an inquiry's question) for a text view. */
object TextFormatter {
    /** The text as the member wrote it, without the blank lines and spaces around it. */
    @JvmStatic
    fun format(text: String?): CharSequence = text.orEmpty().trim()
}
