package com.zenvotor.mobile.ui.activity.login;

import mvp.BaseView;

public abstract class LoginContract {
    
    public interface View extends BaseView {
        void onSuccess();

        void showError(String message);

    }

    /** The login-method screen's view: {@link View} under the name its screen uses. */
    public interface View2 extends View {
    }
    

    // Decodes a string whose characters were XOR-ed with two alternating keys, starting from the end.
    public static String decode(Object object) {
        String inputString = (String) object;
        char[] decodedChars = new char[inputString.length()];

        for (int index = inputString.length() - 1; index >= 0; index--) {

            char encodedChar = inputString.charAt(index);
            decodedChars[index] = (char) (encodedChar ^ 117);
            index--;

            if (index < 0) {
                break;
            }

            char decodingKey = inputString.charAt(index);
            decodedChars[index] = (char) (decodingKey ^ 72);
        }

        return new String(decodedChars);
    }
}
