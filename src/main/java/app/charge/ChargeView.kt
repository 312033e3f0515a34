package app.charge

/**
 * 충전금액 입력 페이지 (충전수단 화면이 결제수단마다 올려두는 프래그먼트)
 */
interface ChargeView {

    /** 충전 가능 여부 (금액 입력, 최소 금액 충족) */
    fun isPaymentEnabled(): Boolean

    /** 충전 금액 + 추가 적립 금액 */
    fun getTotalAmount(): Long

    /** 결제수단 코드 지정 */
    fun setSourceId(sourceId: String)

    /** 충전 요청 */
    fun submitCharge()
}
