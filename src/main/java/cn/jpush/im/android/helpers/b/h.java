/*
 * Handles a batch of offline messages by turning each entry into a prompt message inside its
 * conversation. The first hook only gathers sender ids into userIds. The second hook fetches user
 * info for all of those ids at once. Only when every id resolves does it group the batch by
 * conversation key and pass each group to the private a(String, List), which finds the
 * conversation and builds the prompts. In collect-only mode the created prompts are posted as one
 * OfflineMessageEvent per conversation; otherwise each is passed on singly. Both branches of the
 * second hook finish by reporting to the given BasicCallback.
 */
package cn.jpush.im.android.helpers.b;

import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.c.b.g.ae;
import cn.jpush.im.android.d.i;
import cn.jpush.im.android.e.j;
import cn.jpush.im.android.e.n;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class h extends b {
    /**
     * Five strings filled in by the static block below, indexed 0 to 4, and used for log text, the
     * prompt suffix, the group key suffix and the descriptions passed on.
     */
    private static final String[] z;
    private static final String TAG = h.class.getSimpleName();
    /**
     * When true, created prompts are gathered and posted as one event per conversation, and the
     * store check on the first entry's c() value is skipped. When false, each prompt is passed on
     * individually.
     */
    private boolean collectOnly;
    /**
     * Sender ids from every batch seen by the collecting hook. The LinkedHashSet drops repeats
     * while keeping first-seen order, and its size is what the fetched user list must match.
     */
    private Set<Long> userIds = new LinkedHashSet<Long>();

    // Decodes the obfuscated string table.
    static {
        // Each entry is rewritten character by character: the character at position p is XORed
        // with one of five keys chosen by p % 5, so positions 0, 5 and 10 share a key.
        String[] decoded = new String[5];
        String encoded = "";
        int stage = -1;
        String[] result = decoded;
        int slot = 0;
        outer:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int index;
            int skipDecode;
            // Both branches start at index 0; they differ only in whether the first pass rewrites
            // a character at once or first checks whether the end has been reached.
            if (length <= 1) {
                index = 0;
                skipDecode = 0;
            } else {
                index = 0;
                skipDecode = 1;
            }
            while (true) {
                if (skipDecode == 0) {
                    int position = index;
                    char[] buffer = chars;
                    // One character is rewritten per pass; index then advances by one and control
                    // returns to the end-of-string check.
                    while (true) {
                        char ch = buffer[index];
                        int key;
                        switch (position % 5) {
                            case 0:
                                key = 115;
                                break;
                            case 1:
                                key = 15;
                                break;
                            case 2:
                                key = 51;
                                break;
                            case 3:
                                key = 121;
                                break;
                            default:
                                key = 95;
                                break;
                        }
                        buffer[index] = (char) (key ^ ch);
                        index = position + 1;
                        if (length != 0) {
                            break;
                        }
                        buffer = chars;
                        position = index;
                        index = length;
                    }
                    skipDecode = 1;
                    continue;
                }
                // Once every character has been rewritten, the result is interned and stored, and
                // stage moves the next entry into the next slot.
                if (length <= index) {
                    String value = new String(chars).intern();
                    // stage starts at -1, so the default branch fills slot 0 first. Stages 0, 1
                    // and 2 fill slots 1, 2 and 3, and stage 3 fills slot 4 and publishes the
                    // array to z.
                    switch (stage) {
                        case 0:
                            decoded[slot] = value;
                            encoded = "";
                            slot = 2;
                            decoded = result;
                            stage = 1;
                            continue outer;
                        case 1:
                            decoded[slot] = value;
                            encoded = "";
                            slot = 3;
                            decoded = result;
                            stage = 2;
                            continue outer;
                        case 2:
                            decoded[slot] = value;
                            slot = 4;
                            decoded = result;
                            encoded = "";
                            stage = 3;
                            continue outer;
                        case 3:
                            decoded[slot] = value;
                            z = result;
                            break outer;
                        default:
                            decoded[slot] = value;
                            encoded = "";
                            slot = 1;
                            decoded = result;
                            stage = 0;
                            continue outer;
                    }
                }
                skipDecode = 0;
            }
        }
    }

    /**
     * The mode is fixed for the life of the object.
     */
    public h(boolean collectOnly) {
        this.collectOnly = collectOnly;
    }

    /**
     * Builds one prompt message per entry inside the conversation named by key. When no
     * conversation is found, it does nothing.
     */
    private void a(String key, List<ae> messages) {
        cn.jpush.im.android.b.c conversation = null;
        cn.jpush.im.android.b.g targetUser = null;
        // When the key splits into more than one part, its first part is parsed as a user id and
        // the conversation is found by that user's name and app key. Otherwise the first part is
        // parsed as a numeric id and looked up directly. Long.parseLong throws
        // NumberFormatException on a non-numeric part.
        if (key.split("").length > 1) {
            String userName = key.split("")[0];
            i.a();
            targetUser = i.a(Long.parseLong(userName));
            // An unknown user leaves conversation null, so the whole group is skipped.
            if (targetUser != null) {
                conversation = cn.jpush.im.android.d.b.a().a(targetUser.getUserName(), targetUser.getAppKey());
            }
        } else {
            conversation = cn.jpush.im.android.d.b.a().a(Long.parseLong(key.split("")[0]));
        }
        if (conversation != null) {
            List<Message> messagesToEvent = new ArrayList();
            for (ae message : messages) {
                j.f(TAG, z[1] + message.c());
                cn.jpush.im.android.b.g fromUser;
                // For a multi-part key the sender is the user from the key. Otherwise each entry's
                // sender is looked up from its own g() id and may be null.
                if (key.split("").length > 1) {
                    fromUser = targetUser;
                } else {
                    i.a();
                    fromUser = i.a(message.g());
                }
                String fromName = null;
                String fromUserName = null;
                String fromAppKey = null;
                // With a null sender, the name, user name and app key all stay null and are passed
                // on that way.
                if (fromUser != null) {
                    fromName = fromUser.getDisplayName();
                    fromUserName = fromUser.getUserName();
                    fromAppKey = fromUser.getAppKey();
                }
                // The prompt carries the entry's x() and c() values, which the creating call
                // receives together with the sender's user name and app key.
                Message msg = conversation.a(new PromptContent(fromName + z[2], PromptContent.PromptType.app_rprbs), "", fromUserName, fromAppKey, message.x(), message.c(), "");
                // In collect-only mode prompts are kept for a single event. Otherwise each goes
                // straight to the common handler with code 0 and z[3].
                if (this.collectOnly) {
                    messagesToEvent.add(msg);
                } else {
                    cn.jpush.im.android.common.a.a();
                    cn.jpush.im.android.common.a.a(0, z[3], msg);
                }
            }
            // Only collect-only mode ever fills the list, so only that mode posts an event; an
            // empty list posts nothing.
            if (!messagesToEvent.isEmpty()) {
                EventBus.getDefault().post(new OfflineMessageEvent(conversation, messagesToEvent));
            }
        }
    }

    /**
     * Records each entry's g() sender id into userIds, so the later fetch can cover every sender
     * in one request.
     */
    @Override
    protected final void a(String targetID, List<ae> offlineMessages, int retryCount) {
        for (ae msg : offlineMessages) {
            this.userIds.add(msg.g());
        }
    }

    /**
     * True for 999 and false for any other code.
     */
    static boolean a(int code) {
        return code == 999;
    }

    /**
     * Unless in collect-only mode, messages.get(0) requires a non-empty list. When the store check
     * on that first entry's c() value returns true, the batch is skipped with a log line and a
     * success report instead of being processed.
     */
    @Override
    protected final void a(List<ae> messages, BasicCallback callback) {
        if (this.collectOnly || !cn.jpush.im.android.d.d.a().a(0L, messages.get(0).c())) {
            // All collected sender ids are fetched in one request, and the batch is handled only
            // inside the result callback.
            n.a(this.userIds, new GetUserInfoListCallback() {
                // This two-entry table shadows the outer z inside the callback. Bare z here means
                // this table, and the outer one is written h.z.
                private final String[] z;

                // Decodes the obfuscated string table.
                {
                    // Same scheme as the static table, with different keys and two slots: the
                    // default stage fills slot 0, and stage 0 fills slot 1 and publishes.
                    String[] decoded = new String[2];
                    String encoded = "";
                    int stage = -1;
                    String[] result = decoded;
                    int slot = 0;
                    outer:
                    while (true) {
                        char[] chars = encoded.toCharArray();
                        int length = chars.length;
                        int index;
                        int skipDecode;
                        if (length <= 1) {
                            index = 0;
                            skipDecode = 0;
                        } else {
                            index = 0;
                            skipDecode = 1;
                        }
                        while (true) {
                            if (skipDecode == 0) {
                                int position = index;
                                char[] buffer = chars;
                                while (true) {
                                    char ch = buffer[index];
                                    int key;
                                    switch (position % 5) {
                                        case 0:
                                            key = 3;
                                            break;
                                        case 1:
                                            key = 63;
                                            break;
                                        case 2:
                                            key = 38;
                                            break;
                                        case 3:
                                            key = 78;
                                            break;
                                        default:
                                            key = 85;
                                            break;
                                    }
                                    buffer[index] = (char) (key ^ ch);
                                    index = position + 1;
                                    if (length != 0) {
                                        break;
                                    }
                                    buffer = chars;
                                    position = index;
                                    index = length;
                                }
                                skipDecode = 1;
                                continue;
                            }
                            if (length <= index) {
                                String value = new String(chars).intern();
                                switch (stage) {
                                    case 0:
                                        decoded[slot] = value;
                                        z = result;
                                        break outer;
                                    default:
                                        decoded[slot] = value;
                                        encoded = "";
                                        slot = 1;
                                        decoded = result;
                                        stage = 0;
                                        continue outer;
                                }
                            }
                            skipDecode = 0;
                        }
                    }
                }

                @Override
                public final void gotResult(int status, String desc, List<UserInfo> userInfoList) {
                    // Processing needs a non-null list with exactly one entry per collected id. A
                    // shorter list, for example 2 users for 3 ids, falls through to the failure
                    // report with code 871105.
                    if (userInfoList != null && userInfoList.size() == h.this.userIds.size()) {
                        // Group messages by conversation key
                        Map<String, List<ae>> resultMap = new HashMap();
                        for (ae msg : messages) {
                            String targetID;
                            // A v() of 0 groups by sender: sender 42 gives the key 42 followed by
                            // h.z[0]. Any other v(), say 9, gives the key 9 itself.
                            if (msg.v() == 0) {
                                targetID = msg.g() + h.z[0];
                            } else {
                                targetID = "" + msg.v();
                            }
                            // The get-then-put keeps one list per key and preserves batch order
                            // inside each group.
                            List<ae> toInsertMsgList = resultMap.get(targetID);
                            if (toInsertMsgList == null) {
                                toInsertMsgList = new ArrayList();
                            }
                            toInsertMsgList.add(msg);
                            resultMap.put(targetID, toInsertMsgList);
                        }
                        // HashMap iteration gives no fixed order between groups. Each group is
                        // first turned into prompts and then passed, as the same list, to the
                        // store's b call.
                        for (Map.Entry<String, List<ae>> entry : resultMap.entrySet()) {
                            h.this.a(entry.getKey(), entry.getValue());
                            cn.jpush.im.android.d.d.a().b(0L, entry.getValue());
                        }
                        // Success is reported once, after every group has been handled.
                        cn.jpush.im.android.e.d.a(callback, 0, z[0]);
                        return;
                    }
                    cn.jpush.im.android.e.d.a(callback, 871105, z[1]);
                }
            });
        } else {
            // Skip path: it logs the first entry's c() value and reports code 0, so the caller
            // sees success although no prompt was created.
            j.d(TAG, z[4] + messages.get(0).c());
            cn.jpush.im.android.e.d.a(callback, 0, z[3]);
        }
    }
}
