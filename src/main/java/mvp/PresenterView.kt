package mvp

/** What a screen does with its presenter: attach itself on create, detach on destroy. */
interface PresenterView {

    fun attachView(view: BaseView)

    fun detachView()

    fun attach(view: BaseView) = attachView(view)

    fun detach() = detachView()
}
