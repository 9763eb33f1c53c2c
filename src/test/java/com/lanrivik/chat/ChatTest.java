/*
 * Exercises chat through the JMessageClient IM API together with the conversation list, followed
 * organizations, feedback, invitation sharing and the message centre. App login (loginAs) and IM
 * login (imLogin) are separate steps, and switching to the other side of a conversation means
 * logging out of the IM and in again as the other account. Results are read from RecyclerView rows
 * that row() forces to lay out, from the chat ListView's adapter, and from started intents,
 * toasts, notifications, the log and the server's tables.
 */
package com.lanrivik.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.api.BasicCallback;

import com.google.gson.JsonObject;
import com.lanrivik.AppTest;
import com.lanrivik.R;
import com.lanrivik.adapter.ChatMessageListAdapter;
import com.lanrivik.jchat.ChatActivity;
import com.lanrivik.model.net.bean.AppUser;
import com.lanrivik.ui.activity.LoginOrRegisterActivity;
import com.lanrivik.ui.activity.home.OrganizationDetailsActivity;
import com.lanrivik.ui.activity.mine.ChatMessageListActivity;
import com.lanrivik.ui.activity.mine.FeedbackActivity;
import com.lanrivik.ui.activity.mine.FollowOrgActivity;
import com.lanrivik.ui.activity.mine.InviteFriendsActivity;
import com.lanrivik.ui.activity.mine.MessageActivity;
import com.lanrivik.ui.activity.mine.SettingActivity;
import com.lanrivik.ui.activity.mine.StudyOrderDtailsActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The chat, followed-organization, feedback, share and message jobs of issue 9, each run from its first screen. */
public class ChatTest extends AppTest {
    /**
     * The seeded user whose IM account name turns out to be 1 after the app login in job3.
     */
    private static final String ME = "13800000001";

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    private static void click(View v) {
        v.performClick();
        settle();
    }

    private static String text(Object in, int id) {
        // Takes an activity or a view, so the same helper reads labels on screens and inside list
        // rows; an activity is searched from its decor view.
        View root = in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in;
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static View row(RecyclerView rv, int position) {
        // Measures and lays out at a fixed 1080×4000 so the adapter binds rows before the lookup;
        // a position not bound by then returns a null holder and this line throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Logs in to the IM service as the app's login does; returns its result code. */
    private static int imLogin(String userName, String password) {
        // The code is read right after login returns, so this relies on the callback having run
        // synchronously; if it has not, -1 is returned.
        int[] code = {-1};
        JMessageClient.login(userName, password, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                code[0] = responseCode;
            }
        });
        return code[0];
    }

    private static ChatActivity say(Intent chat, String text) {
        // Builds a new ChatActivity from the intent each time; the send click is settled before
        // the activity is returned.
        ChatActivity a = open(ChatActivity.class, chat);
        ((TextView) a.findViewById(R.id.et_chat_input)).setText(text);
        click(a.findViewById(R.id.btn_send));
        return a;
    }

    private static String lastLine(ChatActivity a) {
        ListView lv = (ListView) a.findViewById(R.id.lv_chat);
        // The newest message is the last adapter position; getView is called directly with no
        // convert view, so its root must be a TextView.
        return ((TextView) lv.getAdapter().getView(lv.getCount() - 1, null, lv)).getText().toString();
    }

    @Test
    public void job1_chatFromACourseOrder_reachesTheOrganization() {
        AppUser.DataBean me = loginAs(ME);
        // campusId 3 is what decides the chat target the service button starts.
        StudyOrderDtailsActivity order = open(StudyOrderDtailsActivity.class, new Intent()
                .putExtra("orderNo", "CO202702010001").putExtra("campusId", 3).putExtra("type", 1));
        click(order.findViewById(R.id.tv_kefu));
        Intent chat = next(order);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("103", chat.getStringExtra("targetId")); // campus 3's service account
        // The IM app key travels in the intent with the target id.
        assertEquals("lanrivik-im-appkey", chat.getStringExtra("targetAppKey"));

        // without the IM login the chat can't open
        assertTrue(open(ChatActivity.class, chat).isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.chat_not_logged_in), ShadowToast.getTextOfLatestToast());

        // The IM account is the user's id with the user's password, the same pair the app login
        // uses.
        assertEquals(0, imLogin(String.valueOf(me.getUserId()), me.getPassword()));
        ChatActivity a = say(chat, "请问周末有课吗");
        // The chat title is the target's user name, here the service account.
        assertEquals("103", text(a, R.id.tv_titlebar_title));
        assertEquals("请问周末有课吗", lastLine(a));
        assertEquals("", text(a, R.id.et_chat_input));

