package mvp

/** The view side of every presenter: the loading dialog in two spellings that the presenters call. */
interface BaseView {

    fun showLoading(message: String)

    fun hideLoading()

    fun showProgress(message: String) = showLoading(message)

    fun hideProgress() = hideLoading()
}
