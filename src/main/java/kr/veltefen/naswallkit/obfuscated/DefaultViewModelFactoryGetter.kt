/*
 * Supplies the activity's default view model factory on demand, as a function object for lazy view
 * model setup.
 */
package kr.veltefen.naswallkit.obfuscated

import androidx.lifecycle.ViewModelProvider
import kr.veltefen.naswallkit.NasWallActivity

class DefaultViewModelFactoryGetter(private val activity: NasWallActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
