/* Stand-in for the JMessage IM SDK (not served by any registry): a prompt shown in a conversation. */
package cn.jpush.im.android.api.content;

public class PromptContent extends MessageContent {
    public enum PromptType {
        app_rprbs
    }

    private final String promptText;
    private final PromptType promptType;

    public PromptContent(String promptText, PromptType promptType) {
        this.promptText = promptText;
        this.promptType = promptType;
    }
}
