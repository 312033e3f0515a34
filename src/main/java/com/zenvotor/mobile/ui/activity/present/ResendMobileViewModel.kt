/*
 * Holds the state of the screen that resends a present to another number, using LiveData. contact
 * receives the picked receiver and command carries one-off messages. sendGift toggles loading()
 * around the resend call. The screen observes these instead of being called directly.
 */
package com.zenvotor.mobile.ui.activity.present

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.api.UsageApi
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.RetrofitCreator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import util.readContact
import viewmodel.BaseViewModel

/**
 * 선물 재전송 (다른 휴대폰 번호로): 연락처에서 받는 사람을 읽고, 상품권 핀을 다시 보낸다
 */
class ResendMobileViewModel : BaseViewModel() {

    /**
     * The name and number taken from the pair that readContact returns, in that order.
     */
    data class Contact(val name: String, val number: String)

    /**
     * The service is created on first use and then reused for every later send.
     */
    private val api: UsageApi by lazy { RetrofitCreator.createService(UsageApi::class.java) }

    val contact = MutableLiveData<Contact>()
    /**
     * Each outcome of a pick or a send: Text for errors, Tagged for the completion message
     * together with the response data.
     */
    val command = MutableLiveData<Command>()

    /** The receiver picked from the contacts. */
    fun uploadImage(activity: Activity, uri: Uri) {
        // When the contact cannot be read, a Text command is posted and the contact value stays as
        // it was.
        val picked = readContact(activity, uri)
        if (picked == null) {
            command.value = Command.Text(activity.getString(R.string.present_contact_unreadable))
            return
        }
        contact.value = Contact(picked.first, picked.second)
    }

    fun sendGift(context: Context, params: HashMap<String, Any>) {
        // loading() is set back to false on both the error and success paths before any command is
        // posted.
        loading().value = true
        disposables() += api.resendGiftCard(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                    loading().value = false
                    command.value = Command.Text(context.getString(R.string.common_error_message))
                },
                onSuccess = { response ->
                    loading().value = false
                    if (response.resultCode != "") {
                        // A failed result code shows the server's message, or the common error
                        // text if it has none, and stops before the completion command.
                        command.value = Command.Text(response.resultMessage ?: context.getString(R.string.common_error_message))
                        return@subscribeBy
                    }
                    command.value = Command.Tagged(context.getString(R.string.present_resend_complete), response.data)
                }
            )
    }
}
