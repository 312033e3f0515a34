/*
 * Holds a static decoder for XOR-masked strings and declares LoginEtcDialogCallback, the contract
 * a login dialog implements to show or dismiss a dialog and show a warning.
 */
package com.zenvotor.mobile.ui.activity.login.etc;

public abstract class LoginEtcDialog {
    // Characters are XOR-ed with two alternating keys, counted from the end of the string.
    public static String decode(Object encStr) {
        // The cast throws ClassCastException for a non-String argument, and a null argument passes
        // the cast but throws NullPointerException at length().
        String str = (String) encStr;
        char[] chars = new char[str.length()];
        for (int i = chars.length - 1; i >= 0; i -= 2) {
            chars[i] = (char) (str.charAt(i) ^ 0x3a);
            if (i > 0) {
                chars[i - 1] = (char) (str.charAt(i - 1) ^ 0xd);
            }
        }
        return new String(chars);
    }


    public interface LoginEtcDialogCallback extends mvp.BaseView {

        void showDialog(String message);


        void dismissDialog();


        void showWarning(String message);

    }
}
