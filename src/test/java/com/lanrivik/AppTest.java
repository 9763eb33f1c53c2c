package com.lanrivik;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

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

    /** Grants the app these permissions. */
    protected static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** A GPS fix as a device gives it: the AMap SDK drops fixes without satellites and an altitude as mocked. */
    protected static Location gpsFix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAltitude(10);
        l.setAccuracy(5);
        Bundle extras = new Bundle();
        extras.putInt("satellites", 8);
        l.setExtras(extras);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return l;
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The device: the app's permissions granted, GPS on, and its last-known fix at this position. */
    protected static void placeDevice(double lat, double lng) {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, gpsFix(lat, lng));
    }

    /** Feeds the GPS a fix at this position after letting this much time pass on the main looper, then settles. */
    protected static void passTime(Duration time, double lat, double lng) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        // The AMap SDK works on its own looper thread: behind the clock it answers an error or nothing.
        idleLocationSdk();
        shadowOf(locationManager()).simulateLocation(gpsFix(lat, lng));
        settle();
    }

    /** Runs what is due on the AMap SDK's own looper thread, if it still runs. */
    protected static void idleLocationSdk() {
        for (Looper l : ShadowLooper.getAllLoopers()) {
            if (l.getThread().getName().equals("amapLocManagerThread") && l.getThread().isAlive()) {
                try {
                    shadowOf(l).idle();
                } catch (IllegalStateException quitMeanwhile) {
                    // the SDK quit this looper between the check and the idle
                }
            }
        }
    }

    /** Settles until the condition holds (20 s at most), letting time pass and feeding the GPS a fix at this position. */
    protected static void waitFor(BooleanSupplier done, double lat, double lng) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            passTime(Duration.ofMillis(500), lat, lng);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
