/*
 * Drives the mall screens under Robolectric. Each test opens an activity from an intent, clicks
 * its views, then checks on-screen text, toasts, started intents and the rows the screens wrote to
 * the inherited server's tables. The helpers at the top end every action with settle() and lay out
 * lists, so RecyclerView and popup rows exist to be clicked. State that lasts across steps lives
 * in those server tables, in the ShoppingCartManager singleton and in a static adapter map, and
 * login() resets the last two before every test. Many tests need their steps in order, such as
 * ticking cart rows before deleting, or choosing a payment method before paying.
 */
package com.lanrivik.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanrivik.AppTest;
import com.lanrivik.R;
import com.lanrivik.adapter.ShoppingCartAdapter;
import com.lanrivik.engine.ShoppingCartManager;
import com.lanrivik.engine.UserController;
import com.lanrivik.model.net.bean.GoodsInfo;
import com.lanrivik.ui.activity.mall.AddReveivingAddressActivity;
import com.lanrivik.ui.activity.mall.GoodListActivity;
import com.lanrivik.ui.activity.mall.GoodsAllSynthesisActivity;
import com.lanrivik.ui.activity.mall.GoodsDetailsActivity;
import com.lanrivik.ui.activity.mall.OrderActivity;
import com.lanrivik.ui.activity.mall.ReceivingAddressActivity;
import com.lanrivik.ui.activity.mall.SearchGoodsActivity;
import com.lanrivik.ui.activity.mall.ShopOrderActivity;
import com.lanrivik.ui.activity.mall.ShoppingCartActivity;
import com.lanrivik.ui.activity.mine.CollectionGoodsActivity;
import com.lanrivik.ui.fragment.mall.GoodsSynthesisActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The mall jobs of issue 6, each run from its screen against the stand-in server. */
public class MallTest extends AppTest {

    @Before
    public void login() {
        // Every test starts logged in. The favourite test asserts that rows written for this
        // account carry userId 1, and rowsOf counts rows by that same id.
        loginAs("13800000001");
        // The cart singleton and the static adapter map both outlive a single activity, so both
        // are emptied here and no test starts with goods or state left by another.
        ShoppingCartManager.getInstance().clear();
        ShoppingCartAdapter.commodityBeanHashMap = null;
    }

    /**
     * setup() takes the activity through create, start, resume and visible before settle() runs.
     * Every acting helper ends with settle() this way, so tests call it by hand only after calling
     * a screen method directly, as with onPullUpRefresh.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Covers the common case of one string extra; note that goodsId is passed as a string such as
     * "1", not as an int.
     */
    private static <T extends Activity> T open(Class<T> cls, String key, String value) {
        return open(cls, new Intent().putExtra(key, value));
    }

