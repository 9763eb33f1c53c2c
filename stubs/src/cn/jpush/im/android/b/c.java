/* Plain stand-in for an internal type of the JMessage IM SDK (not served by any registry), with only the members that cn.jpush.im.android.helpers.b.h calls; nothing runs it. */
package cn.jpush.im.android.b;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

public class c extends Conversation {
    public c() {
        super(null);
    }

    public Message a(MessageContent content, String text, String fromUserName, String fromAppKey, long createTime, long messageId, String extra) {
        return null;
    }
}
