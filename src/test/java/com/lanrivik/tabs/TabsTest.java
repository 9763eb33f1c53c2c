/*
 * Drives the app's first screens end to end under Robolectric: the guide pager, the main screen's
 * five tabs, the version check, and the home, organization, mall, information and mine tabs, plus
 * the article and image viewer screens. Each test builds its activities with Robolectric and lets
 * the asynchronous answers from the inherited server object land through settle and waitFor. It
 * then checks views, toasts, popups and the intents the screen started. The helpers share one
 * pattern: find a view, click it, settle, then read the next started intent, which each read
 * removes from the activity's queue. Tests change the server's tables and routes before the action
 * that should see them. The mainController field keeps the latest main screen so that lifecycle
 * steps can be applied to it.
 */
package com.lanrivik.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.JsonObject;
import com.lanrivik.AppTest;
import com.lanrivik.R;
import com.lanrivik.jchat.ChatActivity;
import com.lanrivik.ui.activity.GuidActivity;
import com.lanrivik.ui.activity.InterestLabelActivity;
import com.lanrivik.ui.activity.LoginOrRegisterActivity;
import com.lanrivik.ui.activity.MainActivity;
import com.lanrivik.ui.activity.ShowImgActivity;
import com.lanrivik.ui.activity.consultation.ConsultationDetailsActivity;
import com.lanrivik.ui.activity.home.LiveListActivity;
import com.lanrivik.ui.activity.home.OrganizationDetailsActivity;
import com.lanrivik.ui.activity.home.SearchCourseActivity;
import com.lanrivik.ui.activity.home.SelectLocationActivity;
import com.lanrivik.ui.activity.home.ShareMoneyActivity;
import com.lanrivik.ui.activity.home.SystemMeassgeActivity;
import com.lanrivik.ui.activity.mall.GoodListActivity;
import com.lanrivik.ui.activity.mall.GoodsAllSynthesisActivity;
import com.lanrivik.ui.activity.mall.GoodsDetailsActivity;
import com.lanrivik.ui.activity.mall.SearchGoodsActivity;
import com.lanrivik.ui.activity.mall.ShoppingCartActivity;
import com.lanrivik.ui.activity.mine.BalanceActivity;
import com.lanrivik.ui.fragment.HomeFragment;
import com.lanrivik.ui.fragment.MallFragment;
import com.lanrivik.ui.fragment.MineFragment;
import com.lanrivik.ui.fragment.OrganizationFragment;
import com.lanrivik.ui.fragment.PictrueFragment;
import com.lanrivik.ui.fragment.consultation.ConsultationFragment;
import com.lanrivik.ui.fragment.home.SearchOrganizationlistActivity;
import com.lanrivik.utils.ShareUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** The start and the five main tabs (issue 3), each job run from its first screen against the stand-in. */
public class TabsTest extends AppTest {
    /** The device's position for the runs: campus 1's. */
    private static final double LAT = 31.2300, LNG = 121.4700;

    /**
     * Runs before every test, so each activity built afterwards sees campus 1's coordinates. The
     * home tab's nearest-first order and the organization tab's distance sort, which puts campus 1
     * first, depend on this position.
     */
    @Before
    public void device() {
        placeDevice(LAT, LNG);
    }

    /**
     * Delegates to the inherited overload with the same fixed coordinates, so every wait in this
     * class is made with the device at campus 1.
     */
    private static void waitFor(BooleanSupplier done) {
        waitFor(done, LAT, LNG);
    }

    /**
     * Set by each startMain call, so a second start replaces it. Lifecycle calls such as
     * pause().resume() or destroy() therefore reach the most recently started main screen.
     */
    private ActivityController<MainActivity> mainController;

    /**
     * setup() takes the activity through create, start and resume. Window focus is then granted,
     * and settle lets the work queued by those steps finish before the tests read any view.
     */
    private MainActivity startMain() {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        mainController.windowFocusChanged(true);
        settle();
        return mainController.get();
    }

    /**
     * Linear search over the fragments the support manager currently holds; it returns the first
     * instance of the class, or null when none is attached. A caller that dereferences the result
     * without checking gets a NullPointerException.
     */
    private static <T extends Fragment> T fragment(MainActivity main, Class<T> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        return null;
    }

    /**
     * The settle between the click and the lookup lets the tab switch's fragment work finish, so
     * the fragment and its view exist when they are returned.
     */
    private static <T extends Fragment> T tab(MainActivity main, int tabId, Class<T> cls) {
        main.findViewById(tabId).performClick();
        settle();
        return fragment(main, cls);
    }

    private static RecyclerView list(Fragment f, int id) {
        return (RecyclerView) f.getView().findViewById(id);
    }

    /**
     * Reads the adapter's item count, which is the size of the bound data, not the number of rows
     * laid out on screen.
     */
    private static int count(Fragment f, int id) {
        return list(f, id).getAdapter().getItemCount();
    }

