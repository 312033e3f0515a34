/*
 * Supplies the activity's view model store on demand, for lazy view model lookup.
 */
package kr.veltefen.naswallkit.obfuscated

import androidx.lifecycle.ViewModelStore
import kr.veltefen.naswallkit.NasWallActivity

class ViewModelStoreGetter(private val activity: NasWallActivity) : Function0<ViewModelStore> {
    override fun invoke() = activity.viewModelStore
}
