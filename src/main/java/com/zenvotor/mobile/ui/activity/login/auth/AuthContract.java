/*
 * Defines the login authentication contract: a Presenter with requestAuth and startAuth, default
 * overloads and static helpers that fill the optional last argument with null, and a View of
 * screen callbacks. View2 lets the ID login implement its own callback names, because its defaults
 * route each renamed View method to them. A static decode undoes a two-key XOR from the string's
 * end.
 */
package com.zenvotor.mobile.ui.activity.login.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenvotor.mobile.net.models.BoardVO;
import com.zenvotor.mobile.net.models.UploadVO;
import com.zenvotor.mobile.net.models.UserInfo;
import com.zenvotor.mobile.net.models.UserVO;
import com.zenvotor.mobile.net.models.VerifyVO;
import com.zenvotor.mobile.ui.activity.login.etc.DormancyReleaseActivity;

import constant.Constants.AuthType;
import mvp.BaseView;
import mvp.PresenterView;

import java.util.ArrayList;

public abstract class AuthContract {
    
    public interface Presenter extends PresenterView {
        /**
         * Implementations must supply this four-argument form, and both the three-argument default
         * and requestAuthDefault end up calling it.
         */
        void requestAuth(Context context, String mobileno, String carray, String companycode);

        void startAuth(Context context, String token, String code, AuthType chargeSource, String description);

        // Kotlin callers leave the last argument out, as the DefaultImpls below did.
        default void requestAuth(Context context, String mobileno, String carray) {
            requestAuth(context, mobileno, carray, null);
        }

        default void startAuth(Context context, String token, String code, AuthType chargeSource) {
            startAuth(context, token, code, chargeSource, null);
        }

        /**
         * Each helper rejects a non-null marker with UnsupportedOperationException. It then reads
         * one bit of mask to decide whether the optional argument is passed on or replaced by
         * null.
         */
        abstract class DefaultImpls {
            // Calls startAuth, leaving the description out when bit 0x10 of the mask is set.
            public static void startAuthDefault(Presenter presenter, Context context, String token, String code,
                    AuthType chargeSource, String description, int mask, Object marker) {
                if (marker != null) {
                    throw new UnsupportedOperationException(UploadVO.decodeString((Object) ""));
                }
                // With mask 0x18, 0x18 & 0x10 is 0x10, so description becomes null; with mask 8
                // the description passes through.
                presenter.startAuth(context, token, code, chargeSource, (mask & 0x10) != 0 ? null : description);
            }

            // Calls requestAuth, leaving the company code out when bit 8 of the mask is set.
            public static void requestAuthDefault(Presenter presenter, Context context, String mobileno,
                    String carray, String companycode, int mask, Object marker) {
                if (marker != null) {
                    throw new UnsupportedOperationException(UploadVO.decodeString((Object) ""));
                }
                // Only bit 8 matters here: mask 0x10 gives 0x10 & 8 = 0 and keeps companycode,
                // while mask 0x18 drops it.
                presenter.requestAuth(context, mobileno, carray, (mask & 8) != 0 ? null : companycode);
            }
        }
    }
    
    public interface View extends BaseView {
        void showError(String message);

        void showMessage(String message);

        void showBoards(ArrayList boards);

        void showEmpty();

        void showResult(String first, String second);

        void showWarning(String message);

        void showLoading();

        void onPinRegistered();

        void showBoard(BoardVO boardVO);

        void showVerify(VerifyVO verifyVO);

        void showUser(UserVO userVO);

        /** A login the server answered "dormant": the guide to release the account. */
        default void showDormant() {
            // The cast means this default needs an Activity implementer; any other View throws
            // ClassCastException here instead of opening DormancyReleaseActivity.
            Activity activity = (Activity) this;
            activity.startActivity(new Intent(activity, DormancyReleaseActivity.class));
        }
    }

    /** The ID login's view: {@link View} under the names the ID login gives its callbacks. */
    public interface View2 extends View {
        /**
         * View2 gives defaults only for the renamed callbacks, so the implementer must still
         * supply showError, showLoading and onPinRegistered along with the eight new methods
         * below.
         */
        void showInfo(String message);

        void onMultipleAccounts(ArrayList<UserInfo> accounts);

        void onReverifyRequired();

        void showFindIdDialog(String message, String code);

        void showAlert(String message);

        void addBoard(BoardVO vo);

        void onVerified(VerifyVO vo);

        void onLoginSuccess(UserVO vo);

        @Override
        default void showMessage(String message) { showInfo(message); }

        /**
         * The raw list is passed on unchecked, so a non-UserInfo element is caught only when the
         * receiver reads it as UserInfo.
         */
        @Override
        @SuppressWarnings("unchecked")
        default void showBoards(ArrayList boards) { onMultipleAccounts(boards); }

        @Override
        default void showEmpty() { onReverifyRequired(); }

        @Override
        default void showResult(String first, String second) { showFindIdDialog(first, second); }

        @Override
        default void showWarning(String message) { showAlert(message); }

        @Override
        default void showBoard(BoardVO boardVO) { addBoard(boardVO); }

        @Override
        default void showVerify(VerifyVO verifyVO) { onVerified(verifyVO); }

        @Override
        default void showUser(UserVO userVO) { onLoginSuccess(userVO); }
    }
    

    // Decodes a string whose characters were XOR-ed with two alternating keys, starting from the end.
    public static String decode(Object object) {
        String originalString;
        char[] decodedChars;
        int length, index;
        char encodedChar, decodingKey;

        originalString = (String) object;
        decodedChars = new char[length = originalString.length()];

        // For length 4, indices 3, 2, 1 and 0 use keys 83, 34, 83 and 34; a null argument fails at
        // length().
        for (index = length - 1; index >= 0; index--) {
            encodedChar = originalString.charAt(index);
            decodedChars[index] = (char) (encodedChar ^ 83);
            index--;
            if (index < 0) {
                break;
            }
            decodingKey = originalString.charAt(index);
            decodedChars[index] = (char) (decodingKey ^ 34);
        }
        return new String(decodedChars);
    }
}
