package app.charge3

/**
 * 충전금액 페이지 화면 이벤트
 */
sealed class StringDecoder {

    open fun message(): String = ""

    /** 안내 메시지 */
    class ShowToast(private val text: String) : StringDecoder() {
        override fun message(): String = text
    }

    /** 결제 페이지로 이동 */
    object NavigateToCashHistory : StringDecoder()

    /** 확인 후 결제 페이지로 이동 */
    class ShowDialog(private val text: String) : StringDecoder() {
        override fun message(): String = text
    }
}
