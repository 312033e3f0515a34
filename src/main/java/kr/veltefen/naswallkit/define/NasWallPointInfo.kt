package kr.veltefen.naswallkit.define

import java.text.NumberFormat
import java.util.Locale

/**
 * 포인트 정보를 포함하고 있는 클래스
 *
 * @property point 보유중인, 또는 광고를 통해 적립할수있는 포인트
 * @property unit 포인트의 단위 (예: P)
 * */
class NasWallPointInfo(
    /**
     * 보유중인, 또는 광고를 통해 적립할수있는 포인트
     * */
    val point: Int,
    /**
     * 포인트 단위 (예: P)
     * */
    val unit: String
) {
    /**
     * Groups digits in the Korean style and appends the unit directly, so 56351 with "원" gives
     * "56,351원".
     */
    override fun toString(): String {
        return NumberFormat.getNumberInstance(Locale.KOREA).format(
            point
        ) + unit
    }
}
