/* Plain stand-in for an internal type of the JMessage IM SDK (not served by any registry), with only the members that cn.jpush.im.android.helpers.b.h calls; nothing runs it. */
package cn.jpush.im.android.e;

import cn.jpush.im.android.api.callback.GetUserInfoListCallback;

import java.util.Set;

public class n {
    public static void a(Set<Long> userIds, GetUserInfoListCallback callback) {
    }
}
