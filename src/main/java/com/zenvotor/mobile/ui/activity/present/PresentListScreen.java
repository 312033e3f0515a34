/*
 * Supplies a string decoder and PresentListView, the contract for showing a list of SendGiftVO
 * items, a title, a message, a detail pair and an error.
 */
package com.zenvotor.mobile.ui.activity.present;

import com.zenvotor.mobile.net.models.SendGiftVO;

import java.util.List;

public abstract class PresentListScreen {
    // Characters are XOR-ed with two alternating keys, counted from the end of the string.
    public static String decode(Object encStr) {
        String str = (String) encStr;
        char[] chars = new char[str.length()];
        for (int i = chars.length - 1; i >= 0; i -= 2) {
            chars[i] = (char) (str.charAt(i) ^ 0x1e);
            // The braces limit the guard to the earlier-index write; on the last pass of an
            // odd-length string, i is 0 and only index 0 is set, with key 0x1e.
            if (i > 0) {
                chars[i - 1] = (char) (str.charAt(i - 1) ^ 0x37);
            }
        }
        return new String(chars);
    }


    public interface PresentListView extends mvp.BaseView {

        void showGifts(List<SendGiftVO> gifts);


        void showGiftError(String message);


        /**
         * Unlike the other gift methods, this one takes two strings, a message and a detail, in
         * that order.
         */
        void showGiftDetail(String message, String detail);


        void showGiftMessage(String message);

        void showGiftTitle(String message);
    }
}
