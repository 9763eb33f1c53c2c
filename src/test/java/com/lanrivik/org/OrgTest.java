/*
 * Robolectric tests that drive the organization, course, search, live, message and coin-trade
 * screens as a user would, and check both what the screens show and what they wrote to the
 * inherited stub server. Every test builds its screen through open or details from an intent made
 * by extras or results, acts on views through the helpers, and settles after each action so queued
 * work and server answers run before the assertions. The helpers accept an Activity, Fragment or
 * View through root. They read toasts, popups and the next started intent from Robolectric's
 * shadows. Login state and the server's tables carry over within a test, so steps depend on the
 * order they run in.
 */
package com.lanrivik.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanrivik.AppTest;
import com.lanrivik.R;
import com.lanrivik.jchat.ChatActivity;
import com.lanrivik.stub.StubServer;
import com.lanrivik.ui.activity.ShowImgActivity;
import com.lanrivik.ui.activity.home.AssignmentActivity;
import com.lanrivik.ui.activity.home.CourseRegistrationActivity;
import com.lanrivik.ui.activity.home.LiveListActivity;
import com.lanrivik.ui.activity.home.OrganizationDetailsActivity;
import com.lanrivik.ui.activity.home.SearchCourseActivity;
import com.lanrivik.ui.activity.home.SelectLocationActivity;
import com.lanrivik.ui.activity.home.ShareMoneyActivity;
import com.lanrivik.ui.activity.home.SignUpActivity;
import com.lanrivik.ui.activity.home.SystemMeassgeActivity;
import com.lanrivik.ui.activity.mall.StudyOrderActivity;
import com.lanrivik.ui.activity.mine.ShareMoneyRecordActivity;
import com.lanrivik.ui.activity.org.OrgSearchActivity;
import com.lanrivik.ui.fragment.home.EvaluateFragment;
import com.lanrivik.ui.fragment.home.IntroductionTeacherFragment;
import com.lanrivik.ui.fragment.home.OpenCourseFragment;
import com.lanrivik.ui.fragment.home.OrgSynopsisFragment;
import com.lanrivik.ui.fragment.home.SearchOrganizationlistActivity;
import com.lanrivik.ui.fragment.home.ShopMoneyFragment;
import com.lanrivik.ui.fragment.home.StudyMoneyFragment;
import com.lanrivik.widget.refresh.SwipeRefresh;
import com.lanrivik.widget.refresh.SwipeRefreshLayout;
import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The jobs of issue 5 (organizations, courses, search, live, messages, coin trades). */
public class OrgTest extends AppTest {
    /**
     * The phone number every test logs in with through loginAs and looks up again through
     * serverUser to read or set that account's cash and study coins.
     */
    private static final String ME = "13800000001";

    /**
     * Runs before every test and only grants CALL_PHONE, so the phone-consulting flows in job8 can
     * reach their tel: intent; nobody is logged in here, and the tests that need a user call
     * loginAs themselves.
     */
    @Before
    public void guest() {
        grant(Manifest.permission.CALL_PHONE);
    }

    /**
     * setup() takes the activity through create, start and resume; the settle that follows lets
     * the requests posted during startup, such as the first page of a list, answer before the
     * caller asserts on the views.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return a;
    }

    /**
     * Takes key, value pairs; an Integer value goes in as an int extra so getIntExtra can read it,
     * and any other value is cast to String, so extras("type", 2) and extras("type", "2") produce
     * different extras. An odd count of arguments fails at kv[k + 1], and a value that is neither
     * Integer nor String throws ClassCastException.
     */
    private static Intent extras(Object... kv) {
        Intent i = new Intent();
        for (int k = 0; k < kv.length; k += 2) {
            // The unboxing cast picks the putExtra(String, int) overload; passing the Integer
            // object itself would store it through the Serializable overload, and getIntExtra
            // would then return its default.
            if (kv[k + 1] instanceof Integer) i.putExtra((String) kv[k], (int) (Integer) kv[k + 1]);
            else i.putExtra((String) kv[k], (String) kv[k + 1]);
        }
        return i;
    }

    /**
     * Maps each kind of holder to the view that findViewById should search: an activity's decor
     * view, a fragment's view (null until the fragment has made one), or the object itself cast to
     * View.
     */
    private static View root(Object o) {
        return o instanceof Activity ? ((Activity) o).getWindow().getDecorView() : o instanceof Fragment ? ((Fragment) o).getView() : (View) o;
    }

    private static String text(Object in, int id) {
        return ((TextView) root(in).findViewById(id)).getText().toString();
    }

    /**
     * Clicks and then settles, so whatever the click started, such as a request, a toast or a
     * popup, has happened by the time the next line runs.
     */
    private static void click(Object in, int id) {
        root(in).findViewById(id).performClick();
        settle();
    }

