package com.zenvotor.mobile.ui.activity.login.auth;

import mvp.BaseView;

public abstract class AuthResetContract {
    
    public interface View extends BaseView {
        void showError(String message);

        void onDone();
    }

    /** The biometric offer's view: {@link View} under the name its screen uses. */
    public interface View2 extends View {
    }
    

    // Decodes a string whose characters were XOR-ed with two alternating keys, starting from the end.
    // the name the password change screen calls it by
    public static String decodeString(Object object) {
        return decode(object);
    }

    public static String decode(Object object) {
        String originalString;
        char[] decodedChars;
        int length, index;
        char encodedChar, encodingKey;

        originalString = (String) object;
        decodedChars = new char[length = originalString.length()];

        for (index = length - 1; index >= 0; index--) {
            encodedChar = originalString.charAt(index);
            decodedChars[index] = (char) (encodedChar ^ 10);
            index--;
            if (index < 0) {
                break;
            }
            encodingKey = originalString.charAt(index);
            decodedChars[index] = (char) (encodingKey ^ 77);
        }
        return new String(decodedChars);
    }
}
