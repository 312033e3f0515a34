package com.zenvotor.mobile.ui.activity.more.user;

public abstract class UserEditScreen {
    // Characters are XOR-ed with two alternating keys, counted from the end of the string.
    public static String decode(Object encStr) {
        String str = (String) encStr;
        char[] chars = new char[str.length()];
        for (int i = chars.length - 1; i >= 0; i -= 2) {
            chars[i] = (char) (str.charAt(i) ^ 0x12);
            if (i > 0)
                chars[i - 1] = (char) (str.charAt(i - 1) ^ 4);
        }
        return new String(chars);
    }


    /**
     * Phone number and name are shown through separate calls.
     */
    public interface UserEditView extends mvp.BaseView {

        void showPhoneNumber(String phoneNumber);


        void showName(String name);
    }
}
