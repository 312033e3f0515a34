/*
 * Declares two view interfaces for a charge-exchange screen, and View2 does not extend View. View
 * takes a raw list and has showToast, while View2 takes a typed ChargeListDetailVO list and has
 * showCloseError in its place. Both report an exchange result as a message with a
 * ChargeExchangeInfoVO, plus details and errors. decode reverses a two-key XOR from the string's
 * end.
 */
package com.zenvotor.mobile.ui.activity.charge;

import com.zenvotor.mobile.net.models.ChargeDetailInfoVO;
import com.zenvotor.mobile.net.models.ChargeExchangeInfoVO;

import com.zenvotor.mobile.net.models.ChargeListDetailVO;

import mvp.BaseView;

import java.util.List;

public abstract class ChargeExchangeContract {
    
    public interface View extends BaseView {
        void showExchangeResult(String message, ChargeExchangeInfoVO vo);
        
        void showError(String message);
        
        void showToast(String message);
    
        void showDetail(ChargeDetailInfoVO chargeDetailInfoVO);
    
        void showList(List items);
    }
    

    /** The view its screen implements: the same members with typed lists. */
    public interface View2 extends BaseView {
        void showExchangeResult(String message, ChargeExchangeInfoVO vo);

        void showError(String message);

        void showCloseError(String message);

        void showDetail(ChargeDetailInfoVO chargeDetailInfoVO);

        void showList(List<ChargeListDetailVO> items);
    }

    // Decodes a string whose characters were XOR-ed with two alternating keys, starting from the end.
    public static String decode(Object object) {
        String responseBody;
        char[] chars;
        int length, index;
        char currentChar, nextChar;

        responseBody = (String) object;
        chars = new char[length = responseBody.length()];

        // XOR is its own inverse, so applying decode to its own output gives back the input. With
        // length 2, index 1 uses key 40 and index 0 uses key 115.
        for (index = length - 1; index >= 0; index--) {
            currentChar = responseBody.charAt(index);
            chars[index] = (char) (currentChar ^ 40);
            index--;
            if (index < 0) {
                break;
            }
            nextChar = responseBody.charAt(index);
            chars[index] = (char) (nextChar ^ 115);
        }
        return new String(chars);
    }
}
