/* Plain stand-in for an internal type of the JMessage IM SDK (not served by any registry), with only the members that cn.jpush.im.android.helpers.b.h calls; nothing runs it. */
package cn.jpush.im.android.e;

public class j {
    public static void d(String tag, String text) {
    }

    public static void f(String tag, String text) {
    }
}
