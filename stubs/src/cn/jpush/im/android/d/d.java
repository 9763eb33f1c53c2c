/* Plain stand-in for an internal type of the JMessage IM SDK (not served by any registry), with only the members that cn.jpush.im.android.helpers.b.h calls; nothing runs it. */
package cn.jpush.im.android.d;

import java.util.Collection;

public class d {
    public static d a() {
        return new d();
    }

    public boolean a(long key, long messageId) {
        return false;
    }

    public void b(long key, Collection messages) {
    }
}
