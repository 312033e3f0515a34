package com.zenvotor.mobile.ui.activity.login.sign;

import mvp.BaseView;

import java.util.List;

public abstract class LoginSignListScreen {
    // Characters are XOR-ed with two alternating keys, counted from the end of the string.
    public static String decode(Object encStr) {
        String str = (String) encStr;
        char[] chars = new char[str.length()];
        // For length 4, indices 3 and 1 use 0x4c and indices 2 and 0 use 0x10.
        for (int i = chars.length - 1; i >= 0; i -= 2) {
            chars[i] = (char) (str.charAt(i) ^ 0x4c);
            if (i > 0)
                chars[i - 1] = (char) (str.charAt(i - 1) ^ 0x10);
        }
        return new String(chars);
    }


    public interface LoginSignListView extends BaseView {

        /**
         * The raw List leaves the element type unchecked at compile time.
         */
        void showResults(List results);
    }
}
