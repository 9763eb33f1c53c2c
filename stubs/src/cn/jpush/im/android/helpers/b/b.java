/* Plain stand-in for an internal type of the JMessage IM SDK (not served by any registry), with only the members that cn.jpush.im.android.helpers.b.h calls; nothing runs it. */
package cn.jpush.im.android.helpers.b;

import cn.jpush.im.android.c.b.g.ae;
import cn.jpush.im.api.BasicCallback;

import java.util.List;

public abstract class b {
    protected abstract void a(String targetId, List<ae> messages, int retryCount);

    protected abstract void a(List<ae> messages, BasicCallback callback);
}