        // the organization's side
        JMessageClient.logout();
        assertEquals(0, imLogin("103", "service"));
        List<Conversation> theirs = JMessageClient.getConversationList();
        assertEquals(1, theirs.size());
        assertEquals("1", theirs.get(0).getTargetId());
        assertEquals(1, theirs.get(0).getUnReadMsgCnt());
        assertEquals("请问周末有课吗", ChatMessageListAdapter.textOf(theirs.get(0).getLatestMessage()));
    }

    @Test
    public void job2_conversationList_lastMessageUnreadAndNotification() throws PendingIntent.CanceledException {
        // The service account writes first while user 1 is logged out of the IM, so when user 1
        // logs in the message is waiting, unread and notified.
        imLogin("9003", "service");
        say(new Intent().putExtra("targetId", "1").putExtra("targetAppKey", "lanrivik-im-appkey"), "您的退款已受理");
        JMessageClient.logout();
        assertEquals(0, imLogin("1", "123456"));

        ChatMessageListActivity list = open(ChatMessageListActivity.class, new Intent());
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.recyclerview);
        assertEquals(1, rv.getAdapter().getItemCount());
        View row = row(rv, 0);
        assertEquals("9003", text(row, R.id.tv_conversation_name));
        assertEquals("您的退款已受理", text(row, R.id.tv_conversation_last));
        // The unread count is 1 before the conversation is opened and 0 once ChatActivity has been
        // opened for it.
        assertEquals("1", text(row, R.id.tv_conversation_unread));
        click(row);
        Intent chat = next(list);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("9003", chat.getStringExtra("targetId"));
        open(ChatActivity.class, chat);
        assertEquals(0, JMessageClient.getConversationList().get(0).getUnReadMsgCnt());

        // the message that came while logged out was notified; a tap opens its chat
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        // Sending the notification's PendingIntent starts the chat from the application context,
        // so the intent is read from the application's shadow, not the list's.
        shadowOf(nm).getAllNotifications().get(0).contentIntent.send();
        settle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("9003", opened.getStringExtra("targetId"));
    }

    @Test
    public void job3_imLoginWithAppLogin_outWithLogout() {
        LoginOrRegisterActivity login = open(LoginOrRegisterActivity.class, new Intent());
        ((TextView) login.findViewById(R.id.et_phonenum)).setText(ME);
        ((TextView) login.findViewById(R.id.et_password)).setText("123456");
        click(login.findViewById(R.id.tv_login));
        // After the app login the IM user name is the app user id 1, not the phone number.
        assertEquals("1", JMessageClient.getMyInfo().getUserName());

        SettingActivity setting = open(SettingActivity.class, new Intent());
        click(setting.findViewById(R.id.tv_exit_logon));
        assertNull(JMessageClient.getMyInfo());
        // the IM knows user 1 now: another password is refused
        assertEquals(1, imLogin("1", "other"));
    }

    @Test
    public void job4_followedOrgs_byDistance_openCallChat() {
        loginAs(ME);
        JsonObject follow = new JsonObject();
        follow.addProperty("userId", 1);
        follow.addProperty("campusId", 1);
        // One extra follow of campus 1 joins the user's existing one, giving the two entries
        // checked below.
        server.table("campusFollows").add(follow);
        Application app = RuntimeEnvironment.getApplication();
        // The device is placed at campus 3, so a list sorted by distance puts that campus first.
        placeDevice(31.2220, 121.4820); // at campus 3

        FollowOrgActivity a = open(FollowOrgActivity.class, new Intent());
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.follow_org_recyclerView);
        // The list fills only once a location has come back, so the test waits on the item count.
        waitFor(() -> rv.getAdapter().getItemCount() > 0, 31.2220, 121.4820);
        assertEquals(2, rv.getAdapter().getItemCount());
        View nearest = row(rv, 0);
        assertEquals("小小编程学院", text(nearest, R.id.tv_org_title));
        assertEquals("晨光音乐学校", text(row(rv, 1), R.id.tv_org_title));

        click(nearest.findViewById(R.id.ll_org_item));
        Intent details = next(a);
        assertEquals(OrganizationDetailsActivity.class.getName(), details.getComponent().getClassName());
        // On this path campusId is a string extra, whereas the order screen above was given an
        // int.
        assertEquals("3", details.getStringExtra("campusId"));

        click(nearest.findViewById(R.id.tv_call));
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        // Calling goes through a confirm pop-up; the call intent carries the campus's service
        // number as a tel: URI.
        click(pop.getContentView().findViewById(R.id.tv_confirm));
        Intent call = next(a);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + server.find("campuses", "campusId", 3).get("campusServiceMobile").getAsString(), call.getDataString());

        click(nearest.findViewById(R.id.tv_im));
        assertEquals("103", next(a).getStringExtra("targetId"));
    }

    @Test
    public void job5_feedback_textAndContactRequired_counterFollows() {
        loginAs(ME);
        FeedbackActivity a = open(FeedbackActivity.class, new Intent());
        // The counter shows characters typed out of 500 and follows each text change, e.g. a
        // seven-character entry reads 7/500.
        assertEquals("0/500", text(a, R.id.feedback_num));
        click(a.findViewById(R.id.tv_right));
        // Content is checked before contact, so an empty form reports missing content first.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((TextView) a.findViewById(R.id.edit_feedback)).setText("课程表能否导出");
        assertEquals("7/500", text(a, R.id.feedback_num));
        click(a.findViewById(R.id.tv_right));
        assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast());
        // The table size before sending is the index the new feedback row will take.
        int before = server.table("feedbacks").size();

        ((TextView) a.findViewById(R.id.et_contact_information)).setText("13800000001");
        click(a.findViewById(R.id.tv_right));
        assertEquals("感谢您提交反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        JsonObject sent = server.table("feedbacks").get(before).getAsJsonObject();
        assertEquals("课程表能否导出", sent.get("feedbackContent").getAsString());
        assertEquals("13800000001", sent.get("feedbackContact").getAsString());
        assertEquals(1, sent.get("userId").getAsInt());
    }

    @Test
    public void job6_inviteShare_fullContentAndReportedResult() {
        loginAs(ME);
        InviteFriendsActivity a = open(InviteFriendsActivity.class, new Intent());
        // The list size before the click is the index of the share this click adds.
        int before = ShareAction.getShared().size();
        click(a.findViewById(R.id.tv_invite_friend));
        ShareAction share = ShareAction.getShared().get(before);
        assertEquals(SHARE_MEDIA.QQ, share.getPlatform());
        assertEquals("邀请你一起学习", share.getText());
        assertEquals("邀请你一起学习", share.getMedia().getTitle());
        assertEquals("注册时填写邀请码 LRK8A1", share.getMedia().getDescription());
        assertEquals("http://server.example/img/share_invite.png", share.getMedia().getThumbImage().getUrl());
        assertTrue(share.getMedia().toUrl().endsWith("invite?code=LRK8A1"));
        // The share result is reported in the log under the tag plat.
        assertEquals("platformQQ", ShadowLog.getLogsForTag("plat").get(0).msg);
    }

    @Test
    public void job7_messageCenter_opensAndGoesBack() {
        MessageActivity a = open(MessageActivity.class, new Intent());
        click(a.findViewById(R.id.iv_back));
        assertTrue(a.isFinishing());
    }

    @Test
    public void job4_followedOrgs_locationOff_listStillLoads_failedPageRetried() {
        loginAs(ME);
        // Ten more follows fill the first page; with the one the user already has (the other job4
        // test sees two in all) the total is 11, so one row is left for a second page.
        for (int i = 0; i < 10; i++) {
            JsonObject follow = new JsonObject();
            follow.addProperty("userId", 1);
            follow.addProperty("campusId", 1);
            server.table("campusFollows").add(follow);
        }
        grant(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager lm = (android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Permission is granted but location is switched off, so the list must load without a
        // position.
        shadowOf(lm).setLocationEnabled(false);

        FollowOrgActivity a = open(FollowOrgActivity.class, new Intent());
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.follow_org_recyclerView);
        // the location SDK answers its error on its own thread
        long end = System.currentTimeMillis() + 30000;
        // Bounded at 30 seconds of wall time; each round advances the main looper by 500 ms, idles
        // the location SDK and settles before the count is checked again.
        while (rv.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            idleLocationSdk();
            settle();
        }
        assertEquals(10, rv.getAdapter().getItemCount());
        // No progress dialog may still be showing once the list has loaded.
        assertTrue(!org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        // One failure for the next page; the retry must fetch that same page, taking the count
        // from 10 to 11.
        server.down("campus/campusFollowList.do", 1);
        a.onPullUpRefresh();
        settle();
        assertEquals(a.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        a.onPullUpRefresh();
        settle();
        assertEquals(11, rv.getAdapter().getItemCount());
    }
}
