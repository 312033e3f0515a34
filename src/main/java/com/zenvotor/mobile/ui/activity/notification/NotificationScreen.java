/*
 * Declares a string decoder and NotificationView, the contract through which a NotificationListVO
 * is shown with a page number, the unread badge is shown or hidden, the list is cleared, and
 * empty, error and detail states are displayed.
 */
package com.zenvotor.mobile.ui.activity.notification;

import com.zenvotor.mobile.net.models.NotificationListVO;

public abstract class NotificationScreen {
    // Characters are XOR-ed with two alternating keys, counted from the end of the string.
    public static String decode(Object encStr) {
        String str = (String) encStr;
        char[] chars = new char[str.length()];
        for (int i = chars.length - 1; i >= 0; i -= 2) {
            chars[i] = (char) (str.charAt(i) ^ 0x52);
            if (i > 0)
                chars[i - 1] = (char) (str.charAt(i - 1) ^ 0x4f);
        }
        return new String(chars);
    }


    public interface NotificationView extends mvp.BaseView {

        void showNotifications(NotificationListVO notificationListVO, int page);


        /**
         * Both badge methods take a boxed Integer, so a caller can pass null; what happens then
         * rests on the implementing view.
         */
        void showBadge(Integer unReadCount);


        void showEmptyView();


        void showNotificationError(String message);


        void showMessageDetail(String message);


        void hideBadge(Integer unReadCount);


        void clearNotifications();
    }
}
