/*
 * Declares the view an intro screen implements, which receives an AppStatusVO, an InitVO, messages
 * and errors. A static decode restores a string XORed with 86 and 124 in alternation from its end.
 */
package com.zenvotor.mobile.ui.activity.intro;

import com.zenvotor.mobile.net.models.AppStatusVO;
import com.zenvotor.mobile.net.models.InitVO;

import mvp.BaseView;

public abstract class IntroContract {
    
    public interface View extends BaseView {
        void showError(String message);

        void showMessage(String message);

        void showAppStatus(AppStatusVO vo);

        void showInit(InitVO initVO);
    }
    

    // Decodes a string whose characters were XOR-ed with two alternating keys, starting from the end.
    public static String decode(Object object) {
        String originalString = (String) object;
        char[] decodedChars = new char[originalString.length()];

        // Each pass moves two positions, one in the body and one in the update. For length 5 it
        // visits 4, 3, 2, 1 and 0, then breaks once index 0 has used key 86.
        for (int i = originalString.length() - 1; i >= 0; i--) {

            char encodedChar = originalString.charAt(i);
            decodedChars[i] = (char) (encodedChar ^ 86);
            i--;
            if (i < 0) {
                break;
            }

            char decodingKey = originalString.charAt(i);
            decodedChars[i] = (char) (decodingKey ^ 124);
        }

        return new String(decodedChars);
    }
}
