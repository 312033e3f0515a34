/*
 * Pairs a string decoder with LoginSignDetailView, the view contract that receives a detail title
 * and a TermsDetailVO to display.
 */
package com.zenvotor.mobile.ui.activity.login.sign;

import mvp.BaseView;

import com.zenvotor.mobile.net.models.TermsDetailVO;

public abstract class LoginSignDetailScreen {
    // Characters are XOR-ed with two alternating keys, counted from the end of the string.
    public static String decode(Object encStr) {
        String str = (String) encStr;
        char[] chars = new char[str.length()];
        for (int i = chars.length - 1; i >= 0; i -= 2) {
            chars[i] = (char) (str.charAt(i) ^ 0x1f);
            // Without this guard an odd-length string would reach i = 0 and read index -1; with
            // it, index 0 gets only the 0x1f key on that last pass.
            if (i > 0)
                chars[i - 1] = (char) (str.charAt(i - 1) ^ 0x49);
        }
        return new String(chars);
    }


    public interface LoginSignDetailView extends BaseView {

        void showDetailTitle(String message);


        void showDetail(TermsDetailVO detail);
    }
}
