package com.lanrivik;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.lanrivik.engine.UserController;
import com.lanrivik.model.net.bean.AppUser;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.stub.StubServer;
import com.lanrivik.utils.SharedPreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * Base of the app's tests: a fresh stand-in server for each test, the app pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        UserController.getInstance().resetAppUser();
        server = new StubServer();
        String base = server.start();
        System.setProperty(OkHttpUtils.SERVER_PROPERTY, base);
        // Image loads (Glide) use the JDK's HTTP client: the same server answers as its proxy.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", base.substring(base.lastIndexOf(':') + 1));
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(OkHttpUtils.SERVER_PROPERTY);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Runs the main looper until every HTTP call of the app is answered and handled. */
    public static void settle() {
        okhttp3.Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0
                    || !shadowOf(Looper.getMainLooper()).isIdle();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(busy ? 20 : 5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user row of the stand-in server with this phone number. */
    protected JsonObject serverUser(String mobile) {
        return server.find("users", "mobile", mobile);
    }

    /** Saves the stand-in's user with this phone number as the app's logged-in user, as a login does. */
    protected AppUser.DataBean loginAs(String mobile) {
        AppUser.DataBean user = server.gson.fromJson(serverUser(mobile), AppUser.DataBean.class);
        SharedPreferenceUtils.saveUserInfo(MyApplication.getContext(), user);
        UserController.getInstance().resetAppUser();
        return user;
    }
}
