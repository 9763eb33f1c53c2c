/* Plain stand-in for an internal type of the JMessage IM SDK (not served by any registry), with only the members that cn.jpush.im.android.helpers.b.h calls; nothing runs it. */
package cn.jpush.im.android.c.b.g;

public class ae {
    public long c() {
        return 0;
    }

    public long g() {
        return 0;
    }

    public long v() {
        return 0;
    }

    public long x() {
        return 0;
    }
}
