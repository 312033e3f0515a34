/*
 * Bundles the success, failure and optional completion callbacks for one offer wall request.
 */
package kr.veltefen.naswallkit.obfuscated

import kr.veltefen.naswallkit.define.NasWallError

class ActionHandlers(
    val onSuccess: () -> Unit,
    val onFail: (NasWallError) -> Unit,
    val onComplete: (() -> Unit)?
)
