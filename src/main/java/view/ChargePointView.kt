/*
 * Inflates one free-charge row into this layout and fills its title and description from the given
 * type. Clicking its button opens that type's offerwall.
 */
package view

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.ChargePointBinding
import com.igaworks.adpopcorn.Adpopcorn
import constants.ChargeSource

/**
 * 무료충전 오퍼월 한 줄
 */
class ChargePointView(context: Context, val type: ChargeSource.FreePointType) : LinearLayout(context) {

    private val binding = ChargePointBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.titleText.setText(type.titleRes)
        binding.descriptionText.setText(type.descriptionRes)
        binding.openButton.setOnClickListener { openOfferwall() }
    }

    /** 오퍼월 열기 */
    private fun openOfferwall() {
        // Only ADPOPCORN is handled; it opens the offerwall through the Adpopcorn SDK with this
        // view's context.
        when (type) {
            ChargeSource.FreePointType.ADPOPCORN -> Adpopcorn.openOfferwall(context)
        }
    }
}
