/*
 * Holds one install-check entry: ad key, package ID and URL scheme.
 */
package kr.veltefen.naswallkit.obfuscated

data class ApiInstallCheckInfo(
    val adKey: String,
    val packageId: String,
    val urlScheme: String,
)
