/*
 * One pin entry row that inflates its own layout into itself and reports each text change in its
 * two fields on the event bus.
 */
package com.zenvotor.mobile.ui.activity.charge

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.widget.doAfterTextChanged
import app.data.holder.RowsChangedEvent
import app.ui.binding.ChargeBookGiftRowBinding
import bus.EventBus

/**
 * 도서문화상품권 핀 입력 행 (번호 16자리 + 비밀번호 4자리)
 */
class ChargeBookGiftRow(context: Context) : FrameLayout(context) {

    val binding: ChargeBookGiftRowBinding = ChargeBookGiftRowBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.pinNoInput.doAfterTextChanged {
            // 번호를 다 채우면 비밀번호로 이동
            if (it?.length == 16) {
                // Focus moves only when the number's length is exactly 16; a longer paste leaves
                // focus where it is.
                binding.pinPasswordInput.requestFocus()
            }
            // Posted on every change, not only at 16, so listeners can recheck all rows.
            EventBus.post(RowsChangedEvent())
        }
        binding.pinPasswordInput.doAfterTextChanged { EventBus.post(RowsChangedEvent()) }
    }
}
