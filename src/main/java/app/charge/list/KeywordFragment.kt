package app.charge.list

/** A sub-tab of the charge tab that takes over the search keyword of the tab shown before it. */
interface KeywordFragment {
    fun getKeyword(): String
    fun setKeyword(keyword: String)
}

/** The use-place list ([ChargeListFragment]) names the same sub-tab role so. */
typealias SearchFilterView = KeywordFragment
