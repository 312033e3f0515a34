package com.zenvotor.mobile.ui.activity.present;

import com.zenvotor.mobile.net.models.PresentHistoryVO;

import java.util.List;

public abstract class PresentScreen {
    // Characters are XOR-ed with two alternating keys, counted from the end of the string.
    public static String decode(Object encStr) {
        String str = (String) encStr;
        char[] chars = new char[str.length()];
        for (int i = chars.length - 1; i >= 0; i -= 2) {
            // Empty input skips the loop and returns an empty string.
            chars[i] = (char) (str.charAt(i) ^ 0x49);
            if (i > 0) {
                chars[i - 1] = (char) (str.charAt(i - 1) ^ 0x47);
            }
        }
        return new String(chars);
    }


    public interface PresentView extends mvp.BaseView {

        /**
         * The presents of a page, passed together with the number of pages.
         */
        void showPresents(List<PresentHistoryVO> presents, int page);


        void showPresentError(String message);
    }
}
