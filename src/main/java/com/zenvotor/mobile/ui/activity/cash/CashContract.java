/*
 * Declares the view a cash-history screen implements: it receives CashHistoryVO items with a
 * position and an append flag, or an error message. A static decode XORs each character with one
 * of two keys, chosen by its offset from the end.
 */
package com.zenvotor.mobile.ui.activity.cash;

import com.zenvotor.mobile.net.models.CashHistoryVO;

import mvp.BaseView;

import java.util.List;

public abstract class CashContract {
    
    public interface View extends BaseView {
        void showList(List<CashHistoryVO> items, int position, boolean append);

        void showError(String message);
    }
    

    // Decodes a string whose characters were XOR-ed with two alternating keys, starting from the end.
    public static String decode(Object object) {
        String input;
        int length, index;
        char[] chars;
        char input1, mask;

        // A non-String argument throws ClassCastException here, and null throws
        // NullPointerException at length().
        input = (String) object;
        chars = new char[length = input.length()];

        for (index = length - 1; index >= 0; index--) {
            input1 = input.charAt(index);
            chars[index] = (char) (input1 ^ 29);
            index--;
            if (index < 0) {
                break;
            }
            mask = input.charAt(index);
            chars[index] = (char) (mask ^ 72);
        }
        return new String(chars);
    }
}
