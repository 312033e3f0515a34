package com.zenvotor.mobile.ui.activity.more.info;

import com.zenvotor.mobile.net.models.FaqVO;

public abstract class FaqScreen {
    // Characters are XOR-ed with two alternating keys, counted from the end of the string.
    public static String decode(Object encStr) {
        // There is no null check, so a null argument throws NullPointerException at length().
        String str = (String) encStr;
        char[] chars = new char[str.length()];
        for (int i = chars.length - 1; i >= 0; i -= 2) {
            chars[i] = (char) (str.charAt(i) ^ 0x44);
            if (i > 0)
                chars[i - 1] = (char) (str.charAt(i - 1) ^ 0x2b);
        }
        return new String(chars);
    }


    public interface FaqView extends mvp.BaseView {

        void showFaq(FaqVO faq);


        /**
         * Takes a plain string, unlike showFaq, which takes a FaqVO.
         */
        void showEmptyMessage(String message);
    }
}
