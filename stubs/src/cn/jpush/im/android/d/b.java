/* Plain stand-in for an internal type of the JMessage IM SDK (not served by any registry), with only the members that cn.jpush.im.android.helpers.b.h calls; nothing runs it. */
package cn.jpush.im.android.d;

import cn.jpush.im.android.b.c;

public class b {
    public static b a() {
        return new b();
    }

    public c a(String userName, String appKey) {
        return null;
    }

    public c a(long groupId) {
        return null;
    }
}
