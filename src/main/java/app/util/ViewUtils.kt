package app.util

import android.view.Gravity
import android.widget.TextView
import com.zenvotor.mobile.R

/**
 * 공통 뷰 스타일
 */
object ViewUtils {

    /** 선택 표시 없는 금액 버튼 */
    fun applyDefaultStyle(view: TextView) {
        view.setBackgroundResource(R.color.charge_chip)
        view.gravity = Gravity.CENTER
    }
}
