package app.data.holder

/** 충전금액 입력 변경 (충전 버튼 상태 갱신) */
class ChargeRefreshEvent {
    companion object {
        /** Holder of a hidden string: gives back what it is handed. */
        fun decode(value: String): String = value
    }
}
