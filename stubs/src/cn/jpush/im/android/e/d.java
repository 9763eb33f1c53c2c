/* Plain stand-in for an internal type of the JMessage IM SDK (not served by any registry), with only the members that cn.jpush.im.android.helpers.b.h calls; nothing runs it. */
package cn.jpush.im.android.e;

import cn.jpush.im.api.BasicCallback;

public class d {
    public static void a(BasicCallback callback, int code, String desc) {
    }
}
