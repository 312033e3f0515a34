package com.zenvotor.mobile.ui.activity.more.user;

public abstract class UserScreen {
    // Characters are XOR-ed with two alternating keys, counted from the end of the string.
    public static String decode(Object encStr) {
        String str = (String) encStr;
        char[] chars = new char[str.length()];
        // For length 2, index 1 uses 0x2b and index 0 uses 0x3a.
        for (int i = chars.length - 1; i >= 0; i -= 2) {
            chars[i] = (char) (str.charAt(i) ^ 0x2b);
            if (i > 0)
                chars[i - 1] = (char) (str.charAt(i - 1) ^ 0x3a);
        }
        return new String(chars);
    }


    /**
     * logout takes no arguments, so the caller passes no data with it.
     */
    public interface UserView extends mvp.BaseView {

        void showNickname(String nickname);


        void logout();
    }
}
