/* Plain stand-in for an internal type of the JMessage IM SDK (not served by any registry), with only the members that cn.jpush.im.android.helpers.b.h calls; nothing runs it. */
package cn.jpush.im.android.common;

import cn.jpush.im.android.api.model.Message;

public class a {
    public static void a() {
    }

    public static void a(int type, String name, Message message) {
    }
}
