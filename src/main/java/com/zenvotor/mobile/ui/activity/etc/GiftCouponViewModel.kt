/*
 * Sends a gift request and reports the result through LiveData. sendGift builds a two-entry form
 * from the sanitized receiver phone and the message. It then collects
 * ProfileRepository.selectMemberId in viewModelScope, switching the inherited loading flag on and
 * off around the flow. Observers of state get either an error message or a generic success state.
 */
package com.zenvotor.mobile.ui.activity.etc

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.GiftCouponVO
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import service.ProfileRepository
import strings.StringDecoder
import util.sanitize
import viewmodel.BaseViewModel

class GiftCouponViewModel : BaseViewModel() {

    val state = MutableLiveData<DialogState>()

    fun sendGift(context: Context, receiverPhone: String, message: String) {
        // Set before the coroutine starts so loading shows at once; onStart sets it again, and
        // onCompletion clears it after success or failure.
        loading.value = true

        val formData = hashMapOf<String, String>(
            GiftCouponVO.decode("") to receiverPhone.sanitize(),
            StringDecoder.decode("") to message
        )

        viewModelScope.launch {
            ProfileRepository.selectMemberId(formData)
                .onStart { loading.value = true }
                .onCompletion { loading.value = false }
                .catch { e ->
                    e.printStackTrace()
                    state.value =
                        DialogState.Message2(context.getString(R.string.default_error_text))
                }
                .collect { response ->
                    if (response.resultCodeValue != "") {
                        state.value =
                            DialogState.Message2(response.resultMessageValue ?: context.getString(R.string.default_error_text))
                    } else {
                        state.value =
                            DialogState.Generic()
                    }
                }
        }
    }
}
