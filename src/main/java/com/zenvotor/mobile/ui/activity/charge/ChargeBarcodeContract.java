/*
 * Declares two unrelated view interfaces for a charge-barcode screen. View takes a raw barcode
 * List and View2 a list of BoardVO; both show a single ChargeBarcodeInfoVO, errors and messages. A
 * static decode undoes an alternating two-key XOR from the last character backwards.
 */
package com.zenvotor.mobile.ui.activity.charge;

import com.zenvotor.mobile.net.models.ChargeBarcodeInfoVO;

import com.zenvotor.mobile.net.models.BoardVO;

import mvp.BaseView;

import java.util.List;

public abstract class ChargeBarcodeContract {

    public interface View extends BaseView {

        void showBarcodes(List barcodes);

        void showError(String message);

        void showMessage(String message);

        void showBarcode(ChargeBarcodeInfoVO barcode);
    }


    /** The view its screen implements: the same members with typed lists. */
    public interface View2 extends BaseView {
        void showBarcodes(List<BoardVO> barcodes);

        void showError(String message);

        void showMessage(String message);

        void showBarcode(ChargeBarcodeInfoVO barcode);
    }

    // Decodes a string whose characters were XOR-ed with two alternating keys, starting from the end.
    public static String decode(Object object) {
        String responseBody;
        char[] chars;
        int length, index;
        char currentChar;
        char keyChar;

        responseBody = (String) object;
        chars = new char[length = responseBody.length()];

        // Trace for length 3: index 2 is XORed with 92, index 1 with 11 and index 0 with 92 again.
        // An empty string skips the loop and returns an empty string.
        for (index = length - 1; index >= 0; index--) {
            currentChar = responseBody.charAt(index);
            chars[index] = (char) (currentChar ^ 92);
            index--;
            if (index < 0) {
                break;
            }
            keyChar = responseBody.charAt(index);
            chars[index] = (char) (keyChar ^ 11);
        }
        return new String(chars);
    }

}
