/*
 * Declares a string decoder and SignOutView, through which the sign-out screen shows a
 * SignOutReasonVO, an error or withdrawal message, and confirms sign-out.
 */
package com.zenvotor.mobile.ui.activity.more.user;

import com.zenvotor.mobile.net.models.SignOutReasonVO;

public abstract class SignOutScreen {
    // Characters are XOR-ed with two alternating keys, counted from the end of the string.
    public static String decode(Object encStr) {
        // A non-String argument throws ClassCastException here, and null passes the cast but
        // throws NullPointerException at length().
        String str = (String) encStr;
        char[] chars = new char[str.length()];
        for (int i = chars.length - 1; i >= 0; i -= 2) {
            chars[i] = (char) (str.charAt(i) ^ 0x61);
            if (i > 0)
                chars[i - 1] = (char) (str.charAt(i - 1) ^ 0x56);
        }
        return new String(chars);
    }


    public interface SignOutView extends mvp.BaseView {

        void showReasons(SignOutReasonVO reasonVO);


        void showSignOutError(String message);


        void showWithdrawMessage(String messageVO);


        void confirmSignOut();
    }
}
