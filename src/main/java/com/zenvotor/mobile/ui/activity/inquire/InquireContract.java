package com.zenvotor.mobile.ui.activity.inquire;

import com.zenvotor.mobile.net.models.InquireVO;

import mvp.BaseView;

public abstract class InquireContract {
    
    public interface View extends BaseView {

        void showInquire(InquireVO inquire);

        void showError(String message);

    }

    /** The view under the names the presenter and the screen use. */
    public interface InquireView extends View {
    }

    public interface View2 extends InquireView {
    }
    

    // Decodes a string whose characters were XOR-ed with two alternating keys, starting from the end.
    public static String decode(Object object) {
        String inputString;
        char[] outputChars;
        int length, index;
        char currentChar, modifiedChar;

        inputString = (String) object;
        outputChars = new char[length = inputString.length()];

        for (index = length - 1; index >= 0; index--) {
            currentChar = inputString.charAt(index);
            outputChars[index] = (char) (currentChar ^ 119);
            index--;
            if (index < 0) {
                break;
            }
            modifiedChar = inputString.charAt(index);
            outputChars[index] = (char) (modifiedChar ^ 51);
        }
        return new String(outputChars);
    }
}
