/*
 * Provides a string decoder and SettingView, the contract that applies push and manner flags with
 * a message, toggles push, and saves a key-value setting.
 */
package com.zenvotor.mobile.ui.activity.more.setting;

public abstract class SettingScreen {
    // Characters are XOR-ed with two alternating keys, counted from the end of the string.
    public static String decode(Object encStr) {
        String str = (String) encStr;
        char[] chars = new char[str.length()];
        // The loop reads only str and writes only chars, so earlier results never feed later
        // steps, and the result is built from this fresh array.
        for (int i = chars.length - 1; i >= 0; i -= 2) {
            chars[i] = (char) (str.charAt(i) ^ 0x7d);
            if (i > 0)
                chars[i - 1] = (char) (str.charAt(i - 1) ^ 0x63);
        }
        return new String(chars);
    }


    public interface SettingView extends mvp.BaseView {

        void applySettings(boolean pushChecked, boolean bManner, String message);


        void setPushEnabled(boolean bTime);


        void saveSetting(String key, String value);
    }
}
