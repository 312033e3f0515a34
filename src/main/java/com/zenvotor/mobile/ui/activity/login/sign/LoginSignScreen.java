/*
 * Combines a string decoder with LoginSignView, the contract for showing a hint, showing or
 * clearing an alert, and going back.
 */
package com.zenvotor.mobile.ui.activity.login.sign;

import mvp.BaseView;

public abstract class LoginSignScreen {
    // Characters are XOR-ed with two alternating keys, counted from the end of the string.
    public static String decode(Object encStr) {
        String str = (String) encStr;
        char[] chars = new char[str.length()];
        for (int i = chars.length - 1; i >= 0; i -= 2) {
            // Both keys are below 0x80, so only the low seven bits of a character flip, and
            // running decode on its own output gives back the input.
            chars[i] = (char) (str.charAt(i) ^ 0x1d);
            if (i > 0)
                chars[i - 1] = (char) (str.charAt(i - 1) ^ 0x5b);
        }
        return new String(chars);
    }


    public interface LoginSignView extends BaseView {

        void showHint(String message);


        void showAlert(String message);


        void clearAlert();


        void goBack();

    }
}
