/*
 * Provides a decoder for XOR-masked strings plus LoginTermsCallback, through which the login terms
 * screen shows or hides a TermsVO, its title and an error message.
 */
package com.zenvotor.mobile.ui.activity.login.etc;

import com.zenvotor.mobile.net.models.TermsVO;

public abstract class LoginTermsScreen {
    // Characters are XOR-ed with two alternating keys, counted from the end of the string.
    public static String decode(Object encStr) {
        String str = (String) encStr;
        char[] chars = new char[str.length()];
        // For a 3-character input, i takes 2 then 0, so indexes 2 and 0 are XOR-ed with 0x6b and
        // index 1 with 0xb; odd lengths therefore use the same key at both ends.
        for (int i = chars.length - 1; i >= 0; i -= 2) {
            chars[i] = (char) (str.charAt(i) ^ 0x6b);
            if (i > 0) {
                chars[i - 1] = (char) (str.charAt(i - 1) ^ 0xb);
            }
        }
        return new String(chars);
    }


    public interface LoginTermsCallback extends mvp.BaseView {

        void showTerms(TermsVO terms);


        void hideTerms();


        void showTermsError(String message);


        void showTermsTitle(String message);

    }
}
