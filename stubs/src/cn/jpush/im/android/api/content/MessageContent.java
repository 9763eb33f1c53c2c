/* Stand-in for the JMessage IM SDK (not served by any registry): what a message carries. */
package cn.jpush.im.android.api.content;

public abstract class MessageContent {
}
