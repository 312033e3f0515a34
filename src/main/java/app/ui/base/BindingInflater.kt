package app.ui.base

/** How a fragment inflates its view binding ([BaseFragment.bindingInflater]). */
typealias BindingInflater<VB> = (android.view.LayoutInflater, android.view.ViewGroup?, Boolean) -> VB
