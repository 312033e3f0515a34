/*
 * Declares the view for a charge-detail screen, which shows a ChargeDetailInfoVO or a separate
 * error, warning or notice string. A static decode XORs characters from the end with keys 52 and
 * 31 in turn.
 */
package com.zenvotor.mobile.ui.activity.charge;

import com.zenvotor.mobile.net.models.ChargeDetailInfoVO;

import mvp.BaseView;

public abstract class ChargeDetailContract {
    
    public interface View extends BaseView {
        void showError(String message);

        void showWarning(String warning);

        void showDetail(ChargeDetailInfoVO vo);

        void showNotice(String notice);
    }
    

    // Decodes a string whose characters were XOR-ed with two alternating keys, starting from the end.
    public static String decode(Object object) {
        String input;
        int length, index;
        char[] chars;
        char input1, mask;

        input = (String) object;
        chars = new char[length = input.length()];

        for (index = length - 1; index >= 0; index--) {
            input1 = input.charAt(index);
            chars[index] = (char) (input1 ^ 52);
            // The second decrement pairs each key-52 character with the one before it, and the
            // break stops an odd-length input after its first character.
            index--;
            if (index < 0) {
                break;
            }
            mask = input.charAt(index);
            chars[index] = (char) (mask ^ 31);
        }
        return new String(chars);
    }
}
