/*
 * Init settings parsed by ApiInitRequester.parseData. AdListLoader uses key and path.adList to
 * build the ad list URL.
 */
package kr.veltefen.naswallkit.obfuscated

data class ApiInitInfo(
    val key: String,
    val scheme: String,
    val host: String,
    val port: Int,
    val path: ApiInitPathInfo,
    val refreshFn: String,
    val backFn: String,
    val showKeyboardFn: String,
    val hideKeyboardFn: String,
    val titleBgColor: String,
    val titleColor: String,
    val bgColor: String,
    val textColor: String
)
