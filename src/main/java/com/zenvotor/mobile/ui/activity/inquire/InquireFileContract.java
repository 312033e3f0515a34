/*
 * Declares the view for an inquire-file screen: it reports errors, messages and toasts, shows a
 * File, and has an onDone callback. View2 adds nothing and only renames View. decode undoes a
 * two-key XOR working backwards from the last character.
 */
package com.zenvotor.mobile.ui.activity.inquire;

import java.io.File;

import mvp.BaseView;

public abstract class InquireFileContract {

    public interface View extends BaseView {
        void showError(String message);

        void showMessage(String message);

        void onDone();

        void showToast(String message);

        void showFile(File file);
    }

    /** The view under the name the screen uses. */
    public interface View2 extends View {
    }


    // Decodes a string whose characters were XOR-ed with two alternating keys, starting from the end.
    public static String decode(Object object) {
        String fileNameEncrypted;
        char[] fileNameDecoded;
        int len, index;
        char currentChar, previousChar;

        fileNameEncrypted = (String) object;
        fileNameDecoded = new char[len = fileNameEncrypted.length()];

        // Characters at even offsets from the end use key 10 and those at odd offsets use key 27,
        // so the last character always uses 10 whatever the length.
        for (index = len - 1; index >= 0; index--) {
            currentChar = fileNameEncrypted.charAt(index);
            fileNameDecoded[index] = (char) (currentChar ^ 10);
            index--;
            if (index < 0) {
                break;
            }
            previousChar = fileNameEncrypted.charAt(index);
            fileNameDecoded[index] = (char) (previousChar ^ 27);
        }
        return new String(fileNameDecoded);
    }
}
