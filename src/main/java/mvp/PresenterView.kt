package mvp

/** What a screen does with its presenter: attach itself on create, detach on destroy. */
interface PresenterView {

    fun attachView(view: BaseView)

    fun detachView()
}
