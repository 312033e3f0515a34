package presenter

import com.zenvotor.mobile.net.models.PresentSaleListVO
import mvp.BaseView

/** Sending a present: the gift cards on sale, the receiver picked from the contacts and the result. */
interface PresentContract {

    interface PresentView : BaseView {
        fun fillRecipient(name: String, phone: String)

        fun showAmounts(amounts: List<PresentSaleListVO>?)

        /** The present was bought; [token] is what a KakaoTalk message shares. */
        fun showSendComplete(token: String?)

        fun showToast(string: String)

        fun showErrorDialog(string: String)
    }
}
