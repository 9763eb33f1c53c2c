/* Plain stand-in for an internal type of the JMessage IM SDK (not served by any registry), with only the members that cn.jpush.im.android.helpers.b.h calls; nothing runs it. */
package cn.jpush.im.android.d;

import cn.jpush.im.android.b.g;

public class i {
    public static void a() {
    }

    public static g a(long userId) {
        return null;
    }
}
