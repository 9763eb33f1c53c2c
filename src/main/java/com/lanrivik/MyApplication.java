/*
 * Sets up the process-wide application. Its constructor registers the share platforms' app ids,
 * and onCreate records static context references, then starts the share, preference, push and
 * instant messaging libraries in turn. The class also holds request and result codes, intent extra
 * keys and message type numbers. It also holds static lists and maps that any code in the process
 * can read and change.
 */
package com.lanrivik;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Message;

import com.lanrivik.jchat.entity.NotificationClickEventReceiver;
import com.lanrivik.jchat.entity.SharePreferenceManager;
import com.lanrivik.utils.SharedPreferenceUtils;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyApplication extends MultiDexApplication {

    /**
     * Set in onCreate, so getContext returns null if called before the application is created.
     */
    private static MyApplication context;
    public static Context getContext(){
        return context;
    }

    /**
     * Holds getApplicationContext() from onCreate, and is likewise null until then.
     */
    private static Context applicationCotext;
    public static Context getApplicationCotext(){
        return applicationCotext;
    }


    public static final int REQUEST_CODE_FRIEND_INFO = 0x0010;

    public static final int REQUEST_CODE_AT_MEMBER = 0x001e;
    public static final int RESULT_CODE_AT_MEMBER = 0x001f;
    public static final int RESULT_CODE_AT_ALL = 0x0020;

    //搜索@消息
    public static final int SEARCH_AT_MEMBER_CODE = 0x0021;


    /**
     * These are not final, so any code can reassign the relative paths.
     */
    public static String PICTURE_DIR = "sdcard/JChatSharing/pictures/";
    public static String FILE_DIR = "sdcard/JChatSharing/recvFiles/";
    //消息intent传递id
    public static final String MsgIDs = "";
    public static final String TARGET_ID = "targetId";
    public static final String TARGET_APP_KEY = "targetAppKey";
    public static final String GROUP_ID = "groupId";
    public static final String CONV_TITLE = "conv_title";
    public static final String NAME = "name";
    public static final String ATALL = "atall";

    private static final String JCHAT_CONFIGS = "JChat_configs";

    public static final int ON_GROUP_EVENT = 3004;

    /**
     * Static mutable collections shared across screens. Nothing in this class clears them, so
     * entries stay until removed elsewhere or the process ends.
     */
    public static List<Message> ids = new ArrayList<>();
    public static Map<Long, Boolean> isAtMe = new HashMap<>();
    public static Map<Long, Boolean> isAtall = new HashMap<>();

    public static List<Message> forwardMsg = new ArrayList<Message>();

    //消息类型
    public static final int IMAGE_MESSAGE = 1;
    public static final int TAKE_PHOTO_MESSAGE = 2;
    public static final int TAKE_LOCATION = 3;
    public static final int FILE_MESSAGE = 4;
    public static final int TACK_VIDEO = 5;
    public static final int TACK_VOICE = 6;
    public static final int BUSINESS_CARD = 7;
    

    public static final int REQUEST_CODE_SEND_LOCATION = 0X0018;
    public static final int RESULT_CODE_SEND_LOCATION = 0X0019;

    public static final int RESULT_CODE_SEND_FILE = 0X001B;

    public static final int RESULT_CODE_BROWSER_PICTURE = 13;

    //群聊界面详细信息页面跳转
    public static final int RESULT_CODE_CHAT_DETAIL = 15;

    /**
     * Runs before onCreate, so the platform keys are registered before UMShareAPI.get is called
     * there.
     */
    public MyApplication() {
        //TODO:微信Key
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        //TODO:QQkey
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // context must be assigned first, because SharedPreferenceUtils is initialized with this
        // static field two lines later.
        context = MyApplication.this;
        applicationCotext = getApplicationContext();
        UMShareAPI.get(this);//友盟分享
        SharedPreferenceUtils.getInstance().init(context);//底层Sp
        SharePreferenceManager.init(getApplicationContext(), JCHAT_CONFIGS);
        // The push service is initialized before the messaging client, and the notification flag
        // is set only after JMessageClient.init.
        JPushInterface.init(this);
        JMessageClient.init(this);
        JMessageClient.setNotificationFlag(7);
        // The receiver is built with the application context and is not kept in a field.
        new NotificationClickEventReceiver(getApplicationContext());
    }
}
