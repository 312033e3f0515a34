package com.zenvotor.mobile.ui.activity.charge;

import com.zenvotor.mobile.net.models.BookPinVO;

import mvp.BaseView;

import java.util.List;

public abstract class ChargeContract {
    
    public interface View extends BaseView {
        void showError(String message);

        void showList(List list);
    }
    

    /** The view its screen implements: the same members with typed lists. */
    public interface View2 extends BaseView {
        void showError(String message);

        void showList(List<BookPinVO> list);
    }

    // Decodes a string whose characters were XOR-ed with two alternating keys, starting from the end.
    public static String decode(Object object) {
        String originalKey;
        char[] cs;
        int length, index;
        char current, next;

        originalKey = (String) object;
        cs = new char[length = originalKey.length()];

        for (index = length - 1; index >= 0; index--) {
            current = originalKey.charAt(index);
            cs[index] = (char) (current ^ 40);
            index--;
            if (index < 0) {
                break;
            }
            next = originalKey.charAt(index);
            cs[index] = (char) (next ^ 26);
        }
        return new String(cs);
    }
}