    /**
     * performClick runs the click listener at once, and settle() then lets any work that the click
     * started finish before the test asserts.
     */
    private static void click(View v) {
        v.performClick();
        settle();
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /**
     * The found view is cast to TextView, so an id that is missing or is not a text view ends the
     * test with an exception rather than a failed assertion.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * The search starts at the decor view, so ids anywhere in the window are found, not only those
     * in the content layout.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The views of a list, laid out (a popup's list is not laid out by itself). */
    private static ViewGroup rows(View list) {
        // Measuring the root at an exact width of 1080 and at most 1920 high, then laying it out,
        // makes the RecyclerView create its child views; without this, getChildAt returns null.
        // Only rows that fit in that height are created, so getChildAt indexes on-screen rows,
        // while count() gives the adapter's full size.
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        return (ViewGroup) list;
    }

    private static ViewGroup rows(Activity a, int id) {
        return rows(a.findViewById(id));
    }

    /**
     * Counts the adapter's items rather than laid-out rows, so the result includes rows beyond the
     * screen and needs no layout first.
     */
    private static int count(Activity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    /**
     * Reads the popup the application showed most recently, so it must be called after the click
     * that opens the popup. Once a newer popup appears, an older one can no longer be reached this
     * way.
     */
    private static View popup() {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return pop.getContentView();
    }

    /** The tag of a value in the property popup: row (a property), then the value. */
    private static View tag(int row, int value) {
        // The popup's property list is laid out first, then the row for the property is taken,
        // then the tag at position value in its flow layout. For example, tag(1, 0) is the first
        // value of the second property.
        ViewGroup props = rows(popup().findViewById(R.id.recyclerview));
        return ((ViewGroup) props.getChildAt(row).findViewById(R.id.id_flowlayout)).getChildAt(value);
    }

    /** Confirms the city picker at its first entry (北京市北京市东城区). */
    private static void pickCity() {
        // Follows a fixed path through the latest dialog's view tree: the content's first child,
        // that child's first child, then its second child, which is clicked to confirm. Any change
        // to the dialog's layout breaks this path.
        ViewGroup content = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(android.R.id.content);
        click(((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getChildAt(1));
    }

    /**
     * Only the latest toast's text is read, so after a step that shows no toast this still returns
     * the earlier text.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Reads the account's row on the server for the balance checks on cash, sumShop and sumStudy.
     */
    private JsonObject user() {
        return serverUser("13800000001");
    }

    /**
     * Counts the rows in a server table whose userId is 1. Each row must carry an integer userId,
     * or getAsInt fails.
     */
    private int rowsOf(String table) {
        int n = 0;
        for (JsonElement e : server.table(table)) if (e.getAsJsonObject().get("userId").getAsInt() == 1) n++;
        return n;
    }

    @Test
    public void categoriesAndSortedPagedLists() {
        // The category screen lists 7 categories, and before any click the second subcategory tag
        // belongs to the first category.
        GoodsAllSynthesisActivity all = open(GoodsAllSynthesisActivity.class, new Intent());
        assertEquals(7, count(all, R.id.recyclerview));
        assertEquals("厨房电器", ((TextView) rows(all, R.id.id_flowlayout).getChildAt(1)).getText().toString());
        // Choosing category row 1 replaces the subcategory tags. Clicking tag 1 then starts the
        // next screen, and the started intent carries that subcategory's id, 202, as goodsId.
        click(rows(all, R.id.recyclerview).getChildAt(1));
        click(rows(all, R.id.id_flowlayout).getChildAt(1));
        assertEquals("行李箱", ((TextView) rows(all, R.id.id_flowlayout).getChildAt(1)).getText().toString());
        assertEquals("202", shadowOf(all).getNextStartedActivity().getStringExtra("goodsId"));

        // The goodsId extra "1" is read by this screen as the category whose goods it lists.
        GoodListActivity list = open(GoodListActivity.class, "goodsId", "1");
        assertEquals("智能电饭煲", text(rows(list, R.id.good_list_recyclerview).getChildAt(0), R.id.tv_goods_name));
        // Choosing low to high in the ranking popup reloads the list: 4 goods, the cheapest first
        // at 89.0, and the last row, index 3, is goods 3.
        click(list, R.id.tv_ranking);
        click(popup().findViewById(R.id.tv_low_to_high));
        assertEquals(4, count(list, R.id.good_list_recyclerview));
        assertEquals("￥89.0", text(rows(list, R.id.good_list_recyclerview).getChildAt(0), R.id.tv_goods_price));
        click(rows(list, R.id.good_list_recyclerview).getChildAt(3));
        assertEquals("3", shadowOf(list).getNextStartedActivity().getStringExtra("goodsId"));

        GoodsSynthesisActivity synthesis = open(GoodsSynthesisActivity.class, new Intent());
        click(synthesis, R.id.tv_ranking);
        click(popup().findViewById(R.id.tv_high_to_low));
        // High to low puts the dearest good first. The first page holds 10 of the 12 goods, one
        // pull-up brings the other 2, and a second pull-up finds nothing and toasts the
        // no-more-data string.
        assertEquals("无线吸尘器", text(rows(synthesis, R.id.good_list_recyclerview).getChildAt(0), R.id.tv_goods_name));
        assertEquals(10, count(synthesis, R.id.good_list_recyclerview));
        // onPullUpRefresh is called on the screen directly, not through a click, so settle() has
        // to follow by hand.
        synthesis.onPullUpRefresh();
        settle();
        assertEquals(12, count(synthesis, R.id.good_list_recyclerview));
        synthesis.onPullUpRefresh();
        settle();
        assertEquals(synthesis.getString(R.string.there_is_no_more_data), toast());
    }

    @Test
    public void searchByName() {
        // A one-character query matches a single good. A query with no match shows the empty-state
        // view ll_bitmap in place of the list.
        SearchGoodsActivity found = open(SearchGoodsActivity.class, "goodsName", "壶");
        assertEquals(1, count(found, R.id.recyclerview));
        assertEquals("电热水壶", text(rows(found, R.id.recyclerview).getChildAt(0), R.id.tv_goods_name));
        SearchGoodsActivity none = open(SearchGoodsActivity.class, "goodsName", "钢琴");
        assertEquals(View.VISIBLE, none.findViewById(R.id.ll_bitmap).getVisibility());
    }

    @Test
    public void detailsWithIntroductionSpecsAndReviews() {
        // Goods 1 fills its title, stock, property prompt, introduction, specification table and
        // review counts. Four reviews load, and the second is shown under the anonymous name.
        GoodsDetailsActivity a = open(GoodsDetailsActivity.class, "goodsId", "1");
        assertEquals("智能电饭煲", text(a, R.id.tv_goods_introduction));
        assertEquals("库存：23", text(a, R.id.tv_stock));
        assertEquals("选择颜色容量", text(a, R.id.tv_proname));
        assertTrue(text(a, R.id.tv_introduce).startsWith("智能电饭煲："));
        assertEquals("蓝瑞", text(rows(a, R.id.spe_packaging_recuclerview).getChildAt(0), R.id.tv_spec_value));
        assertEquals("（50%）", text(a, R.id.tv_good));
        assertEquals("（2）", text(a, R.id.tv_nice));
        assertEquals("（1）", text(a, R.id.tv_difference));
        assertEquals(4, count(a, R.id.commdity_evaluate_recyclerview));
        assertEquals("匿名用户", text(rows(a, R.id.commdity_evaluate_recyclerview).getChildAt(1), R.id.tv_name));
    }

    @Test
    public void skuAndQuantityChoice() {
        GoodsDetailsActivity a = open(GoodsDetailsActivity.class, "goodsId", "1");
        // Before any choice, the property popup shows the price range over all SKUs of goods 1,
        // from 199.0 to 269.0.
        click(a, R.id.rl_classification);
        assertEquals("￥199.0-269.0", text(popup(), R.id.tv_price));
        // Picking the second value of both properties selects one SKU, priced 269.0 with stock 0.
        click(tag(0, 1));
        click(tag(1, 1));
        assertEquals("￥269.0", text(popup(), R.id.tv_price));
        assertEquals("库存：0", text(popup(), R.id.tv_stock));
        click(tag(0, 0)); // another colour: the choice moves, the price follows
        assertEquals("￥259.0", text(popup(), R.id.tv_price));
        assertEquals("库存：8", text(popup(), R.id.tv_stock));
        // The quantity starts at 1, so two increments and one decrement leave 1 + 2 - 1 = 2.
        click(popup().findViewById(R.id.add_count_img));
        click(popup().findViewById(R.id.add_count_img));
        click(popup().findViewById(R.id.reduce_count_img));
        assertEquals("2", text(popup(), R.id.tv_count));
    }

    @Test
    public void addToCartAndBuyNow() {
        GoodsDetailsActivity a = open(GoodsDetailsActivity.class, "goodsId", "1");
        // Add to cart opens the same popup. Choosing the first value of both properties plus one
        // increment adds quantity 2, which the server stores in goodsCarts for goods 1.
        click(a, R.id.tv_add_shopCart);
        click(tag(0, 0));
        click(tag(1, 0));
        click(popup().findViewById(R.id.add_count_img));
        click(popup().findViewById(R.id.tv_confirm));
        assertEquals("加入成功", toast());
        JsonObject cart = server.find("goodsCarts", "goodsId", 1);
        assertEquals(2, cart.get("num").getAsInt());

        // Buy now with the first colour and the second capacity puts one GoodsInfo in
        // ShoppingCartManager and starts OrderActivity. Its price, 259.0, is the SKU price seen in
        // skuAndQuantityChoice, and its property list is the name/value JSON array that buyNow
        // builds by hand.
        click(a, R.id.tv_buy_now);
        click(tag(0, 0));
        click(tag(1, 1));
        click(popup().findViewById(R.id.tv_confirm));
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        GoodsInfo info = ShoppingCartManager.getInstance().goodsInfos.get(0);
        assertEquals(259.0, info.getGoodsPrice(), 0);
        assertEquals("[{\"cartProperty\":\"颜色\",\"cartPropertyValue\":\"白色\"},{\"cartProperty\":\"容量\",\"cartPropertyValue\":\"5L\"}]", info.getPropertyList());
    }

    @Test
    public void outOfStockAndGuestAreRefused() {
        GoodsDetailsActivity a = open(GoodsDetailsActivity.class, "goodsId", "1");
        click(a, R.id.rl_classification);
        click(tag(0, 1));
        click(tag(1, 1)); // 红色 5L: none in stock
        // Both popup buttons refuse the zero-stock SKU, each with its own toast, and nothing
        // reaches goodsCarts.
        click(popup().findViewById(R.id.pop_add_shopCart));
        assertEquals("库存不足", toast());
        click(popup().findViewById(R.id.pop_buy_now));
        assertEquals("本商品库存不足", toast());
        assertNull(server.find("goodsCarts", "goodsId", 1));

        // After logout, a freshly opened page refuses add-to-cart with the login prompt.
        UserController.getInstance().logout();
        GoodsDetailsActivity guest = open(GoodsDetailsActivity.class, "goodsId", "1");
        click(guest, R.id.tv_add_shopCart);
        assertEquals("请登录后加入购物车", toast());
    }

    @Test
    public void favouriteAndUnfavourite() {
        GoodsDetailsActivity a = open(GoodsDetailsActivity.class, "goodsId", "1");
        // The account already holds one favourite, so adding goods 1 makes two.
        click(a, R.id.ll_goods_collection);
        assertEquals("收藏成功", toast());
        assertEquals(2, rowsOf("goodsFavorites"));

        CollectionGoodsActivity list = open(CollectionGoodsActivity.class, new Intent());
        // Goods 1 is the first row. Cancelling the second row asks for confirmation in a popup,
        // and confirming leaves one row.
        assertEquals("智能电饭煲", text(rows(list, R.id.collection_goods_recyclerView).getChildAt(0), R.id.tv_goods_name));
        click(rows(list, R.id.collection_goods_recyclerView).getChildAt(1).findViewById(R.id.tv_cancel_collection));
        click(popup().findViewById(R.id.tv_confirm));
        assertEquals("已取消收藏", toast());
        assertEquals(1, count(list, R.id.collection_goods_recyclerView));

        click(a, R.id.ll_goods_collection); // goods 1 again: unfavourite
        // Both favourites are now gone: one was cancelled through the list and the other on the
        // goods page.
        assertEquals(0, rowsOf("goodsFavorites"));
    }

    @Test
    public void cartSelectTotalQuantityAndDelete() {
        // Ticking row 1 alone gives 318.00, and ticking all adds row 0 at 89 for 407.00. Adding to
        // row 0 then writes quantity 2 for cart 1, and deleting that row removes it from both the
        // server and the list.
        ShoppingCartActivity a = open(ShoppingCartActivity.class, new Intent());
        ViewGroup list = rows(a, R.id.shopping_cart_recyclerView);
        click(list.getChildAt(1).findViewById(R.id.shopping_cart_checkbox));
        assertEquals("￥318.00", text(a, R.id.tv_totalPrice));
        assertEquals("去结算（1）", text(a, R.id.tv_settlement));
        click(a, R.id.all_check);
        assertEquals("￥407.00", text(a, R.id.tv_totalPrice));
        click(list.getChildAt(0).findViewById(R.id.tv_add));
        assertEquals(2, server.find("goodsCarts", "goodsCartId", 1).get("num").getAsInt());
        click(list.getChildAt(0).findViewById(R.id.tv_delete));
        assertNull(server.find("goodsCarts", "goodsCartId", 1));
        assertEquals(1, count(a, R.id.shopping_cart_recyclerView));
        click(a, R.id.ll_delete); // the one left is still ticked
        // Deleting the last ticked row empties the user's cart, so the empty-state view shows.
        assertEquals(0, rowsOf("goodsCarts"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_bitmap).getVisibility());
    }

    @Test
    public void aTickedRowsNewQuantityReachesTheTotalAndTheOrder() {
        ShoppingCartActivity a = open(ShoppingCartActivity.class, new Intent());
        ViewGroup list = rows(a, R.id.shopping_cart_recyclerView);
        // Ticking row 0 and adding twice takes it from 1 to 3 units at 89 each, and 3 × 89 =
        // 267.00.
        click(list.getChildAt(0).findViewById(R.id.shopping_cart_checkbox));
        click(list.getChildAt(0).findViewById(R.id.tv_add));
        click(list.getChildAt(0).findViewById(R.id.tv_add));
        assertEquals("￥267.00", text(a, R.id.tv_totalPrice));
        // Settlement starts OrderActivity for the ticked rows. The test opens it from that very
        // intent, and it shows the same 267.0 as still to pay.
        click(a, R.id.tv_settlement);
        OrderActivity order = open(OrderActivity.class, shadowOf(a).getNextStartedActivity());
        assertEquals("￥267.0", text(order, R.id.still_need_yx));
        // Balance plus the shop-coin choice pays the order. The new order records buy_num 3, and
        // cash falls from 500 to 500 − 267 = 233.
        click(order, R.id.ye_pay);
        click(order, R.id.send_shop_checkbox);
        click(order, R.id.tv_pay);
        JsonObject made = server.find("mallOrders", "order_id", 6);
        assertEquals(3, made.getAsJsonArray("goods").get(0).getAsJsonObject().get("buy_num").getAsInt());
        assertEquals(233.0, user().get("cash").getAsDouble(), 0.001);
    }

    @Test
    public void deleteTakesOnlyTheTickedRows() {
        // A copy of cart row 1 saved as goodsCartId 3 gives the user three rows.
        JsonObject third = server.find("goodsCarts", "goodsCartId", 1).deepCopy();
        third.addProperty("goodsCartId", 3);
        server.table("goodsCarts").add(third);
        ShoppingCartActivity a = open(ShoppingCartActivity.class, new Intent());
        ViewGroup list = rows(a, R.id.shopping_cart_recyclerView);
        // Ticking row 0, then ticking all and unticking all, must clear row 0. Only row 1, which
        // is cart 2, is ticked when delete runs, so two rows remain.
        click(list.getChildAt(0).findViewById(R.id.shopping_cart_checkbox));
        click(a, R.id.all_check);
        click(a, R.id.all_check);
        click(list.getChildAt(1).findViewById(R.id.shopping_cart_checkbox));
        click(a, R.id.ll_delete);
        assertNull(server.find("goodsCarts", "goodsCartId", 2));
        assertEquals(2, rowsOf("goodsCarts"));
    }

    @Test
    public void theGoodsPagesBarIsOnTheScreen() {
        // The bar must lie wholly inside the window: getGlobalVisibleRect returns true and the
        // visible height equals the view's height. It must also still take a click, saving a
        // favourite for userId 1.
        GoodsDetailsActivity a = open(GoodsDetailsActivity.class, "goodsId", "1");
        View bar = a.findViewById(R.id.ll_goods_collection);
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue(bar.getGlobalVisibleRect(shown));
        assertEquals(bar.getHeight(), shown.height());
        click(bar);
        assertEquals("收藏成功", toast());
        assertEquals(1, server.find("goodsFavorites", "goodsId", 1).get("userId").getAsInt());
    }

    @Test
    public void checkOutChangeAddressAndPayWithBalance() {
        // Settling a fully ticked cart passes type 1 to OrderActivity, while buyNow passes type 0.
        ShoppingCartActivity cart = open(ShoppingCartActivity.class, new Intent());
        click(cart, R.id.all_check);
        click(cart, R.id.tv_settlement);
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("type", 0));
        // The controller is kept so the order screen can be paused and resumed after the address
        // screen has acted.
        ActivityController<OrderActivity> controller = Robolectric.buildActivity(OrderActivity.class, next).setup();
        settle();
        OrderActivity order = controller.get();
        // The order screen first shows the default address and a balance of 500.0.
        assertEquals("林小", text(order, R.id.tv_name));
        assertEquals("￥500.0", text(order, R.id.tv_ye));

        // Making the second address the default in the list, then pausing and resuming the order
        // screen, makes the order screen show that address.
        click(order, R.id.ll_receiving_address);
        ReceivingAddressActivity addresses = open(ReceivingAddressActivity.class, shadowOf(order).getNextStartedActivity());
        click(rows(addresses, R.id.recyclerview).getChildAt(1).findViewById(R.id.cb_default));
        controller.pause().resume();
        settle();
        assertEquals("林妈妈", text(order, R.id.tv_name));

        // Paying the 407 total by balance with the shop-coin choice gives status 102 and stores
        // the chosen address. Cash drops to 500 − 407 = 93, sumShop becomes 300 + 407 = 707, the
        // cart is emptied, and ShopOrderActivity starts.
        click(order, R.id.ye_pay);
        click(order, R.id.send_shop_checkbox);
        click(order, R.id.tv_pay);
        assertEquals(order.getString(R.string.payment_success), toast());
        assertEquals(ShopOrderActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
        JsonObject made = server.find("mallOrders", "order_id", 6);
        assertEquals(102, made.get("order_status").getAsInt());
        assertEquals("浙江省杭州市西湖区文三路8号", made.get("address_all").getAsString());
        assertEquals(93.0, user().get("cash").getAsDouble(), 0.001);
        assertEquals(707.0, user().get("sumShop").getAsDouble(), 0.001);
        assertEquals(0, rowsOf("goodsCarts"));
    }

    /** Buys one good now: the goods detail page's hand-over to OrderActivity. */
    private OrderActivity buyNow(int goodsId, String[] props, String[] values, double price) {
        return buyNow(goodsId, props, values, price, 1);
    }

    /**
     * Builds the GoodsInfo the detail page would hand over: id, count, price, and a propertyList
     * pairing props[i] with values[i], so values needs at least as many entries as props. For
     * example, {"颜色","容量"} with {"白色","2L"} gives
     * [{"cartProperty":"颜色","cartPropertyValue":"白色"},{"cartProperty":"容量","cartPropertyValue":"2L"}].
     */
    private OrderActivity buyNow(int goodsId, String[] props, String[] values, double price, int count) {
        GoodsInfo info = new GoodsInfo();
        info.setGoodsId(goodsId);
        info.setGoodscount(count);
        info.setGoodsPrice(price);
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < props.length; i++) {
            // A comma goes before every entry except the first, and an empty props array gives
            // "[]".
            json.append(i == 0 ? "" : ",").append("{\"cartProperty\":\"").append(props[i]).append("\",\"cartPropertyValue\":\"").append(values[i]).append("\"}");
        }
        info.setPropertyList(json.append("]").toString());
        ShoppingCartManager.getInstance().addGoods(info);
        // type 0 with payType 0 opens the order for the goods held in ShoppingCartManager. This
        // differs from the cart's type 1, and from payType 2, which pays an order already on the
        // server.
        return open(OrderActivity.class, new Intent().putExtra("type", 0).putExtra("payType", 0));
    }

    @Test
    public void payWithShoppingCoins() {
        // Shop coins start at 300.0 and pay the 129, leaving 171. The first SKU of goods 4 then
        // reads stock 29 on the server, and order 6 is paid.
        OrderActivity order = buyNow(4, new String[]{"颜色", "容量"}, new String[]{"白色", "2L"}, 129);
        click(order, R.id.yg_pay);
        assertEquals("￥300.0", text(order, R.id.yx_balance));
        click(order, R.id.tv_pay);
        assertEquals(171.0, user().get("sumShop").getAsDouble(), 0.001);
        assertEquals(29, server.find("goods", "goodsId", 4).getAsJsonArray("skus").get(0).getAsJsonObject().get("scoke").getAsInt());
        assertEquals(102, server.find("mallOrders", "order_id", 6).get("order_status").getAsInt());
    }

    @Test
    public void aBalanceEqualToTheTotalPaysIt() {
        // 40 units at 12.5 cost exactly 500, the whole balance, so nothing is left to pay by other
        // means (￥0). The order is paid, and cash reaches 0.
        OrderActivity order = buyNow(12, new String[]{"规格", "数量"}, new String[]{"1L", "单瓶"}, 12.5, 40);
        click(order, R.id.ye_pay);
        assertEquals("￥0", text(order, R.id.tv_hxpay));
        click(order, R.id.send_shop_checkbox);
        click(order, R.id.tv_pay);
        assertEquals(order.getString(R.string.payment_success), toast());
        assertEquals(102, server.find("mallOrders", "order_id", 6).get("order_status").getAsInt());
        assertEquals(0.0, user().get("cash").getAsDouble(), 0.001);
        assertEquals(160, server.find("goods", "goodsId", 12).getAsJsonArray("skus").get(0).getAsJsonObject().get("scoke").getAsInt());
    }

    @Test
    public void overTheBalanceOrByAlipayStaysUnpaid() {
        // The 1099 price exceeds the 500 balance, and the 599 left over is shown as still due.
        OrderActivity order = buyNow(3, new String[]{"颜色", "版本"}, new String[]{"灰色", "豪华版"}, 1099);
        click(order, R.id.ye_pay);
        assertEquals("￥599.0", text(order, R.id.tv_hxpay)); // the balance pays 500 of 1099
        // With the study-coin choice, balance alone is refused and so are shop coins, and no order
        // 6 has been made yet.
        click(order, R.id.send_study_checkbox);
        click(order, R.id.tv_pay);
        assertEquals("余额不够，请选择其它支付方式", toast());
        click(order, R.id.yg_pay);
        click(order, R.id.tv_pay);
        assertEquals("易购币不足", toast());
        assertNull(server.find("mallOrders", "order_id", 6));

        // Cash payment through Alipay covers the 599 left after the balance. While no app resolves
        // the alipays intent, the screen asks for the client to be installed.
        click(order, R.id.cash_pay);
        click(order, R.id.checkbox_alipay);
        assertEquals("￥599.0", text(order, R.id.tv_hxpay)); // Alipay pays the rest after the balance
        click(order, R.id.tv_pay);
        assertEquals("请先安装支付宝客户端", toast());
        // Registering a ResolveInfo for that intent with the shadow package manager makes it
        // resolvable, so the next pay creates order 6. Its status stays 100 and cash stays 500,
        // showing nothing was taken.
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "PayActivity";
        shadowOf(order.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipay);
        click(order, R.id.tv_pay); // balance and Alipay: the order is made, Alipay answers unpaid
        assertEquals(100, server.find("mallOrders", "order_id", 6).get("order_status").getAsInt());
        assertEquals(500.0, user().get("cash").getAsDouble(), 0.001);
    }

    @Test
    public void payAnOrderLeftUnpaid() {
        // payType 2 with an order id and an order number pays order 1, already on the server,
        // instead of any cart goods.
        Intent intent = new Intent().putExtra("payType", 2).putExtra("mOrderId", 1).putExtra("mOrderno", "M2018050100001");
        ActivityController<OrderActivity> controller = Robolectric.buildActivity(OrderActivity.class, intent).setup();
        settle();
        controller.pause().resume(); // back from another screen: the sum stays the order's
        settle();
        OrderActivity order = controller.get();
        // Order 1 costs 129.0. Balance with the study-coin choice pays it: status 102 and cash 500
        // − 129 = 371, with sumStudy checked at 329.
        assertEquals("￥129.0", text(order, R.id.still_need_yx));
        click(order, R.id.ye_pay);
        click(order, R.id.send_study_checkbox);
        click(order, R.id.tv_pay);
        assertEquals(102, server.find("mallOrders", "order_id", 1).get("order_status").getAsInt());
        assertEquals(371.0, user().get("cash").getAsDouble(), 0.001);
        assertEquals(329.0, user().get("sumStudy").getAsDouble(), 0.001);
    }

    @Test
    public void addressesListAddEditDeleteDefault() {
        // The account starts with two addresses.
        ReceivingAddressActivity list = open(ReceivingAddressActivity.class, new Intent());
        assertEquals(2, count(list, R.id.recyclerview));
        click(list, R.id.add_address);
        AddReveivingAddressActivity add = open(AddReveivingAddressActivity.class, shadowOf(list).getNextStartedActivity());
        // Completing an empty form asks for the name first. With name, phone and street filled in,
        // it asks for the province. After the city picker it saves address 3 with that province
        // and finishes.
        click(add, R.id.tv_completed);
        assertEquals("请输入收货人姓名", toast());
        ((TextView) add.findViewById(R.id.et_name)).setText("小王");
        ((TextView) add.findViewById(R.id.et_number)).setText("13900001111");
        ((TextView) add.findViewById(R.id.et_detailed_address)).setText("长安街1号");
        click(add, R.id.tv_completed);
        assertEquals("请选择省份", toast());
        click(add, R.id.ll_location);
        pickCity();
        click(add, R.id.tv_completed);
        assertEquals("添加成功", toast());
        assertTrue(add.isFinishing());
        assertEquals("北京市", server.find("addresses", "addressId", 3).get("province").getAsString());

        // The list is reopened so the new address appears as row 2. Editing it loads its street
        // into the form, and saving stores the changed contact name for address 3.
        list = open(ReceivingAddressActivity.class, new Intent());
        click(rows(list, R.id.recyclerview).getChildAt(2).findViewById(R.id.tv_edit));
        AddReveivingAddressActivity edit = open(AddReveivingAddressActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("长安街1号", text(edit, R.id.et_detailed_address));
        ((TextView) edit.findViewById(R.id.et_name)).setText("老王");
        click(edit, R.id.ll_location);
        pickCity();
        click(edit, R.id.tv_completed);
        assertEquals("老王", server.find("addresses", "addressId", 3).get("contact").getAsString());

        // Ticking row 2's default box marks address 3 as default on the server, and deleting row 0
        // removes address 1.
        click(rows(list, R.id.recyclerview).getChildAt(2).findViewById(R.id.cb_default));
        assertEquals(1, server.find("addresses", "addressId", 3).get("isDefault").getAsInt());
        click(rows(list, R.id.recyclerview).getChildAt(0).findViewById(R.id.tv_delete));
        assertEquals("删除成功", toast());
        assertNull(server.find("addresses", "addressId", 1));
    }

    @Test
    public void aDeletedRowLeavesTheTotal() {
        // With all rows ticked, deleting row 0 (89) leaves 318.00 for the one remaining row, and
        // deleting the rest brings the total to 0.00.
        ShoppingCartActivity a = open(ShoppingCartActivity.class, new Intent());
        click(a, R.id.all_check);
        click(rows(a, R.id.shopping_cart_recyclerView).getChildAt(0).findViewById(R.id.tv_delete));
        assertEquals("￥318.00", text(a, R.id.tv_totalPrice)); // the row left, counted once
        assertEquals("去结算（1）", text(a, R.id.tv_settlement));
        click(a, R.id.ll_delete);
        assertEquals("￥0.00", text(a, R.id.tv_totalPrice));
    }

    @Test
    public void aGoodWithoutPropertiesIsBoughtAtItsPrice() {
        // Goods 13 is a copy of goods 2 with no properties and a single SKU: empty group id, price
        // 49.0, stock 5. Confirming buy now without picking any tag must take that SKU's price.
        JsonObject plain = server.find("goods", "goodsId", 2).deepCopy();
        plain.addProperty("goodsId", 13);
        plain.add("properties", new com.google.gson.JsonArray());
        plain.add("skus", com.google.gson.JsonParser.parseString("[{\"skuGroupId\":\"\",\"price\":49.0,\"scoke\":5}]"));
        server.table("goods").add(plain);
        GoodsDetailsActivity a = open(GoodsDetailsActivity.class, "goodsId", "13");
        click(a, R.id.tv_buy_now);
        click(popup().findViewById(R.id.tv_confirm));
        assertEquals(49.0, ShoppingCartManager.getInstance().goodsInfos.get(0).getGoodsPrice(), 0);
    }

    @Test
    public void aGoodTheShopNoLongerHasOpensEmpty() {
        // Goods 99 is not in the goods table, so opening its page only toasts that the good does
        // not exist.
        open(GoodsDetailsActivity.class, "goodsId", "99");
        assertEquals("商品不存在", toast());
    }

    @Test
    public void leavingAGoodsPageBeforeItsReviewCountsComeIsQuiet() {
        // The review-count route holds its reply on a latch for up to 10 seconds, so the page is
        // destroyed while that request is pending. Releasing the latch and settling then delivers
        // the reply to a destroyed page, and the test passes as long as nothing throws.
        java.util.concurrent.CountDownLatch left = new java.util.concurrent.CountDownLatch(1);
        server.route("shop/evaluateCountStar.do", (srv, req) -> {
            try {
                left.await(10, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return com.lanrivik.stub.StubServer.ok(new JsonObject());
        });
        ActivityController<GoodsDetailsActivity> page = Robolectric.buildActivity(GoodsDetailsActivity.class, new Intent().putExtra("goodsId", "1")).setup();
        page.pause().stop().destroy();
        left.countDown();
        settle();
    }

    @Test
    public void checkoutMakesNoOrderUntilThePaymentCanGoAhead() {
        // Pay is refused with a toast three times, and no order 6 is made: with no method chosen,
        // with WeChat Pay, and with balance but no coin choice. Once the coin is chosen, a single
        // order is made and paid, and no order 7 exists.
        OrderActivity order = buyNow(4, new String[]{"颜色", "容量"}, new String[]{"白色", "2L"}, 129);
        click(order, R.id.tv_pay);
        assertEquals("请选择支付方式", toast());
        click(order, R.id.checkbox_wechat_pay);
        click(order, R.id.tv_pay);
        assertEquals("微信支付暂未开放", toast());
        click(order, R.id.ye_pay);
        click(order, R.id.tv_pay);
        assertEquals("请选择赠送币后支付", toast());
        assertNull(server.find("mallOrders", "order_id", 6));
        click(order, R.id.send_shop_checkbox);
        click(order, R.id.tv_pay);
        assertEquals(102, server.find("mallOrders", "order_id", 6).get("order_status").getAsInt());
        assertNull(server.find("mallOrders", "order_id", 7));
    }

    @Test
    public void anOrderTheServerRefusesSaysWhy() {
        // Red 5L of goods 1 has stock 0 on the server, so the order is refused, and the refusal
        // message, which names the good, reaches the toast.
        OrderActivity order = buyNow(1, new String[]{"颜色", "容量"}, new String[]{"红色", "5L"}, 269); // sold out meanwhile
        click(order, R.id.ye_pay);
        click(order, R.id.send_shop_checkbox);
        click(order, R.id.tv_pay);
        assertEquals("智能电饭煲库存不足", toast());
    }

    /** A pull-up at the list's end: the layout shows it is loading and the screen asks for the next page. */
    private static void pullUp(com.lanrivik.widget.refresh.SwipeRefreshLayout.OnPullUpRefreshListener screen, View layout) {
        // Sets the private mPullUpRefreshing flag by reflection, as the layout itself would on a
        // pull-up, so loading() can show whether the screen clears it afterwards.
        org.robolectric.util.ReflectionHelpers.setField(layout, "mPullUpRefreshing", true);
        screen.onPullUpRefresh();
        settle();
    }

    /** A pull-down: the spinner shows and the layout's listener runs. */
    private static void pullDown(View layout) {
        android.support.v4.widget.SwipeRefreshLayout l = (android.support.v4.widget.SwipeRefreshLayout) layout;
        l.setRefreshing(true);
        // Reads the private mListener field and calls it directly, the listener a real drag would
        // trigger once the spinner is on.
        org.robolectric.util.ReflectionHelpers.<android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener>getField(l, "mListener").onRefresh();
        settle();
    }

    /** Whether the layout still shows a pull-down or pull-up as loading (a pull-up is refused meanwhile). */
    private static boolean loading(View layout) {
        // True while either the pull-down spinner or the private pull-up flag is still on.
        return ((android.support.v4.widget.SwipeRefreshLayout) layout).isRefreshing()
                || org.robolectric.util.ReflectionHelpers.<Boolean>getField(layout, "mPullUpRefreshing");
    }

    @Test
    public void aGoodsListThatFailsToLoadStopsLoadingAndKeepsItsPage() {
        GoodListActivity list = open(GoodListActivity.class, new Intent());
        View layout = list.findViewById(R.id.good_list_refresh);
        // The first pull-up after server.down toasts the network error and stops loading. The next
        // pull-up succeeds, and the list holds 12, so the failed attempt did not move past page 2.
        server.down("shop/goodsList.do", 1);
        pullUp(list, layout);
        assertEquals(list.getString(R.string.network_error), toast());
        assertTrue(!loading(layout));
        pullUp(list, layout);
        assertEquals(12, count(list, R.id.good_list_recyclerview));
        // A route that answers with a failure message makes the pull-down show that message as a
        // toast, and loading stops.
        server.route("shop/goodsList.do", (srv, req) -> com.lanrivik.stub.StubServer.fail("服务器繁忙"));
        pullDown(layout);
        assertEquals("服务器繁忙", toast());
        assertTrue(!loading(layout));
    }

    @Test
    public void aSearchThatFailsToLoadMoreStopsLoadingAndKeepsItsPage() {
        // Ten copies of goods 2, ids 20 to 29, join the one good that matches, giving the search
        // 11 results, more than its first page.
        for (int i = 0; i < 10; i++) {
            JsonObject kettle = server.find("goods", "goodsId", 2).deepCopy();
            kettle.addProperty("goodsId", 20 + i);
            server.table("goods").add(kettle);
        }
        SearchGoodsActivity found = open(SearchGoodsActivity.class, "goodsName", "壶");
        View layout = found.findViewById(R.id.refresh);
        server.down("shop/search.do", 1);
        pullUp(found, layout);
        assertEquals(found.getString(R.string.network_error), toast());
        assertTrue(!loading(layout));
        pullUp(found, layout);
        assertEquals(11, count(found, R.id.recyclerview));
        server.route("shop/search.do", (srv, req) -> com.lanrivik.stub.StubServer.fail("服务器繁忙"));
        pullDown(layout);
        assertTrue(!loading(layout));
    }

    @Test
    public void theWholeCatalogueThatFailsToLoadStopsLoadingAndKeepsItsPage() {
        GoodsSynthesisActivity all = open(GoodsSynthesisActivity.class, new Intent());
        View layout = all.findViewById(R.id.good_list_refresh);
        // The same failure cases as the goods list, here on the catalogue endpoint: the retried
        // page brings the list to 12.
        server.down("classification/allClassification.do", 1);
        pullUp(all, layout);
        assertEquals(all.getString(R.string.network_error), toast());
        assertTrue(!loading(layout));
        pullUp(all, layout);
        assertEquals(12, count(all, R.id.good_list_recyclerview));
        server.route("classification/allClassification.do", (srv, req) -> com.lanrivik.stub.StubServer.fail("服务器繁忙"));
        pullDown(layout);
        assertTrue(!loading(layout));
    }

    @Test
    public void favouritesThatFailToLoadMoreStopLoadingAndKeepTheirPage() {
        // Ten favourites for goods 2 to 11, plus the one the account already holds, make 11, more
        // than the first page.
        for (int g = 2; g <= 11; g++) {
            JsonObject f = new JsonObject();
            f.addProperty("userId", 1);
            f.addProperty("goodsId", g);
            f.addProperty("addTime", "2018-05-01 10:00:00");
            server.table("goodsFavorites").add(f);
        }
        CollectionGoodsActivity list = open(CollectionGoodsActivity.class, new Intent());
        View layout = list.findViewById(R.id.collection_goods_refresh);
        server.down("shop/favoritesList.do", 1);
        pullUp(list, layout);
        assertEquals(list.getString(R.string.network_error), toast());
        assertTrue(!loading(layout));
        pullUp(list, layout);
        assertEquals(11, count(list, R.id.collection_goods_recyclerView));
        server.route("shop/favoritesList.do", (srv, req) -> com.lanrivik.stub.StubServer.fail("服务器繁忙"));
        pullDown(layout);
        assertTrue(!loading(layout));
    }
}
