/*
 * Supplies the activity's default view model creation extras on demand, as a function object.
 */
package kr.veltefen.naswallkit.obfuscated

import androidx.lifecycle.viewmodel.CreationExtras
import kr.veltefen.naswallkit.NasWallActivity

class DefaultViewModelCreationExtrasGetter(private val activity: NasWallActivity) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras = activity.defaultViewModelCreationExtras
}
