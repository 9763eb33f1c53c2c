package com.lanrivik.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanrivik.AppTest;
import com.lanrivik.DevicePictures;
import com.lanrivik.R;
import com.lanrivik.ui.fragment.BaseFragment;
import com.lanrivik.widget.refresh.SwipeRefresh;
import com.lanrivik.widget.refresh.SwipeRefreshLayout;

import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.ui.AlbumActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the order tests share: opening screens, clicking, reading views, picking photos. */
abstract class OrdersBase extends AppTest {

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** An intent with these String extras, given as key, value, key, value... */
    static Intent extras(String... kv) {
        Intent intent = new Intent();
        for (int i = 0; i < kv.length; i += 2) intent.putExtra(kv[i], kv[i + 1]);
        return intent;
    }

    /** Opens the screen that the activity started last, with the intent it was started with. */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return open(cls, next);
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static void click(View v) {
        v.performClick();
        settle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static void click(View root, int id) {
        click(root.findViewById(id));
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static RecyclerView list(View v) {
        return (RecyclerView) v.findViewById(R.id.recyclerview);
    }

    /** The fragment of a tab host's page. */
    static BaseFragment page(Activity host, int pager, int index) {
        return (BaseFragment) ((android.support.v4.app.FragmentPagerAdapter) ((ViewPager) host.findViewById(pager)).getAdapter()).getItem(index);
    }

    /** The content of the popup window shown last. */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the app until the condition holds (uploads run on the app's own threads). */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) settle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Taps the photo grid's add cell, picks one photo in the album and waits for its compression. */
    static void pickPhoto(Activity a) {
        RecyclerView photos = (RecyclerView) a.findViewById(R.id.phone_recyclerview);
        click(photos.getChildAt(0).findViewById(R.id.iv_phone));
        assertEquals(AlbumActivity.class.getName(), next(a).getComponent().getClassName());
        AlbumFile photo = new AlbumFile();
        photo.setPath(new File("src/main/res/mipmap-xxhdpi/goods_placeholder.png").getAbsolutePath());
        ArrayList<AlbumFile> picked = new ArrayList<>();
        picked.add(photo);
        AlbumActivity.sResult.onAction(100, picked);
        // The compressed photo is handed to the screen (its fileArrayList) on the main thread.
        waitFor(() -> !((List<?>) ReflectionHelpers.getField(a, "fileArrayList")).isEmpty());
        assertEquals(2, photos.getAdapter().getItemCount());
    }

    /** Taps the photo grid's add cell, ticks the newest pictures of the device in the album, confirms and waits for their compression. */
    static void pickInAlbum(Activity a, int count) throws Exception {
        DevicePictures.place("photo1", "photo2", "photo3");
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView photos = (RecyclerView) a.findViewById(R.id.phone_recyclerview);
        click(photos.getChildAt(0).findViewById(R.id.iv_phone));
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, next(a)).setup().get();
        RecyclerView grid = (RecyclerView) album.findViewById(com.yanzhenjie.album.R.id.rv_content_list);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        for (int i = 0; i < count; i++) click(grid.getChildAt(i), com.yanzhenjie.album.R.id.layout_album_check);
        Toolbar toolbar = (Toolbar) album.findViewById(com.yanzhenjie.album.R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(com.yanzhenjie.album.R.id.album_menu_finish, 0);
        waitFor(album::isFinishing);
        waitFor(() -> ((List<?>) ReflectionHelpers.getField(a, "fileArrayList")).size() == count);
        assertEquals(count + 1, photos.getAdapter().getItemCount());
    }

    /** Turns the city picker's province wheel to this entry and confirms. */
    static void pickCity(int province) {
        ViewGroup content = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewById(android.R.id.content)).getChildAt(0);
        NumberPicker wheel = (NumberPicker) ((ViewGroup) content.getChildAt(1)).getChildAt(0);
        wheel.setValue(province);
        // setValue does not tell the listener; a turn by hand does.
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 0, province);
        click(((ViewGroup) content.getChildAt(0)).getChildAt(1));
    }

    JsonObject row(String table, String key, Object value) {
        return server.find(table, key, value);
    }

    /** Pulls this order list down (its spinner shown) or up, once; the spinner is off afterwards. */
    static void load(BaseFragment f, boolean up) {
        SwipeRefreshLayout spinner = (SwipeRefreshLayout) f.getView().findViewById(R.id.refresh_layout);
        if (up) {
            ((SwipeRefreshLayout.OnPullUpRefreshListener) f).onPullUpRefresh();
        } else {
            spinner.setRefreshing(true);
            ((SwipeRefresh.OnRefreshListener) f).onRefresh();
        }
        settle();
        assertFalse(spinner.isRefreshing());
    }

    /** A refresh, then a pull-up, of this order list with the server down and then refusing: the user is told, the list stays. */
    void failEachLoadOnce(BaseFragment f, String route, JsonObject user) {
        String token = user.get("token").getAsString();
        for (boolean up : new boolean[]{false, true}) {
            server.down(route, 1);
            load(f, up);
            assertEquals("网络异常，请稍后重试", toast());
            user.addProperty("token", "expired");
            load(f, up);
            assertEquals("请先登录", toast());
            user.addProperty("token", token);
        }
    }

    /** Waits until this form's photo uploads have given it this many picture names. */
    static void waitForUploads(Activity a, int count) {
        waitFor(() -> ((List<?>) ReflectionHelpers.getField(a, "mPicList")).size() == count);
    }

    /**
     * Has the first of the form's two photo uploads fail while the second answers: the loading
     * dialog goes and the user is told. Hands back that dialog.
     */
    android.app.Dialog failFirstUpload(Activity form) {
        server.down("upload/uploadImage.do", 1);
        click(form, R.id.tv_commit);
        waitForUploads(form, 1);
        settle();
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        assertFalse(loading.isShowing());
        assertEquals("网络异常，请稍后重试", toast());
        return loading;
    }
}
