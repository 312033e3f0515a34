package com.zenvotor.mobile.ui.activity.inquire;

import com.zenvotor.mobile.net.models.InquireVO;

import mvp.BaseView;

public abstract class InquireListContract {
    
    public interface View extends BaseView {
        
        void showList(InquireVO list, int count);

        void showError(String message);

    }

    /** The view under the name the screen and the presenter use. */
    public interface View2 extends View {
    }
    

    // Decodes a string whose characters were XOR-ed with two alternating keys, starting from the end.
    public static String decode(Object object) {
        String input;
        char[] chars;
        int length, index;
        char current, next;

        input = (String) object;
        chars = new char[length = input.length()];

        for (index = length - 1; index >= 0; index--) {
            current = input.charAt(index);
            chars[index] = (char) (current ^ 52);
            index--;
            if (index < 0) {
                break;
            }
            next = input.charAt(index);
            chars[index] = (char) (next ^ 20);
        }
        return new String(chars);
    }
}
