/* Plain stand-in for an internal type of the JMessage IM SDK (not served by any registry), with only the members that cn.jpush.im.android.helpers.b.h calls; nothing runs it. */
package cn.jpush.im.android.b;

public class g {
    public String getUserName() {
        return null;
    }

    public String getAppKey() {
        return null;
    }

    public String getDisplayName() {
        return null;
    }
}
