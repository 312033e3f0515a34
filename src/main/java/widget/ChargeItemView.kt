/*
 * Renders one bulleted 13sp line of text in the given colour, with an optional bottom gap given in
 * dp.
 */
package widget

import android.content.Context
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

/**
 * 안내 문구 한 줄 (글머리표 + 문구)
 */
class ChargeItemView(context: Context, text: String, bottomPadding: Int = 0, color: Int) : AppCompatTextView(context) {

    init {
        this.text = "\u2022 $text"
        setTextColor(color)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        val density = resources.displayMetrics.density
        // bottomPadding is in dp. For example, 8 on a density-2 screen gives 16 px.
        setPadding(0, 0, 0, (bottomPadding * density).toInt())
    }
}