    /**
     * Sets the text directly, without key events and without settling, which is enough for screens
     * that read the field when a button is clicked.
     */
    private static void type(Object in, int id, String s) {
        ((TextView) root(in).findViewById(id)).setText(s);
    }

    /**
     * Fires IME_ACTION_SEARCH through onEditorAction, the same path the keyboard's search key
     * takes, so the screen's editor-action listener runs its search with the text just typed.
     */
    private static void search(Object in, int id, String s) {
        type(in, id, s);
        ((TextView) root(in).findViewById(id)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    /**
     * Reads the latest toast ever shown, so a toast from an earlier step can still be seen after
     * an action that shows none.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Robolectric removes the intent it returns from its queue, so consecutive calls return
     * consecutive starts, and a call returns null once nothing more was started.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * The class name of the next started activity, or null when nothing was started; a null check
     * stays readable in an assertEquals.
     */
    private static String nextName(Activity a) {
        Intent i = next(a);
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * Measures and lays out the list at a fixed 1080 by 4000 size so that it binds view holders
     * for its rows; without a layout, findViewHolderForAdapterPosition finds nothing. Only the
     * rows that fit in the 4000 pixels get bound.
     */
    private static RecyclerView list(Object in, int id) {
        RecyclerView rv = root(in).findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /**
     * Works only for a row bound by the layout in list; a position outside the laid-out area has
     * no holder, and this throws NullPointerException.
     */
    private static View row(RecyclerView rv, int position) {
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Counts the adapter's items, including rows that were never bound.
     */
    private static int count(RecyclerView rv) {
        return rv.getAdapter().getItemCount();
    }

    private static PopupWindow popup() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Looks a row up in the stub server's table by one field, for example the classOrders row
     * whose classOrderId is 3.
     */
    private JsonObject row(String table, String key, Object value) {
        return server.find(table, key, value);
    }

    /**
     * The intent that SearchOrganizationlistActivity reads: the keyword goes under className, the
     * search type goes in as an int, and fixed coordinates go in as strings. The tests use type 0
     * for the home box, 2 for a plain keyword search and 3 for a search near a typed place.
     */
    private Intent results(String word, int type) {
        return extras("className", word, "type", type, "mLatitude", "31.2300", "mLongitude", "121.4700");
    }

    @Test
    public void job1_searchByKeywordAndTheResultsPage() {
        loginAs(ME);
        SearchCourseActivity page = open(SearchCourseActivity.class, extras("type", 2, "mLatitude", "31.2300", "mLongitude", "121.4700"));
        // A keyword made only of spaces counts as empty: no result screen is started and the
        // prompt toast is shown.
        search(page, R.id.et_search_course, "  ");
        assertEquals(page.getString(R.string.enter_favorite_institutions_and_courses), toast());
        search(page, R.id.et_search_course, "美术");
        // Searching does not show results on this page; it starts the result screen with the same
        // type, which the test then opens with the intent it caught.
        Intent i = next(page);
        assertEquals(SearchOrganizationlistActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(2, i.getIntExtra("type", 0));
        RecyclerView rv = list(open(SearchOrganizationlistActivity.class, i), R.id.search_org_reyclerview);
        assertEquals(1, count(rv));
        assertEquals("蓝天美术工作室", text(row(rv, 0), R.id.tv_org_title));

        // the search went into my history: its chip opens the same search
        page = open(SearchCourseActivity.class, extras("type", 2));
        View chip = row(list(page, R.id.history_search), 0);
        assertEquals("美术", text(chip, R.id.item_content));
        chip.performClick();
        assertEquals("美术", next(page).getStringExtra("className"));

        // the home box (type 0) finds organizations by name or by a course they teach, nearest first
        SearchOrganizationlistActivity home = open(SearchOrganizationlistActivity.class, results("钢琴", 0));
        rv = list(home, R.id.search_org_reyclerview);
        assertEquals(2, count(rv));
        assertEquals("晨光音乐学校", text(row(rv, 0), R.id.tv_org_title));
        // The first school lies at the searched coordinates, so its distance reads 0m.
        assertEquals("距离：0m", text(row(rv, 0), R.id.tv_location));
        assertEquals("珍珠钢琴房", text(row(rv, 1), R.id.tv_org_title));
        row(rv, 1).performClick();
        Intent details = next(home);
        // A result row opens the details screen with the campus id as a string and identification
        // as an int.
        assertEquals("11", details.getStringExtra("campusId"));
        assertEquals(1, details.getIntExtra("identification", -1));
        // A keyword that matches nothing makes the empty placeholder ll_bitmap visible instead of
        // leaving a blank list.
        assertEquals(View.VISIBLE, open(SearchOrganizationlistActivity.class, results("无此机构", 2)).findViewById(R.id.ll_bitmap).getVisibility());
    }

    @Test
    public void job2_hotSearchesHistoryAndClearingIt() {
        loginAs(ME);
        SearchCourseActivity page = open(SearchCourseActivity.class, extras("type", 1));
        // The hot list counts keywords across all users, so a keyword searched by two users comes
        // first; the history list holds only this user's searches of type 1.
        RecyclerView hot = list(page, R.id.hot_search_recyclerview), history = list(page, R.id.history_search);
        assertEquals(3, count(hot));
        assertEquals("钢琴", text(row(hot, 0), R.id.item_content)); // searched by two users
        assertEquals(2, count(history));
        assertEquals("编程", text(row(history, 0), R.id.item_content)); // newest first
        click(page, R.id.tv_delete);
        assertEquals("已清空搜索历史", toast());
        assertEquals(0, count(history));
        // Reopening the page after clearing proves the history was deleted on the server and not
        // only removed from the adapter.
        assertEquals(0, count(list(open(SearchCourseActivity.class, extras("type", 1)), R.id.history_search)));
        assertEquals("音乐", row("searchHistories", "userId", 1).get("searchContent").getAsString()); // the other type stays
    }

    @Test
    public void job3_searchOrganizationsByNameWithDistances() {
        // No login is needed for this search. Distances are counted from the given coordinates and
        // shown in metres below one kilometre and in kilometres with one decimal above it, as "0m"
        // and "4.3km" show.
        OrgSearchActivity a = open(OrgSearchActivity.class, extras("className", "学校", "mLatitude", "31.2300", "mLongitude", "121.4700"));
        RecyclerView rv = list(a, R.id.search_org_reyclerview);
        assertEquals(2, count(rv));
        assertEquals("距离：0m", text(row(rv, 0), R.id.tv_location));
        assertEquals("河畔游泳学校", text(row(rv, 1), R.id.tv_org_title));
        assertEquals("距离：4.3km", text(row(rv, 1), R.id.tv_location));
        row(rv, 1).performClick();
        Intent details = next(a);
        assertEquals(OrganizationDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("7", details.getStringExtra("campusId"));
    }

    @Test
    public void job4_relocateThenSearchNearATypedPlace() {
        // The device's GPS fix is placed away from the coordinates that the screen starts with, so
        // that a successful relocation changes the position that the search sends.
        placeDevice(31.2220, 121.4820); // at campus 3, not where the screen starts
        SelectLocationActivity a = open(SelectLocationActivity.class, extras("address", "上海市黄浦区", "mLatitude", "31.2300", "mLongitude", "121.4700"));
        assertEquals("上海市黄浦区", text(a, R.id.tv_location));
        click(a, R.id.tv_relocation);
        // The relocation puts up a loading dialog, and the dialog must be gone once the new fix
        // has arrived.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor(() -> !text(a, R.id.tv_location).equals("上海市黄浦区"), 31.2220, 121.4820);
        assertFalse(loading.isShowing());
        // The fix's address replaces the caller's: empty, as the SDK's reverse geocoding has no AMap server here.
        assertEquals("", text(a, R.id.tv_location));
        search(a, R.id.et_location_search, "人民广场");
        Intent sent = next(a);
        // Searching on this screen sends type 3 along with the position of the new fix, not the
        // starting coordinates.
        assertEquals(3, sent.getIntExtra("type", 0));
        // the fix's position (AMap's GCJ-02 shift of the GPS one) goes with the search
        assertEquals(31.220041, Double.parseDouble(sent.getStringExtra("mLatitude")), 1e-6);
        assertEquals(121.486498, Double.parseDouble(sent.getStringExtra("mLongitude")), 1e-6);
        RecyclerView rv = list(open(SearchOrganizationlistActivity.class, sent), R.id.search_org_reyclerview);
        assertEquals(8, count(rv)); // within 5 km of the place, nearest first
        assertEquals("蓝天美术工作室", text(row(rv, 0), R.id.tv_org_title));
        // A place that the server cannot match gives an empty list for type 3.
        assertEquals(0, count(list(open(SearchOrganizationlistActivity.class, results("火星", 3)), R.id.search_org_reyclerview)));
    }

    @Test
    public void job4_relocatingAgainOrLeavingStopsTheEarlierFixes() {
        placeDevice(31.2220, 121.4820);
        // The controller is kept, unlike in open, so the test can pause, stop and destroy the
        // screen itself later.
        org.robolectric.android.controller.ActivityController<SelectLocationActivity> c = Robolectric.buildActivity(SelectLocationActivity.class,
                extras("address", "上海市黄浦区", "mLatitude", "31.2300", "mLongitude", "121.4700")).setup();
        android.location.LocationManager lm = (android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        // The SDK's looper gets five rounds of settling, idling and short sleeps, so its requests
        // to LocationManager have been made or withdrawn before the count is read.
        Runnable sdkRuns = () -> { // the location SDK asks for fixes on its own looper
            for (int i = 0; i < 5; i++) {
                settle();
                idleLocationSdk();
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that the catch swallowed, so a thread that was
                    // asked to stop still sees the request.
                    Thread.currentThread().interrupt();
                }
            }
        };
        click(c.get(), R.id.tv_relocation);
        sdkRuns.run();
        click(c.get(), R.id.tv_relocation);
        sdkRuns.run();
        // Two relocations leave exactly one GPS request, so the second one must replace the first
        // rather than add another request next to it.
        assertEquals(1, shadowOf(lm).getLocationRequests(android.location.LocationManager.GPS_PROVIDER).size());
        // Taking the screen down to destroy must withdraw the last request as well, which leaves
        // zero requests once the SDK has run again.
        c.pause().stop().destroy();
        sdkRuns.run();
        assertEquals(0, shadowOf(lm).getLocationRequests(android.location.LocationManager.GPS_PROVIDER).size());
    }

    /**
     * Opens the details of one campus as seen from a result row (identification 1). The pager is
     * measured and laid out at 1080 by 1800 so that it creates its tab fragments, and the settle
     * lets their first pages load before tab looks them up.
     */
    private OrganizationDetailsActivity details(String campusId) {
        OrganizationDetailsActivity a = open(OrganizationDetailsActivity.class, extras("campusId", campusId, "identification", 1));
        ViewPager pager = a.findViewById(R.id.org_details_viewpager);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1800);
        settle();
        return a;
    }

    /**
     * Searches only the activity's own fragment manager, not child fragments, and returns the
     * first instance of the class, or null when there is none.
     */
    private static <T extends Fragment> T tab(AppCompatActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        return null;
    }

    @Test
    public void job5_organizationDetailsAndItsTabs() {
        OrganizationDetailsActivity a = details("1");
        assertEquals("晨光音乐学校", text(a, R.id.org_name));
        assertEquals("共45人评价", text(a, R.id.tv_pj));
        assertEquals("上海市黄浦区", text(a, R.id.tv_location));
        assertEquals(a.getString(R.string.follow), text(a, R.id.tv_isFollow));
        // The banner keeps its pictures in a ViewPager, its first child; measure(0, 0) measures it
        // unspecified, and the layout that follows creates the pages so that the first one can be
        // clicked.
        ViewPager banner = (ViewPager) ((android.view.ViewGroup) a.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        banner.measure(0, 0);
        banner.layout(0, 0, 1080, 400);
        banner.getChildAt(0).performClick();
        Intent gallery = next(a);
        assertEquals(ShowImgActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery receives the whole picture list, both pictures, not just the one that was
        // clicked.
        assertEquals(2, ((List<?>) gallery.getSerializableExtra("img_list")).size());

        WebView intro = tab(a, OrgSynopsisFragment.class).getView().findViewById(R.id.webview);
        // The introduction tab loads a server page with the campus id in its URL, instead of text
        // taken from the details answer.
        assertEquals("http://server.example/h5/campusIntro.html?campusId=1", shadowOf(intro).getLastLoadedUrl());
        RecyclerView courses = list(tab(a, OpenCourseFragment.class), R.id.open_course_recyclerview);
        assertEquals(3, count(courses));
        assertEquals("少儿钢琴启蒙", text(row(courses, 0), R.id.tv_className));
        assertEquals("是", text(row(courses, 0), R.id.tv_refundable));
        RecyclerView teachers = list(tab(a, IntroductionTeacherFragment.class), R.id.introduction_teacher_recyclerview);
        assertEquals(4, count(teachers));
        // Each teacher row holds a nested list of that teacher's courses; list also works on a row
        // view because root passes a View through as it is.
        assertEquals(1, count(list(row(teachers, 0), R.id.major_course_recyclerview)));
        Fragment reviews = tab(a, EvaluateFragment.class);
        assertEquals("共45人评论", text(reviews, R.id.tv_total_score));
        assertEquals("服务4.5分", text(reviews, R.id.tv_service_score));
        RecyclerView rv = list(reviews, R.id.evaluate_recyclerView);
        assertEquals(2, count(rv));
        assertEquals("阿强", text(row(rv, 0), R.id.tv_name)); // newest first
    }

    @Test
    public void job6_followAndUnfollow() {
        OrganizationDetailsActivity a = details("1");
        click(a, R.id.tv_isFollow);
        // A follow attempt while logged out only shows a toast. After loginAs the screen is opened
        // again so that its follow state is loaded for this user.
        assertEquals("请您登陆后关注改机构", toast());
        loginAs(ME);
        a = details("1");
        click(a, R.id.tv_isFollow);
        assertEquals(a.getString(R.string.no_follow), text(a, R.id.tv_isFollow));
        // The table held one follow before the click, so following adds a row and unfollowing
        // removes that same row again. The button shows no_follow while the campus is followed.
        assertEquals(2, server.table("campusFollows").size());
        click(a, R.id.tv_isFollow);
        assertEquals(a.getString(R.string.follow), text(a, R.id.tv_isFollow));
        assertEquals(1, server.table("campusFollows").size());
        // Campus 3 is already followed by this user, so its button starts in the followed state.
        assertEquals(a.getString(R.string.no_follow), text(details("3"), R.id.tv_isFollow));
    }

    @Test
    public void job7_shareAnOrganization() {
        loginAs(ME);
        OrganizationDetailsActivity a = details("1");
        // Counting the shares made before the click lets the test pick out the share made by this
        // click, even when earlier tests have shared too.
        int before = ShareAction.getShared().size();
        click(a, R.id.tv_right_button2);
        ShareAction share = ShareAction.getShared().get(before);
        assertEquals("晨光音乐学校", share.getText());
        assertEquals("http://server.example/share/campus?campusId=1", share.getMedia().toUrl());
    }

    @Test
    public void job8_contactByChatOrPhone() {
        OrganizationDetailsActivity a = details("1");
        click(a, R.id.tv_online_consulting);
        // Online consulting needs a login and shows a toast without one, while phone consulting
        // works either way through its popup and the tel: intent that the popup's confirm starts.
        assertEquals("请登录后进行咨询", toast());
        click(a, R.id.tv_phone_consulting);
        assertEquals("13900000001", text(popup().getContentView(), R.id.tv_phone));
        click(popup().getContentView(), R.id.tv_confirm);
        assertEquals("tel:13900000001", next(a).getDataString());
        loginAs(ME);
        // The same screen, left open across loginAs, now starts the chat, so the check for a login
        // happens at click time.
        click(a, R.id.tv_online_consulting);
        assertEquals(ChatActivity.class.getName(), nextName(a));
        // Campus 4, opened with identification 0, has no customer service account, so consulting
        // ends in a toast.
        a = open(OrganizationDetailsActivity.class, extras("campusId", "4", "identification", 0));
        click(a, R.id.tv_online_consulting);
        assertEquals("该机构暂无客服", toast());

        // from a result row and from a course row
        SearchOrganizationlistActivity list = open(SearchOrganizationlistActivity.class, results("美术", 2));
        View org = row(list(list, R.id.search_org_reyclerview), 0);
        click(org, R.id.tv_call);
        click(popup().getContentView(), R.id.tv_confirm);
        assertEquals("tel:13900000002", next(list).getDataString());
        click(org, R.id.tv_im);
        assertEquals(ChatActivity.class.getName(), nextName(list));
        a = details("3");
        // Course rows on the details tab offer the same phone and chat choices as the result rows.
        View course = row(list(tab(a, OpenCourseFragment.class), R.id.open_course_recyclerview), 0);
        click(course, R.id.ll_phone_consult);
        assertEquals("13900000003", text(popup().getContentView(), R.id.tv_phone));
        click(course, R.id.ll_online_consult);
        assertEquals(ChatActivity.class.getName(), nextName(a));
    }

    @Test
    public void job9_courseDetailsAndSignUp() {
        SignUpActivity a = open(SignUpActivity.class, extras("classId", "1", "campusId", "1"));
        assertEquals("少儿钢琴启蒙", text(a, R.id.tv_course_name));
        assertEquals("剩余名额：8", text(a, R.id.tv_surplus_quota));
        assertEquals("小班课", text(a, R.id.tv_class_type));
        assertEquals("是", text(a, R.id.tv_refundable));
        assertEquals(2, count(list(a, R.id.recyclerview)));
        assertEquals("http://server.example/h5/classIntro.html?classId=1", shadowOf((WebView) a.findViewById(R.id.sign_webView)).getLastLoadedUrl());
        click(a, R.id.tv_course_registration);
        // The sign-up popup checks for a login only on confirm; it stays open after the toast, so
        // the same popup is confirmed again once the user has logged in.
        click(popup().getContentView(), R.id.tv_confirm);
        assertEquals("请您登陆后报名", toast());
        loginAs(ME);
        click(popup().getContentView(), R.id.tv_confirm);
        // An empty name is refused before any order screen is started; the class id and the typed
        // name then travel on to the order screen.
        assertEquals("请输入您的姓名", toast());
        type(popup().getContentView(), R.id.enter_name, "林小小");
        click(popup().getContentView(), R.id.tv_confirm);
        Intent order = next(a);
        assertEquals(CourseRegistrationActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("1", order.getStringExtra("classId"));
        assertEquals("林小小", order.getStringExtra("name"));

        SignUpActivity full = open(SignUpActivity.class, extras("classId", "2", "campusId", "1"));
        // For a class with no places left, the first click shows a toast and opens no popup.
        click(full, R.id.tv_course_registration);
        assertEquals("该课程名额已满", toast());
    }

    @Test
    public void job10_createTheOrderAndPayByBalance() {
        loginAs(ME);
        // The account is given cash 1000, and opening the screen with type 0 creates order 3 with
        // status 99 and takes one place from class 9.
        serverUser(ME).addProperty("cash", 1000.0);
        CourseRegistrationActivity a = open(CourseRegistrationActivity.class, extras("classId", "9", "name", "林小小", "type", 0));
        JsonObject order = row("classOrders", "classOrderId", 3);
        assertEquals(99, order.get("status").getAsInt());
        assertEquals(order.get("orderNo").getAsString(), text(a, R.id.tv_order_number));
        assertEquals("￥700.0", text(a, R.id.tv_price));
        assertEquals(14, row("classes", "classId", 9).get("classPlaces").getAsInt());
        click(a, R.id.ye_pay);
        // Paying by balance leaves ￥0 to pay elsewhere because the cash, 1000, covers the ￥700
        // price.
        assertEquals("￥0", text(a, R.id.tv_hxpay));
        click(a, R.id.tv_determine_payment);
        assertEquals(a.getString(R.string.payment_success), toast());
        assertEquals(StudyOrderActivity.class.getName(), nextName(a));
        assertEquals(101, order.get("status").getAsInt());
        // A paid order moves to status 101 and the balance drops by the price: 1000 − 700 = 300.
        assertEquals(300.0, serverUser(ME).get("cash").getAsDouble(), 0);
        // signing up again for a course still unpaid is sent to the orders
        open(CourseRegistrationActivity.class, extras("classId", "6", "name", "林小小", "type", 0));
        assertEquals("您已经报名，请进行付款", toast());
    }

    @Test
    public void job10_payAnUnpaidOrderByStudyCoinsOrAlipay() {
        loginAs(ME);
        // Type 1 with a classOrderId pays the existing unpaid order 1, priced ￥1800, instead of
        // creating a new order.
        Intent unpaid = extras("classId", "6", "name", "林小小", "type", 1, "classOrderId", "1");
        CourseRegistrationActivity a = open(CourseRegistrationActivity.class, unpaid);
        assertEquals("￥1800.0", text(a, R.id.tv_price));
        assertEquals("200.0", text(a, R.id.yx_balance));
        click(a, R.id.yg_pay);
        click(a, R.id.tv_determine_payment);
        // Study coins, at 200, cannot cover ￥1800, and the balance alone cannot either; each
        // choice is refused with its own toast before any request is made.
        assertEquals("易学币不足", toast());
        click(a, R.id.cash_pay);
        click(a, R.id.ye_pay);
        click(a, R.id.tv_determine_payment);
        assertEquals("余额不够，请选择其它支付方式", toast());

        // balance plus Alipay: the Alipay app answers unpaid, nothing is charged
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("alipays");
        ActivityInfo alipay = new ActivityInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        alipay.name = "Pay";
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = alipay;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), info);
        click(a, R.id.checkbox_alipay);
        // Balance and Alipay together: the 500 of cash is counted first, leaving 1800 − 500 = 1300
        // for Alipay.
        assertEquals("￥1300.0", text(a, R.id.tv_hxpay));
        click(a, R.id.tv_determine_payment);
        settle();
        assertFalse(a.isFinishing());
        // An Alipay payment that comes back unpaid leaves the screen open, the order at status 99
        // and the cash at 500.
        assertEquals(99, row("classOrders", "classOrderId", 1).get("status").getAsInt());
        assertEquals(500.0, serverUser(ME).get("cash").getAsDouble(), 0);

        // With 2000 study coins the order is paid in full: status 101, the screen finishes, and
        // 2000 − 1800 = 200 coins remain.
        serverUser(ME).addProperty("sumStudy", 2000.0);
        a = open(CourseRegistrationActivity.class, unpaid);
        click(a, R.id.yg_pay);
        click(a, R.id.tv_determine_payment);
        assertTrue(a.isFinishing());
        assertEquals(101, row("classOrders", "classOrderId", 1).get("status").getAsInt());
        assertEquals(200.0, serverUser(ME).get("sumStudy").getAsDouble(), 0);
    }

    @Test
    public void job11_liveAndRecordedList() {
        LiveListActivity a = open(LiveListActivity.class, new Intent());
        RecyclerView rv = list(a, R.id.live_list_recyclerview);
        // The first page holds 10 items, a pull-up adds the 2 left for 12, and a further pull-up
        // only reports that there is no more data.
        assertEquals(10, count(rv));
        assertEquals("钢琴公开课 第1期", text(row(rv, 0), R.id.tv_title));
        assertEquals(a.getString(R.string.live), text(row(rv, 0), R.id.tv_type));
        assertEquals(a.getString(R.string.transcribe), text(row(rv, 2), R.id.tv_type));
        a.onPullUpRefresh();
        settle();
        assertEquals(12, count(rv));
        a.onPullUpRefresh();
        settle();
        assertEquals(a.getString(R.string.there_is_no_more_data), toast());
    }

    /** A pull-down of this list whose request fails: its spinner stops and the user is told. */
    private void refreshFails(SwipeRefresh.OnRefreshListener screen, Object in, int id, String route) {
        SwipeRefreshLayout refresh = root(in).findViewById(id);
        server.down(route, 1);
        refresh.setRefreshing(true);
        screen.onRefresh();
        settle();
        assertFalse(refresh.isRefreshing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_error), toast());
    }

    @Test
    public void job11_aFailedPageOfTheLiveListIsAskedForAgain() {
        LiveListActivity a = open(LiveListActivity.class, new Intent());
        RecyclerView rv = list(a, R.id.live_list_recyclerview);
        // After a failed refresh and a failed pull-up, the next pull-up still asks for page 2,
        // which brings the list to 12 rows.
        refreshFails(a, a, R.id.live_list_refresh, "liveBroadcast/getTranscribeInfoList.do");
        pageFails(a, "liveBroadcast/getTranscribeInfoList.do");
        a.onPullUpRefresh();
        settle();
        assertEquals(12, count(rv)); // page 2, not page 3
        List<Integer> asked = new ArrayList<>();
        // Replaces the route so that every request records its currPage and fails with a server
        // message; two failed pull-ups in a row both asking page 3 show that a failed page is
        // asked for again.
        server.route("liveBroadcast/getTranscribeInfoList.do", (srv, req) -> {
            asked.add(req.num("currPage", 0));
            return StubServer.fail("服务器繁忙");
        });
        a.onPullUpRefresh();
        settle();
        assertEquals("服务器繁忙", toast());
        a.onPullUpRefresh();
        settle();
        assertEquals(Arrays.asList(3, 3), asked);
    }

    @Test
    public void failedLoadsOfTheSearchMessageAndTradeListsStopTheirSpinner() {
        loginAs(ME);
        SystemMeassgeActivity messages = open(SystemMeassgeActivity.class, new Intent());
        refreshFails(messages, messages, R.id.refresh, "systemmessage/systemMessageList.do");
        OrgSearchActivity byName = open(OrgSearchActivity.class, extras("className", "学校", "mLatitude", "31.2300", "mLongitude", "121.4700"));
        refreshFails(byName, byName, R.id.search_org_refreshLayout, "home/campusNameList.do");
        SearchOrganizationlistActivity results = open(SearchOrganizationlistActivity.class, results("美术", 2));
        refreshFails(results, results, R.id.search_org_refreshLayout, "campus/getCampusList.do");
        ShareMoneyActivity trades = open(ShareMoneyActivity.class, new Intent());
        // Both trade tabs use the same refresh id; root searches each fragment's own view, so the
        // two lookups stay apart.
        StudyMoneyFragment study = tab(trades, StudyMoneyFragment.class);
        refreshFails(study, study, R.id.study_money_refresh, "CurrencyTrading/selectCurrencyHistory.do");
        ShopMoneyFragment shop = tab(trades, ShopMoneyFragment.class);
        refreshFails(shop, shop, R.id.study_money_refresh, "CurrencyTrading/selectCurrencyHistory.do");
    }

    /** A pull-up of this list whose request fails: the user is told. */
    private void pageFails(SwipeRefreshLayout.OnPullUpRefreshListener screen, String route) {
        server.down(route, 1);
        screen.onPullUpRefresh();
        settle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_error), toast());
    }

    @Test
    public void job5_aFailedPageOfATabIsTold() {
        OrganizationDetailsActivity a = details("1");
        pageFails(tab(a, OpenCourseFragment.class), "classes/getCampusClassesList.do");
        pageFails(tab(a, IntroductionTeacherFragment.class), "campus/campusTeacherList.do");
        pageFails(tab(a, EvaluateFragment.class), "campus/campusReviewList.do");
    }

    @Test
    public void answersThatComeAfterTheUserLeftAreDropped() {
        loginAs(ME);
        // Built by hand, like details, but with the controller kept so that the screen can be
        // destroyed while its requests are still unanswered.
        ActivityController<OrganizationDetailsActivity> org = Robolectric.buildActivity(OrganizationDetailsActivity.class, extras("campusId", "1", "identification", 1)).setup();
        ViewPager pager = org.get().findViewById(R.id.org_details_viewpager);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1800);
        settle();
        OpenCourseFragment courses = tab(org.get(), OpenCourseFragment.class);
        // performClick is used without a settle, so the chat request is still pending when the
        // screen goes away.
        row(list(courses, R.id.open_course_recyclerview), 0).findViewById(R.id.ll_online_consult).performClick();
        courses.onPullUpRefresh(); // each page 2 is empty: "no more data"
        tab(org.get(), IntroductionTeacherFragment.class).onPullUpRefresh();
        tab(org.get(), EvaluateFragment.class).onPullUpRefresh();
        // Destroying both screens before settling makes every answer arrive afterwards; the settle
        // at the end delivers them, and no chat screen may be started from the destroyed activity.
        org.pause().stop().destroy();
        ActivityController<ShareMoneyActivity> trades = Robolectric.buildActivity(ShareMoneyActivity.class, new Intent()).setup();
        settle();
        tab(trades.get(), StudyMoneyFragment.class).onPullUpRefresh();
        tab(trades.get(), ShopMoneyFragment.class).onPullUpRefresh();
        trades.pause().stop().destroy();
        settle();
        assertEquals(null, next(org.get()));
    }

    @Test
    public void job12_systemMessages() {
        // Logged out, the list shows 2 messages; logged in, it shows 3 with "报名成功" first.
        assertEquals(2, count(list(open(SystemMeassgeActivity.class, new Intent()), R.id.recyclerview)));
        loginAs(ME);
        RecyclerView rv = list(open(SystemMeassgeActivity.class, new Intent()), R.id.recyclerview);
        assertEquals(3, count(rv));
        assertEquals("报名成功", text(row(rv, 0), R.id.tv_title));
    }

    @Test
    public void job13_tradeListingsTakeATrade() {
        loginAs(ME);
        ShareMoneyActivity a = open(ShareMoneyActivity.class, new Intent());
        Fragment study = tab(a, StudyMoneyFragment.class), shop = tab(a, ShopMoneyFragment.class);
        // The study-coin tab has no listings and shows its placeholder, while the shop tab has
        // two.
        assertEquals(0, count(list(study, R.id.study_money_recyclerview)));
        assertEquals(View.VISIBLE, study.getView().findViewById(R.id.ll_bitmap).getVisibility());
        RecyclerView rv = list(shop, R.id.study_money_recyclerview);
        assertEquals(2, count(rv));
        assertEquals("转出购物币", text(row(rv, 0), R.id.tv_type));
        // Row 1 was published by this user and cannot be taken, which the toast reports.
        click(row(rv, 1), R.id.tv_into); // my own trade
        assertEquals("不能关联自己发布的交易", toast());
        click(row(rv, 0), R.id.tv_into);
        Intent record = next(a);
        assertEquals(ShareMoneyRecordActivity.class.getName(), record.getComponent().getClassName());
        // Taking trade 6 opens its record screen and sets the trade's status to 1 with this user,
        // id 1, as relevancyUserId.
        assertEquals(6, record.getIntExtra("currencyTradingId", 0));
        JsonObject trade = row("currencyTradings", "currencyTradingId", 6);
        assertEquals(1, trade.get("status").getAsInt());
        assertEquals("1", trade.get("relevancyUserId").getAsString());
        click(a, R.id.iv_add);
        assertEquals(AssignmentActivity.class.getName(), nextName(a));
    }

    @Test
    public void job14_publishATradeWithinTheAvailableBalance() {
        loginAs(ME);
        AssignmentActivity a = open(AssignmentActivity.class, new Intent());
        assertEquals("（本次最多输入170.0个)", text(a, R.id.tv_count)); // 200 study coins, 30 in a trade
        click(a, R.id.iv_shop);
        // Switching to shop coins raises the limit to 280.
        assertEquals("（本次最多输入280.0个)", text(a, R.id.tv_count));
        click(a, R.id.iv_go_out);
        // Checks run in order: a count first, then content, then the limit, so 300 with content
        // passes the first two and is refused by the 280 limit.
        click(a, R.id.tv_commit);
        assertEquals("请输入数量", toast());
        type(a, R.id.et_count, "300");
        click(a, R.id.tv_commit);
        assertEquals("请输入内容", toast());
        type(a, R.id.et_content, "转让购物币");
        click(a, R.id.tv_commit);
        assertEquals("本次最多可发布280.0个", toast());
        type(a, R.id.et_count, "50");
        click(a, R.id.tv_commit);
        assertEquals("发布成功", toast());
        assertTrue(a.isFinishing());
        // The new trade is saved as trade 7 with type 1, buyType 1 and money 50.
        JsonObject t = row("currencyTradings", "currencyTradingId", 7);
        assertEquals(1, t.get("type").getAsInt());
        assertEquals(1, t.get("buyType").getAsInt());
        assertEquals(50.0, t.get("money").getAsDouble(), 0);
        AssignmentActivity again = open(AssignmentActivity.class, new Intent());
        click(again, R.id.iv_shop);
        // The published 50 now counts as held in a trade, so the shop limit falls from 280 to 230.
        assertEquals("（本次最多输入230.0个)", text(again, R.id.tv_count));
    }
}
