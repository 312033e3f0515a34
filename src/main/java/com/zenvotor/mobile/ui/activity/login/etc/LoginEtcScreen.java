package com.zenvotor.mobile.ui.activity.login.etc;

import java.util.List;

public abstract class LoginEtcScreen {
    // Characters are XOR-ed with two alternating keys, counted from the end of the string.
    public static String decode(Object encStr) {
        // The cast throws ClassCastException for a non-String argument. A null argument throws
        // NullPointerException at length().
        String str = (String) encStr;
        char[] chars = new char[str.length()];
        // For length 3, indices 2 and 0 use 0x1a and index 1 uses 0x4c. XOR twice restores the
        // input, so this method also encodes.
        for (int i = chars.length - 1; i >= 0; i -= 2) {
            chars[i] = (char) (str.charAt(i) ^ 0x1a);
            if (i > 0) {
                chars[i - 1] = (char) (str.charAt(i - 1) ^ 0x4c);
            }
        }
        return new String(chars);
    }


    public interface LoginEtcScreenView extends mvp.BaseView {

        void showToast(String message);


        void showList(List menuList);


        void showError(String message);


        void showMessage(String message);


        void showNotice(String message);


        void showTitle(String title);


        void showEmail(String email);


        void finishScreen();


        void showLoading();

        // Called when the member has to log in again (the name hideLoading() is the loading dialog's).
        void showLogin();
    }
}
