package com.lanrivik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app in its host (see README): the stand-in server on a loopback port, the launcher
 * activity (or -Dactivity=class with -Dextras=key=value;int:key=1), then the clicks of -Dclicks=id,id
 * in turn, following each activity that a click starts. The device has its permissions granted, a
 * GPS fix at -Dlat/-Dlng and three pictures in its media store. Prints the texts shown and saves the
 * screen as a PNG (-Dpng=file, default target/screen.png).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {
    /** The device's position: -Dlat/-Dlng, default a point in Shanghai. */
    private static final double LAT = Double.parseDouble(System.getProperty("lat", "31.23")),
            LNG = Double.parseDouble(System.getProperty("lng", "121.47"));

    @Test
    public void start() throws Exception {
        placeDevice(LAT, LNG);
        DevicePictures.place("picture1", "picture2", "picture3");
        String name = System.getProperty("activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        }
        for (String extra : System.getProperty("extras", "").split(";")) {
            int eq = extra.indexOf('=');
            if (eq < 0) continue;
            String key = extra.substring(0, eq), value = extra.substring(eq + 1);
            if (key.startsWith("int:")) intent.putExtra(key.substring(4), Integer.parseInt(value));
            else intent.putExtra(key, value);
        }
        Activity activity = open(intent);
        for (String id : System.getProperty("clicks", "").split(",")) {
            if (id.isEmpty()) continue;
            View view = activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
            System.out.println("click " + id + (view == null ? ": not on this screen" : ""));
            if (view == null) continue;
            view.performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) activity = open(next);
            else run();
        }
        System.out.println("screen: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("png", "target/screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png.getAbsolutePath());
    }

    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true).get();
        run();
        System.out.println("opened " + cls.getName());
        return activity;
    }

    /** Lets the screen run for a while, its location fixes and requests answered. */
    private static void run() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            passTime(Duration.ofMillis(100), LAT, LNG);
            Thread.sleep(400);
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
