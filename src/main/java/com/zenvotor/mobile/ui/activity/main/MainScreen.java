package com.zenvotor.mobile.ui.activity.main;

import com.zenvotor.mobile.net.models.UserVO;

import java.util.List;

public abstract class MainScreen {
    // Characters are XOR-ed with two alternating keys, counted from the end of the string.
    public static String decode(Object encStr) {
        String str = (String) encStr;
        char[] chars = new char[str.length()];
        // Keys follow position from the end: the last character always uses 0x61 and the one
        // before it 0x3d.
        for (int i = chars.length - 1; i >= 0; i -= 2) {
            chars[i] = (char) (str.charAt(i) ^ 0x61);
            if (i > 0)
                chars[i - 1] = (char) (str.charAt(i - 1) ^ 0x3d);
        }
        return new String(chars);
    }


    public interface MainView extends base.BaseView {

        void showUser(UserVO userVO);


        /**
         * The raw List leaves the element type to the caller.
         */
        void showMenus(List menuList);
    }
}
