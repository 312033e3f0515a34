package com.zenvotor.mobile.ui.activity.more.user

import app.session.SessionManager
import com.zenvotor.mobile.net.models.UserVO
import com.zenvotor.mobile.net.models.base.ResponseData

/*
 * The spellings that the settings and account screens use for members that exist under other names:
 * SessionManager's cached member and its "skip the next message" flag, the response envelope's getters.
 */

/** A response whose data the caller reads as it is. */
typealias AnyResponse = ResponseData<*>

var SessionManager.cachedUser: UserVO?
    get() = getCachedUser()
    set(value) = setCachedUser(value)

var SessionManager.skipNextMessage: Boolean
    get() = authorized
    set(value) {
        authorized = value
    }

fun SessionManager.authorized(): Boolean = authorized

fun SessionManager.setAuthorized(value: Boolean) {
    authorized = value
}

fun ResponseData<*>.getResultCode(): String = resultCode

fun ResponseData<*>.getResultMessage(): String? = resultMessage

fun ResponseData<*>.getDataValue(): Any? = data

fun <T : Any> bus.EventBus.listen(eventClass: Class<T>): io.reactivex.Observable<T> = observe(eventClass)

/** The e-mail change screen's name for its presenter. */
typealias EmailChangePresenter = UserInfoUpdater
