/*
 * Bundles a string decoder with two contracts for the main screen: MainView receives user data,
 * menus, limits, notification counts, coupon results and event text, while MainContract offers
 * three ways to submit a VerifyVO, keyed by a ChargeSource value or by a type and code. The
 * presenter side calls MainView, and the screen side calls MainContract with a Context.
 */
package com.zenvotor.mobile.ui.activity.main;

import android.content.Context;

import com.zenvotor.mobile.net.models.UserVO;
import com.zenvotor.mobile.net.models.VerifyVO;

import constants.ChargeSource;

import java.util.List;

public abstract class MainScreen {
    // Characters are XOR-ed with two alternating keys, counted from the end of the string.
    public static String decode(Object encStr) {
        String str = (String) encStr;
        char[] chars = new char[str.length()];
        // Key 0x61 goes to the last index and 0x3d to the one before; a 4-character input is
        // handled as i = 3 (indexes 3 and 2), then i = 1 (indexes 1 and 0).
        for (int i = chars.length - 1; i >= 0; i -= 2) {
            chars[i] = (char) (str.charAt(i) ^ 0x61);
            if (i > 0)
                chars[i - 1] = (char) (str.charAt(i - 1) ^ 0x3d);
        }
        return new String(chars);
    }


    public interface MainView extends mvp.BaseView {

        void showUser(UserVO userVO);


        void showMenus(List menuList);

        void showError(String message);

        void showAlert(String message);

        void showToast(String message);

        void showUseLimitType(String useLimitType);

        void showUserInfo(UserVO userVO);

        void showCashLimit(String cashLimit);

        void showLoadFailure();

        void showNotificationCounts(int readCount, int unreadCount);

        /**
         * Overloaded with the next method: one passes only the coupon count, the other the count
         * with a message.
         */
        void showCouponResult(int count);

        void showCouponResult(int count, String message);

        void showEventText(String text);
    }


    /**
     * Settings changed after a re-verification (the ids of the verification go with the request).
     */
    public interface MainContract {

        /**
         * ChargeSource.Primary and ChargeSource.Secondary are separate types, so submitVerify and
         * submitVerifyWithType cannot be handed each other's source.
         */
        void submitVerify(Context context, ChargeSource.Primary source, VerifyVO vo);

        void submitVerifyWithType(Context context, ChargeSource.Secondary source, String userType, VerifyVO vo);

        void submitVerifyCode(Context context, String type, String verCode, VerifyVO vo);
    }
}
