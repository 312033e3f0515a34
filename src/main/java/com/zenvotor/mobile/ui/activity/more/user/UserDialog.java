package com.zenvotor.mobile.ui.activity.more.user;

public abstract class UserDialog {
    // Characters are XOR-ed with two alternating keys, counted from the end of the string.
    public static String decode(Object encStr) {
        String str = (String) encStr;
        char[] chars = new char[str.length()];
        // With an odd length, index 0 uses 0x13 because counting starts at the last index.
        for (int i = chars.length - 1; i >= 0; i -= 2) {
            chars[i] = (char) (str.charAt(i) ^ 0x13);
            if (i > 0)
                chars[i - 1] = (char) (str.charAt(i - 1) ^ 0x15);
        }
        return new String(chars);
    }


    public interface UserDialogCallback extends mvp.BaseView {

        /**
         * showDialog takes no message, unlike the password methods, which each take one string.
         */
        void showDialog();


        void hideKeyboard();


        void showCurrentPassword(String message);


        void showNewPassword(String message);


        void showPasswordDialog(String message);


        /** The password screen's names for the reset-done dialog and the error message. */
        void showPasswordDialog();


        void showPasswordError(String message);

    }
}
