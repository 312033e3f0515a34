package com.zenvotor.mobile.ui.activity.charge;

import com.zenvotor.mobile.net.models.ChargeListDetailVO;

import mvp.BaseView;

import java.util.List;

public abstract class ChargeListContract {
    
    public interface View extends BaseView {
        void showError(String message);

        void showItems(List items);
    }
    

    /** The view its screen implements: the same members with typed lists. */
    public interface View2 extends BaseView {
        void showError(String message);

        void showItems(List<ChargeListDetailVO> items);
    }

    // Decodes a string whose characters were XOR-ed with two alternating keys, starting from the end.
    public static String decode(Object object) {
        String responseString;
        char[] chars;
        int length, index;
        char currentChar, previousChar;

        responseString = (String) object;
        chars = new char[length = responseString.length()];

        for (index = length - 1; index >= 0; index--) {
            currentChar = responseString.charAt(index);
            chars[index] = (char) (currentChar ^ 36);
            index--;
            if (index < 0) {
                break;
            }
            previousChar = responseString.charAt(index);
            chars[index] = (char) (previousChar ^ 87);
        }
        return new String(chars);
    }
}
