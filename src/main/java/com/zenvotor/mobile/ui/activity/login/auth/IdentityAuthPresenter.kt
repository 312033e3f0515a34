package com.zenvotor.mobile.ui.activity.login.auth

import android.content.Context
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import service.ChargeApi

/** ID and password login, with the login banner. */
class IdentityAuthPresenter : AuthPresenter() {

    /** Loads the login banner (`/Api/Main/GetLoginBanner`); a failure only leaves it out. */
    fun load(context: Context) {
        disposables += ChargeApi.getLoginBanner(HashMap())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { it.printStackTrace() },
                onSuccess = { response ->
                    val board = response.data
                    if (response.resultCode == "" && board != null) view?.showBoard(board)
                },
            )
    }
}