    /**
     * Measures at an exact width of 1080 with unspecified height and lays the list out, so every
     * row gets a view holder. Without this layout, findViewHolderForAdapterPosition can return
     * null. An id of 0 clicks the whole row; any other id clicks that child view inside the row.
     */
    private static void clickRow(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        settle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads the most recent popup window known to the application's shadow, so a test must open
     * its popup just before calling this.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * getNextStartedActivity removes the intent it returns. Two calls after one click give the
     * intent and then null, which is how tests assert that nothing was started.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Consumes the next started intent and compares its component class name. A missing intent
     * fails with the expected screen's simple name in the message.
     */
    private static void assertStarted(Activity a, Class<?> cls) {
        Intent intent = next(a);
        assertNotNull("nothing started, expected " + cls.getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    /**
     * Treats the banner's first child as its ViewPager and returns 0 when no adapter has been set
     * yet.
     */
    private static int pages(Banner banner) {
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    /**
     * Sets the text and then fires the keyboard's search action on the box, as pressing search on
     * the soft keyboard would.
     */
    private static void search(EditText box, String text) {
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    /**
     * The guide pager has three pages. The loop moves to pages 1 and 2 and checks each position
     * took, and on the last page the enter button is visible. Clicking it starts the main screen
     * and finishes the guide.
     */
    @Test
    public void job1_guidePagesThroughAndEntersMain() {
        GuidActivity guide = Robolectric.buildActivity(GuidActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.contentPager);
        View enter = guide.findViewById(R.id.iv_Immediate_experience);
        assertEquals(3, pager.getAdapter().getCount());
        for (int i = 1; i < 3; i++) {
            pager.setCurrentItem(i);
            assertEquals(i, pager.getCurrentItem());
        }
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertStarted(guide, MainActivity.class);
        assertTrue(guide.isFinishing());
    }

    /**
     * The tab order ends on the home tab, so the main screen is left as it started. After each
     * click, only the BaseFragment matching the clicked tab is shown and the other four are
     * hidden, and the clicked tab's text takes the highlight color.
     */
    @Test
    public void job2_fiveTabsAndDoubleBackLeaves() {
        MainActivity main = startMain();
        int[] tabs = {R.id.rb_organization, R.id.rb_mall, R.id.rb_consultation, R.id.rb_mine, R.id.rb_index};
        Class<?>[] shown = {OrganizationFragment.class, MallFragment.class, ConsultationFragment.class, MineFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            settle();
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (!(f instanceof com.lanrivik.ui.fragment.BaseFragment)) continue;
                assertEquals(f.getClass().getSimpleName(), !shown[i].isInstance(f), f.isHidden());
            }
            assertEquals(main.getResources().getColor(R.color.color_4facfe), ((TextView) main.findViewById(tabs[i])).getCurrentTextColor());
        }
        // All five tab fragments stay attached after switching. The tabs hide and show fragments
        // rather than replacing them.
        assertEquals(5, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof com.lanrivik.ui.fragment.BaseFragment).count());

        // The first back press only shows the exit prompt toast and keeps the activity alive; the
        // second one finishes it.
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Returns the first AlertDialog among the dialogs shown so far, or null if none is an
     * AlertDialog.
     */
    private static AlertDialog updateDialog() {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog) return (AlertDialog) d;
        }
        return null;
    }

    /**
     * The first start, with the server's version left unchanged, shows no update dialog. The
     * second start runs after the server's versionNumber was raised to "2.0", so it shows one.
     */
    @Test
    public void job3_versionCheck() {
        startMain();
        assertNull("same version: no dialog", updateDialog());

        server.state.getAsJsonObject("appVersion").addProperty("versionNumber", "2.0");
        MainActivity main = startMain();
        AlertDialog dialog = updateDialog();
        assertTrue(dialog.isShowing());
        // Pressing the positive button starts a download and shows the progress toast. The request
        // is then looked up by the id MainActivity stores in its static mDownloadId, and its URI
        // must equal the server's versionUrl.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("正在下载,通知栏可以查看进度", ShadowToast.getTextOfLatestToast());
        DownloadManager dm = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(dm).getRequest(MainActivity.mDownloadId);
        assertEquals(server.state.getAsJsonObject("appVersion").get("versionUrl").getAsString(), shadowOf(request).getUri().toString());
    }

    @Test
    public void job4_homeShowsServerDataRefreshesAndOpensShortcuts() {
        MainActivity main = startMain();
        HomeFragment home = fragment(main, HomeFragment.class);
        View v = home.getView();
        // Home data arrives asynchronously, so the test waits until the nearby list is filled
        // before reading any counter or list.
        waitFor(() -> count(home, R.id.nearby_org_recyclerview) > 0);
        assertEquals(3, pages(v.findViewById(R.id.top_banner)));
        assertEquals(2, pages(v.findViewById(R.id.bottom_banner)));
        // The organization counter is fixed at 12, matching the twelve organizations paged on the
        // organization tab. The user, course and goods counters are built from the sizes of the
        // server's tables, so they follow the data and carry their unit suffixes.
        assertEquals("12家", text(v, R.id.enter_org_count));
        assertEquals(server.table("users").size() + "人", text(v, R.id.registered_user_count));
        assertEquals(server.table("classes").size() + "门", text(v, R.id.all_courses_count));
        assertEquals(server.table("goods").size() + "种", text(v, R.id.category_of_goods_count));
        ViewFlipper ticker = v.findViewById(R.id.filpper);
        assertEquals(4, ticker.getChildCount());
        assertEquals("小林 报名了 晨光音乐学校 的钢琴课", text(ticker.getChildAt(0), R.id.tv_content));
        assertEquals(5, count(home, R.id.nearby_org_recyclerview));
        assertEquals(4, count(home, R.id.recommended_goods_recyclerview));

        // nearest first: campus 1 stands where the device is
        RecyclerView orgs = list(home, R.id.nearby_org_recyclerview);
        // Clicking the first nearby row opens the organization details with campusId "1" and
        // identification 1, and that row's name is the one expected for campus 1.
        clickRow(orgs, 0, 0);
        Intent org = next(main);
        assertEquals(OrganizationDetailsActivity.class.getName(), org.getComponent().getClassName());
        assertEquals("1", org.getStringExtra("campusId"));
        assertEquals(1, org.getIntExtra("identification", -1));
        assertEquals("晨光音乐学校", text(orgs.findViewHolderForAdapterPosition(0).itemView, R.id.org_name));

        // The first recommended goods row opens the goods with the highest sales volume on the
        // server, as computed by bestSeller.
        clickRow(list(home, R.id.recommended_goods_recyclerview), 0, 0);
        Intent goods = next(main);
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(bestSeller(), goods.getStringExtra("goodsId"));

        // pull to refresh: a new line in the ticker, the ticker shows the server's lines once each
        server.table("homeDynamics").add("新机构入驻");
        pullDown(v.findViewById(R.id.home_refresh));
        waitFor(() -> ticker.getChildCount() == 5);
        // A further settle and a repeat of the check make sure no late second update adds the
        // lines again.
        settle();
        assertEquals(5, ticker.getChildCount());

        // An empty search shows the prompt toast and starts nothing. A non-empty one opens the
        // organization search with the text as className and type 0.
        search(v.findViewById(R.id.et_home_search), "");
        assertEquals(main.getString(R.string.enter_favorite_institutions_and_courses), ShadowToast.getTextOfLatestToast());
        assertNull(next(main));
        search(v.findViewById(R.id.et_home_search), "钢琴");
        Intent found = next(main);
        assertEquals(SearchOrganizationlistActivity.class.getName(), found.getComponent().getClassName());
        assertEquals("钢琴", found.getStringExtra("className"));
        assertEquals(0, found.getIntExtra("type", -1));

        // The two arrays are matched by index. The first two shortcuts open the same course search
        // and differ only in the type extra, 1 and 2 (i + 1); the others are checked by target
        // class only.
        int[] shortcuts = {R.id.ll_search_cours, R.id.ll_search_organization, R.id.ll_share_money, R.id.home_selector_location, R.id.home_message_icon, R.id.home_live};
        Class<?>[] opened = {SearchCourseActivity.class, SearchCourseActivity.class, ShareMoneyActivity.class, SelectLocationActivity.class, SystemMeassgeActivity.class, LiveListActivity.class};
        for (int i = 0; i < shortcuts.length; i++) {
            v.findViewById(shortcuts[i]).performClick();
            Intent intent = next(main);
            assertEquals(opened[i].getName(), intent.getComponent().getClassName());
            if (i < 2) assertEquals(i + 1, intent.getIntExtra("type", 0));
        }
        // The mall entry on the home screen switches tabs inside the main screen instead of
        // starting an activity, so the mall fragment is shown and home is hidden.
        v.findViewById(R.id.ll_mall).performClick();
        settle();
        assertFalse(fragment(main, MallFragment.class).isHidden());
        assertTrue(home.isHidden());
    }

    /**
     * Linear scan for the highest salesVolume. The strict comparison keeps the earliest of equal
     * sellers. An empty goods table leaves best null, and the final line throws.
     */
    private String bestSeller() {
        JsonObject best = null;
        for (com.google.gson.JsonElement g : server.table("goods")) {
            if (best == null || g.getAsJsonObject().get("salesVolume").getAsInt() > best.get("salesVolume").getAsInt()) best = g.getAsJsonObject();
        }
        return best.get("goodsId").getAsString();
    }

    @Test
    public void job5_organizationsSortFilterPageOpenCallChat() {
        MainActivity main = startMain();
        OrganizationFragment orgs = tab(main, R.id.rb_organization, OrganizationFragment.class);
        View v = orgs.getView();
        RecyclerView rows = list(orgs, R.id.org_recyclerview);
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        // The first page holds ten of the twelve organizations, and in the default order campus 7
        // comes first.
        assertEquals(10, rows.getAdapter().getItemCount());
        assertFirst(main, rows, "7");

        // the four sort orders of the ranking popup
        int[] sorts = {R.id.tv_favourable_comment, R.id.tv_popularity, R.id.tv_distance, R.id.tv_rank};
        // Matched by index with the four sort views: comments puts campus 3 first, popularity 11,
        // distance 1 (the device stands at campus 1) and ranking 7. Each choice must also close
        // the popup.
        String[] first = {"3", "11", "1", "7"};
        for (int i = 0; i < sorts.length; i++) {
            v.findViewById(R.id.tv_ranking).performClick();
            PopupWindow pop = latestPopup();
            pop.getContentView().findViewById(sorts[i]).performClick();
            settle();
            assertFalse(pop.isShowing());
            assertFirst(main, rows, first[i]);
        }
        // After a sort is chosen, the ranking label still shows the plain ranking text.
        assertEquals(main.getString(R.string.ranking), text(v, R.id.tv_ranking));

        // paging: 12 organizations, 10 a page
        orgs.onPullUpRefresh();
        settle();
        assertEquals(12, rows.getAdapter().getItemCount());
        ((com.lanrivik.widget.refresh.SwipeRefreshLayout) v.findViewById(R.id.org_refresh)).setPullUpRefreshing(false);
        orgs.onPullUpRefresh();
        settle();
        assertEquals(main.getString(R.string.there_is_no_more_data), ShadowToast.getTextOfLatestToast());
        assertEquals(12, rows.getAdapter().getItemCount());

        // category: the labels chosen on the label screen
        v.findViewById(R.id.tv_category).performClick();
        Intent labels = next(main);
        assertEquals(InterestLabelActivity.class.getName(), labels.getComponent().getClassName());
        assertEquals(1, labels.getIntExtra("type", 0));
        shadowOf(main).receiveResult(labels, 101, new Intent().putExtra("strLable", "21,22"));
        settle();
        assertEquals(3, rows.getAdapter().getItemCount()); // campuses 3, 5, 6 teach English or Japanese

        // call after the confirm popup
        clickRow(rows, 0, R.id.tv_call);
        PopupWindow call = latestPopup();
        assertEquals("13900000003", text(call.getContentView(), R.id.tv_phone));
        call.getContentView().findViewById(R.id.tv_confirm).performClick();
        Intent dial = next(main);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13900000003", dial.getDataString());

        // chat: a guest is asked to log in; a member reaches the organization's service
        clickRow(rows, 0, R.id.tv_im);
        assertEquals("请登录后进行咨询", ShadowToast.getTextOfLatestToast());
        loginAs("13800000001");
        clickRow(rows, 0, R.id.tv_im);
        Intent chat = next(main);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertNotNull(chat.getStringExtra("targetId"));

        // Row 1 of the filtered list is campus 5, which matches the order given in the comment
        // above for campuses 3, 5 and 6.
        clickRow(rows, 1, 0);
        Intent open = next(main);
        assertEquals(OrganizationDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("5", open.getStringExtra("campusId"));
    }

    /**
     * The real label screen is driven here. Confirming with nothing chosen must bring the list
     * back to the full first page of ten.
     */
    @Test
    public void job5_confirmingNoCategoryShowsEveryOrganization() {
        com.lanrivik.adapter.CourseTypeAdapter.mapInfo = null; // no labels chosen earlier in this process
        MainActivity main = startMain();
        OrganizationFragment orgs = tab(main, R.id.rb_organization, OrganizationFragment.class);
        RecyclerView rows = list(orgs, R.id.org_recyclerview);
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        orgs.getView().findViewById(R.id.tv_category).performClick();
        Intent labels = next(main);
        // The label screen is built on its own from the intent the main screen started. After it
        // finishes, its result code and intent are handed to the main screen by hand.
        InterestLabelActivity screen = Robolectric.buildActivity(InterestLabelActivity.class, labels).setup().get();
        settle();
        screen.findViewById(R.id.tv_next).performClick();
        assertTrue(screen.isFinishing());
        shadowOf(main).receiveResult(labels, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        settle();
        assertEquals(10, rows.getAdapter().getItemCount());
    }

    /**
     * Clicks the first row and reads the campusId of the intent it started. This consumes that
     * intent, so the next read of started intents starts fresh.
     */
    private static void assertFirst(MainActivity main, RecyclerView rows, String campusId) {
        clickRow(rows, 0, 0);
        assertEquals(campusId, next(main).getStringExtra("campusId"));
    }

    @Test
    public void job5_anOrganizationWithoutServiceCannotBeChatted() {
        loginAs("13800000001");
        MainActivity main = startMain();
        OrganizationFragment orgs = tab(main, R.id.rb_organization, OrganizationFragment.class);
        RecyclerView rows = list(orgs, R.id.org_recyclerview);
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        // The test expects the no-service toast and that no chat screen is started.
        clickRow(rows, 9, R.id.tv_im); // ranking 10: campus 9, no customer service
        assertEquals("该机构暂无客服", ShadowToast.getTextOfLatestToast());
        assertNull(next(main));
    }

    /**
     * The mall tab shows 2 banner pages, 6 hot and 5 new goods. The first hot row is the best
     * seller, and the kitchenware entry opens the goods list with "3" under the goodsId key. A
     * search passes its text as goodsName, and the cart requires a login before it opens.
     */
    @Test
    public void job6_mallHome() {
        MainActivity main = startMain();
        MallFragment mall = tab(main, R.id.rb_mall, MallFragment.class);
        View v = mall.getView();
        waitFor(() -> count(mall, R.id.hot_commodity_recyclerview) > 0);
        assertEquals(2, pages(v.findViewById(R.id.top_banner)));
        assertEquals(6, count(mall, R.id.hot_commodity_recyclerview));
        assertEquals(5, count(mall, R.id.new_commodity_recyclerview));

        clickRow(list(mall, R.id.new_commodity_recyclerview), 0, 0);
        assertStarted(main, GoodsDetailsActivity.class);
        clickRow(list(mall, R.id.hot_commodity_recyclerview), 0, 0);
        assertEquals(bestSeller(), next(main).getStringExtra("goodsId"));
        v.findViewById(R.id.tv_kitchenware).performClick();
        Intent category = next(main);
        assertEquals(GoodListActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("3", category.getStringExtra("goodsId"));
        v.findViewById(R.id.tv_all_classification).performClick();
        assertStarted(main, GoodsAllSynthesisActivity.class);
        search(v.findViewById(R.id.et_mall_search), "水壶");
        Intent found = next(main);
        assertEquals(SearchGoodsActivity.class.getName(), found.getComponent().getClassName());
        assertEquals("水壶", found.getStringExtra("goodsName"));

        v.findViewById(R.id.iv_shop_cart).performClick();
        assertEquals("请登录后进入购物车", ShadowToast.getTextOfLatestToast());
        assertNull(next(main));
        loginAs("13800000001");
        v.findViewById(R.id.iv_shop_cart).performClick();
        assertStarted(main, ShoppingCartActivity.class);
    }

    @Test
    public void job6_aMallRefreshThatFailsStopsItsSpinner() {
        MainActivity main = startMain();
        MallFragment mall = tab(main, R.id.rb_mall, MallFragment.class);
        waitFor(() -> count(mall, R.id.hot_commodity_recyclerview) > 0);
        android.support.v4.widget.SwipeRefreshLayout layout = mall.getView().findViewById(R.id.mall_refresh);
        server.down("shop/getIndex.do", 1);
        // pullDown only calls the listener and does not show the spinner, so the spinner is turned
        // on first. The test then checks that the failure turns it off, first with the network
        // error text and then with the message from the failing route.
        layout.setRefreshing(true);
        pullDown(layout);
        settle();
        assertFalse(layout.isRefreshing());
        assertEquals(main.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        server.route("shop/getIndex.do", (srv, req) -> com.lanrivik.stub.StubServer.fail("服务器繁忙"));
        layout.setRefreshing(true);
        pullDown(layout);
        settle();
        assertFalse(layout.isRefreshing());
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
    }

    /**
     * This test has no assertion. It passes when the refresh answer arriving after the main screen
     * was destroyed throws nothing.
     */
    @Test
    public void job6_leavingTheMallWhileItRefreshesIsQuiet() {
        MainActivity main = startMain();
        MallFragment mall = tab(main, R.id.rb_mall, MallFragment.class);
        waitFor(() -> count(mall, R.id.hot_commodity_recyclerview) > 0);
        java.util.concurrent.CountDownLatch left = new java.util.concurrent.CountDownLatch(1);
        // The route blocks on the latch for up to ten seconds, then answers with three empty
        // arrays. This holds the answer back until the activity is gone.
        server.route("shop/getIndex.do", (srv, req) -> {
            try {
                left.await(10, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return com.lanrivik.stub.StubServer.ok(com.google.gson.JsonParser.parseString("{\"tupian\":[],\"rexiao\":[],\"zuixin\":[]}"));
        });
        pullDown(mall.getView().findViewById(R.id.mall_refresh));
        // The activity is destroyed before the latch is released, so the answer is handled only
        // after the screen is destroyed.
        mainController.pause().stop().destroy();
        left.countDown();
        settle();
    }

    @Test
    public void job7_informationListAndArticleLikeShare() {
        MainActivity main = startMain();
        ConsultationFragment info = tab(main, R.id.rb_consultation, ConsultationFragment.class);
        View v = info.getView();
        waitFor(() -> count(info, R.id.recyclerview) > 0);
        Banner banner = v.findViewById(R.id.top_banner);
        // The information tab shows 3 banner pages and a first page of 10 articles. A pull-up adds
        // page 2, which brings the list to 12.
        assertEquals(3, pages(banner));
        assertEquals(10, count(info, R.id.recyclerview));
        info.onPullUpRefresh();
        settle();
        assertEquals(12, count(info, R.id.recyclerview));

        // The newest article, id 12, comes first. The first banner page opens id 8, the newest
        // recommended article.
        clickRow(list(info, R.id.recyclerview), 0, 0); // newest first
        Intent open = next(main);
        assertEquals(ConsultationDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(12, open.getIntExtra("informationId", 0));
        ((ViewPager) banner.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(8, next(main).getIntExtra("informationId", 0)); // the newest recommended

        loginAs("13800000001");
        ConsultationDetailsActivity article = Robolectric.buildActivity(ConsultationDetailsActivity.class, open).setup().get();
        settle();
        JsonObject row = server.find("informations", "informationId", 12);
        assertEquals("美术作品展下周开幕", text(article.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("4", text(article.getWindow().getDecorView(), R.id.tv_zan_count));
        // Each like click is checked both on screen and in the server's row. The first click
        // raises the count from 4 to 5, and the second takes it back to 4.
        article.findViewById(R.id.iv_zan).performClick();
        settle();
        assertEquals("5", text(article.getWindow().getDecorView(), R.id.tv_zan_count));
        assertEquals(5, row.get("bestCount").getAsInt());
        article.findViewById(R.id.iv_zan).performClick();
        settle();
        assertEquals("4", text(article.getWindow().getDecorView(), R.id.tv_zan_count));
        assertEquals(4, row.get("bestCount").getAsInt());

        // The size is read before the click, so the entry at that index is the share this click
        // recorded. It must target QQ, carry the article's title and link to informationId=12.
        int shared = ShareAction.getShared().size();
        article.findViewById(R.id.iv_share).performClick();
        settle();
        ShareAction share = ShareAction.getShared().get(shared);
        assertEquals(SHARE_MEDIA.QQ, share.getPlatform());
        assertEquals("美术作品展下周开幕", share.getText());
        assertTrue(share.getMedia().toUrl().contains("informationId=12"));
    }

    @Test
    public void job7_aLikeTheServerRefusesLeavesTheCount() {
        loginAs("13800000001");
        Intent open = new Intent().putExtra("informationId", 12);
        ConsultationDetailsActivity article = Robolectric.buildActivity(ConsultationDetailsActivity.class, open).setup().get();
        settle();
        // liked meanwhile on another device
        JsonObject like = new JsonObject();
        like.addProperty("informationId", 12);
        like.addProperty("userId", 1);
        server.table("informationBests").add(like);
        article.findViewById(R.id.iv_zan).performClick();
        settle();
        assertEquals("已点赞", ShadowToast.getTextOfLatestToast());
        assertEquals("4", text(article.getWindow().getDecorView(), R.id.tv_zan_count));
    }

    @Test
    public void job8_mineTabForGuestAndMember() {
        MainActivity main = startMain();
        MineFragment mine = tab(main, R.id.rb_mine, MineFragment.class);
        View v = mine.getView();
        // As a guest, the login entry is visible and the edit icon hidden. The balance row only
        // prompts a login, while the login entry and the virtual bank row both open the login
        // screen.
        assertEquals(View.VISIBLE, v.findViewById(R.id.mine_login_or_register).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.iv_editor).getVisibility());
        v.findViewById(R.id.ll_balance).performClick();
        assertEquals(main.getString(R.string.prompt_login), ShadowToast.getTextOfLatestToast());
        assertNull(next(main));
        v.findViewById(R.id.mine_login_or_register).performClick();
        assertStarted(main, LoginOrRegisterActivity.class);
        v.findViewById(R.id.ll_virtual_bank).performClick();
        assertStarted(main, LoginOrRegisterActivity.class);
        assertFalse(main.isFinishing()); // back from logging in, the tabs are still there

        // Money fields are set on the server's user before logging in, and the empty
        // currencyTradings array means no coins are held in trades. pause().resume() then makes
        // the tab read the member as returning to the screen would. The doubles appear through
        // their default text form, so 30 shows as "30.0".
        JsonObject user = serverUser("13800000002");
        user.addProperty("cash", 12.5);
        user.addProperty("sumShop", 30.0);
        user.addProperty("sumStudy", 8.0);
        server.state.add("currencyTradings", new com.google.gson.JsonArray()); // no coins held in trades
        loginAs("13800000002");
        mainController.pause().resume();
        settle();
        assertEquals(View.GONE, v.findViewById(R.id.mine_login_or_register).getVisibility());
        assertEquals("阿强", text(v, R.id.tv_nick_name));
        assertEquals("12.5", text(v, R.id.tv_balance));
        assertEquals("30.0", text(v, R.id.tv_shop_money));
        assertEquals("8.0", text(v, R.id.tv_study_money));
        v.findViewById(R.id.ll_balance).performClick();
        assertStarted(main, BalanceActivity.class);
    }

    @Test
    public void job9_imageViewerPagesThroughItsImages() {
        // The viewer opens at position 1 of three images. The loop visits pages 2, 1 and 0, and
        // each page's fragment, fetched through the adapter, must report the image path at that
        // index.
        ArrayList<String> images = new ArrayList<>(Arrays.asList("http://server.example/img/a.png", "http://server.example/img/b.png", "http://server.example/img/c.png"));
        Intent intent = new Intent().putExtra("position", 1).putExtra("img_list", images);
        ShowImgActivity viewer = Robolectric.buildActivity(ShowImgActivity.class, intent).setup().get();
        ViewPager pager = viewer.findViewById(R.id.viewPager_show_bigPic);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        for (int i = 2; i >= 0; i--) {
            pager.setCurrentItem(i);
            settle();
            PictrueFragment page = (PictrueFragment) pager.getAdapter().instantiateItem(pager, i);
            assertEquals(images.get(i), page.getPath());
        }
    }

    @Test
    public void cachedOrganizationsGiveWayToTheLiveList() {
        // a list kept from an earlier start, with one organization that has since closed
        ShareUtil.putString(RuntimeEnvironment.getApplication(), "org_data",
                "{\"code\":100000,\"data\":{\"campusList\":[{\"campusId\":99,\"campusName\":\"旧机构\",\"averageScore\":\"3\"}]}}");
        MainActivity main = startMain();
        OrganizationFragment orgs = tab(main, R.id.rb_organization, OrganizationFragment.class);
        RecyclerView rows = list(orgs, R.id.org_recyclerview);
        assertEquals(1, rows.getAdapter().getItemCount());
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
    }

    @Test
    public void job4_aFailedHomeRefreshStopsItsSpinner() {
        MainActivity main = startMain();
        HomeFragment home = fragment(main, HomeFragment.class);
        waitFor(() -> count(home, R.id.nearby_org_recyclerview) > 0);
        android.support.v4.widget.SwipeRefreshLayout refresh = home.getView().findViewById(R.id.home_refresh);
        // Same pattern as the mall test: first the endpoint is made unreachable, then a failing
        // route answers. The spinner must stop both times, and the toast shows the network error
        // text and then the server's message.
        server.down("home/getHome.do", 1);
        refresh.setRefreshing(true);
        pullDown(refresh);
        settle();
        assertFalse(refresh.isRefreshing());
        assertEquals(main.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        server.route("home/getHome.do", (srv, req) -> com.lanrivik.stub.StubServer.fail("服务器繁忙"));
        refresh.setRefreshing(true);
        pullDown(refresh);
        settle();
        assertFalse(refresh.isRefreshing());
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job4_aFailedFixClosesTheLoadingDialog() {
        android.location.LocationManager lm = (android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With GPS disabled and no last known location, the start cannot get a fix, and the
        // loading dialog stays up.
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false); // no fix to be had
        shadowOf(lm).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, null);
        startMain();
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Advances the main looper by one second per round for up to 40 rounds, plus the looper of
        // the thread named below while it is alive. The loop stops as soon as the dialog closes,
        // and the dialog must be closed by the end.
        for (int i = 0; i < 40 && loading.isShowing(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            for (android.os.Looper l : org.robolectric.shadows.ShadowLooper.getAllLoopers()) {
                if (l.getThread().getName().equals("amapLocManagerThread") && l.getThread().isAlive()) shadowOf(l).idleFor(java.time.Duration.ofSeconds(1));
            }
            settle();
        }
        assertFalse(loading.isShowing());
    }

    @Test
    public void job4_aCampusWithoutCoverShowsNoOtherCampusPicture() {
        MainActivity main = startMain();
        HomeFragment home = fragment(main, HomeFragment.class);
        waitFor(() -> count(home, R.id.nearby_org_recyclerview) == 5);
        RecyclerView orgs = list(home, R.id.nearby_org_recyclerview);
        // Re-measures and lays out the list before each lookup, because a refresh can rebind rows
        // and leave holders missing.
        java.util.function.IntFunction<android.widget.ImageView> cover = i -> {
            orgs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            orgs.layout(0, 0, 1080, orgs.getMeasuredHeight());
            return orgs.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.org_img);
        };
        waitFor(() -> java.util.stream.IntStream.range(0, 5).allMatch(i -> cover.apply(i).getDrawable() != null));
        // Campus 1's cover is cleared only after all five covers have drawn. After the refresh,
        // row 0 is still campus 1 and its image must be empty, not a picture left from an earlier
        // binding.
        server.find("campuses", "campusId", 1).addProperty("campusCover", ""); // the nearest one
        pullDown(home.getView().findViewById(R.id.home_refresh));
        settle();
        assertEquals("晨光音乐学校", text(orgs.findViewHolderForAdapterPosition(0).itemView, R.id.org_name));
        assertNull(cover.apply(0).getDrawable());
    }

    @Test
    public void job5_aFailedOrganizationPageIsAskedForAgain() {
        MainActivity main = startMain();
        OrganizationFragment orgs = tab(main, R.id.rb_organization, OrganizationFragment.class);
        RecyclerView rows = list(orgs, R.id.org_recyclerview);
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        com.lanrivik.widget.refresh.SwipeRefreshLayout refresh = orgs.getView().findViewById(R.id.org_refresh);
        // The test expects the refresh and the first pull-up to fail, with the pull-up's private
        // flag cleared by the failure. It expects the second pull-up to succeed.
        server.down("home/getCampusHome.do", 2);
        refresh.setRefreshing(true);
        orgs.onRefresh();
        settle();
        assertFalse(refresh.isRefreshing());
        assertEquals(main.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        refresh.setPullUpRefreshing(true);
        orgs.onPullUpRefresh();
        settle();
        assertFalse(ReflectionHelpers.<Boolean>getField(refresh, "mPullUpRefreshing"));
        orgs.onPullUpRefresh();
        settle();
        // Twelve rows means the retry asked for page 2, 10 + 2 = 12. A failed page must not
        // advance the page counter; otherwise the retry would ask for page 3 and find nothing
        // more.
        assertEquals(12, rows.getAdapter().getItemCount()); // page 2, not 3
        server.route("home/getCampusHome.do", (srv, req) -> com.lanrivik.stub.StubServer.fail("服务器繁忙"));
        refresh.setRefreshing(true);
        orgs.onRefresh();
        settle();
        assertFalse(refresh.isRefreshing());
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job7_aFailedInformationPageIsAskedForAgain() {
        MainActivity main = startMain();
        ConsultationFragment info = tab(main, R.id.rb_consultation, ConsultationFragment.class);
        waitFor(() -> count(info, R.id.recyclerview) > 0);
        com.lanrivik.widget.refresh.SwipeRefreshLayout refresh = info.getView().findViewById(R.id.refresh);
        // The failed pull-up must clear the layout's private pull-up flag and show the network
        // error. The next pull-up must still load page 2, bringing the list to 12.
        server.down("information/informationList.do", 1);
        refresh.setPullUpRefreshing(true);
        info.onPullUpRefresh();
        settle();
        assertFalse(ReflectionHelpers.<Boolean>getField(refresh, "mPullUpRefreshing"));
        assertEquals(main.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        info.onPullUpRefresh();
        settle();
        assertEquals(12, count(info, R.id.recyclerview)); // page 2, not 3
        server.route("information/informationList.do", (srv, req) -> com.lanrivik.stub.StubServer.fail("服务器繁忙"));
        refresh.setRefreshing(true);
        info.onRefresh();
        settle();
        assertFalse(refresh.isRefreshing());
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job7_aLikeBeforeTheArticleArrivesIsIgnored() {
        loginAs("13800000001");
        // With the detail request failing, the article never loads, so a like click must not reach
        // the server and the count stays at 4.
        server.down("information/informationDetail.do", 1);
        Intent open = new Intent().putExtra("informationId", 12);
        ConsultationDetailsActivity article = Robolectric.buildActivity(ConsultationDetailsActivity.class, open).setup().get();
        settle();
        article.findViewById(R.id.iv_zan).performClick();
        settle();
        assertEquals(4, server.find("informations", "informationId", 12).get("bestCount").getAsInt());
    }

    @Test
    public void aGatewayPageInsteadOfDataIsANetworkErrorAndTheCacheStays() {
        MainActivity main = startMain();
        HomeFragment home = fragment(main, HomeFragment.class);
        waitFor(() -> count(home, R.id.nearby_org_recyclerview) > 0);
        OrganizationFragment orgs = tab(main, R.id.rb_organization, OrganizationFragment.class);
        waitFor(() -> count(orgs, R.id.org_recyclerview) > 0);
        // Both routes answer with an HTML error page instead of JSON, and each refresh must report
        // it as a network error.
        com.lanrivik.stub.StubServer.Route gateway = (srv, req) -> new com.lanrivik.stub.StubServer.Raw("text/html",
                "<html><body>502 Bad Gateway</body></html>".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        server.route("home/getHome.do", gateway);
        server.route("home/getCampusHome.do", gateway);
        pullDown(home.getView().findViewById(R.id.home_refresh));
        settle();
        assertEquals(main.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        // Clearing the toasts makes the second check see a toast from the organization refresh,
        // not the one the home refresh left.
        ShadowToast.reset();
        orgs.onRefresh();
        settle();
        assertEquals(main.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        // the next start draws the last lists that came
        main = startMain();
        assertEquals(5, count(fragment(main, HomeFragment.class), R.id.nearby_org_recyclerview));
        assertEquals(10, count(tab(main, R.id.rb_organization, OrganizationFragment.class), R.id.org_recyclerview));
    }

    @Test
    public void leavingTheMainScreenWhileListsLoadLeavesNothingBehind() {
        MainActivity main = startMain();
        HomeFragment home = fragment(main, HomeFragment.class);
        waitFor(() -> count(home, R.id.nearby_org_recyclerview) > 0);
        OrganizationFragment orgs = tab(main, R.id.rb_organization, OrganizationFragment.class);
        waitFor(() -> count(orgs, R.id.org_recyclerview) > 0);
        ConsultationFragment info = tab(main, R.id.rb_consultation, ConsultationFragment.class);
        waitFor(() -> count(info, R.id.recyclerview) > 0);
        // Counts the registered receivers whose class is nested in MainActivity. One is expected
        // while the screen lives and none after it is destroyed.
        java.util.function.LongSupplier downloadReceivers = () -> shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> w.getBroadcastReceiver().getClass().getEnclosingClass() == MainActivity.class).count();
        assertEquals(1, downloadReceivers.getAsLong());
        // the three lists are asked for again; their answers arrive after the user has left
        pullDown(home.getView().findViewById(R.id.home_refresh));
        orgs.onRefresh();
        info.onRefresh();
        okhttp3.Dispatcher calls = com.lanrivik.network.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Waits by wall clock, for up to ten seconds, until the HTTP client's dispatcher has no
        // running or queued calls. The answers are then in, with their handling still pending when
        // the screen is destroyed.
        long end = System.currentTimeMillis() + 10000;
        while (calls.runningCallsCount() + calls.queuedCallsCount() > 0 && System.currentTimeMillis() < end) Thread.yield();
        mainController.pause().stop().destroy();
        settle();
        assertEquals(0, downloadReceivers.getAsLong());
    }

    /** Pulls the refresh layout down: calls the listener that a pull would call. */
    private static void pullDown(View layout) {
        // Calls the listener stored in the layout's private mListener field directly. It does not
        // turn the spinner on, so tests that check the spinner set it themselves first.
        ReflectionHelpers.<android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
    }
}
