package com.zenvotor.mobile.ui.activity.login.auth

import com.zenvotor.mobile.net.models.BoardVO
import com.zenvotor.mobile.net.models.UserVO
import com.zenvotor.mobile.net.models.VerifyVO

interface PasswordAuthContract {

    /** The PIN screen's view: [AuthContract.View] under the names the PIN screen gives its callbacks. */
    interface View2 : AuthContract.View {
        fun onLoginSuccess(vo: UserVO)

        fun onVerified(vo: VerifyVO?)

        fun onBoardLoaded(vo: BoardVO)

        override fun showUser(userVO: UserVO) = onLoginSuccess(userVO)

        override fun showVerify(verifyVO: VerifyVO?) = onVerified(verifyVO)

        override fun showBoard(boardVO: BoardVO) = onBoardLoaded(boardVO)
    }
}
