package com.zenvotor.mobile.ui.activity.etc;

import constants.ChargeSource;
import mvp.BaseView;
import mvp.PresenterView;
import codec.TextDecoder;

import android.content.Context;

import com.zenvotor.mobile.net.models.UserVO;

import java.util.ArrayList;
import java.util.List;

public abstract class EtcContract {
    
    public interface Presenter extends PresenterView {
        void submit(Context context, String first, String second, ChargeSource.Kind kind, String description);

        abstract class DefaultImpls {
            // Calls submit, leaving the description out when bit 0x10 of the mask is set.
            public static void submitDefault(Presenter presenter, Context context, String first, String second,
                    ChargeSource.Kind kind, String description, int mask, Object marker) {
                if (marker != null) {
                    throw new UnsupportedOperationException(TextDecoder.decode(""));
                }
                presenter.submit(context, first, second, kind, (mask & 0x10) != 0 ? null : description);
            }
        }
    }
    
    public interface View extends BaseView {
        void showError(String message);

        void showMessage(String message);

        void showEntries(ArrayList entries);

        void showList(List items);

        void showUser(UserVO vo);

        void showResult(String first, String second);

        void onComplete();

        // The result screen's names: the member IDs to choose from, and "verify the identity first"
        void showItems(ArrayList entries);

        void showEmpty();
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
            chars[index] = (char) (input1 ^ 86);
            index--;
            if (index < 0) {
                break;
            }
            mask = input.charAt(index);
            chars[index] = (char) (mask ^ 39);
        }
        return new String(chars);
    }
}
