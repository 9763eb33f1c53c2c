/*
 * Drives the mall-order screens under Robolectric: the five order tabs, order details, shipment
 * tracking and goods rating. It also covers the after-sales hub with its refund, exchange and
 * invoice forms, and the send-back step after an exchange is approved. Tests act on the screens
 * and then read the server's tables (mallOrders, afterSales, invoices, goodsEvaluates) to see what
 * the requests stored. They use server.down, server.route and server.stop to make the error paths
 * run. Uploads and submissions run in the background, so waitFor or settle comes before each
 * assertion that depends on them.
 */
package com.lanrivik.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.lanrivik.R;
import com.lanrivik.jchat.ChatActivity;
import com.lanrivik.ui.activity.mall.CustomerServiceActivity;
import com.lanrivik.ui.activity.mall.CustomerServiceAddressActivity;
import com.lanrivik.ui.activity.mall.DrawBillActivity;
import com.lanrivik.ui.activity.mall.ExchangeGoodsActivity;
import com.lanrivik.ui.activity.mall.ExchangeGoodsDetailsActivity;
import com.lanrivik.ui.activity.mall.LogisticsInformationActivity;
import com.lanrivik.ui.activity.mall.MerchantConsentActivity;
import com.lanrivik.ui.activity.mall.OrderActivity;
import com.lanrivik.ui.activity.mall.RefundActivity;
import com.lanrivik.ui.activity.mall.ShopEvaluatedActivity;
import com.lanrivik.ui.activity.mall.ShopOrderActivity;
import com.lanrivik.ui.activity.mall.ShopOrderDtailsActivity;
import com.lanrivik.ui.fragment.BaseFragment;
import com.lanrivik.widget.refresh.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The mall-order jobs of issue 7, each run from its screen against the stand-in server. */
public class MallOrdersTest extends OrdersBase {

    @Before
    public void login() {
        // Every test here acts as this user.
        loginAs("13800000001");
    }

    /**
     * Reads order_status from the mallOrders table keyed by order_id, so it shows what the
     * screens' requests changed.
     */
    private int status(int orderId) {
        return row("mallOrders", "order_id", orderId).get("order_status").getAsInt();
    }

    /**
     * Returns the order list found in the tab fragment's view.
     */
    private static RecyclerView orders(BaseFragment f) {
        return list(f.getView());
    }

    @Test
    public void ordersByStatusPagedWithRefresh() {
        // Adds eleven copies of order 5 with ids 100 to 110 and numbers M100 to M110, all landing
        // on order 5's tab 4.
        for (int i = 0; i < 11; i++) {
            // deepCopy keeps order 5 unchanged while each copy takes a new id and number.
            JsonObject o = row("mallOrders", "order_id", 5).deepCopy();
            o.addProperty("order_id", 100 + i);
            o.addProperty("order_no", "M" + (100 + i));
            server.table("mallOrders").add(o);
        }
        ShopOrderActivity a = open(ShopOrderActivity.class, new Intent());
        // These are the first rows of tabs 0 to 4. Tab 4 lists M110 first, so higher ids come
        // first there.
        String[] first = {"M2018050100001", "M2018050200002", "M2018050300003", "M2018050400004", "M110"};
        for (int i = 0; i < 5; i++) {
            RecyclerView rv = orders(page(a, R.id.shop_order_viewPager, i));
            // Tabs 0 to 3 hold one seeded order each. Tab 4 holds 12 (order 5 plus the 11 copies)
            // and shows only its first page of 10.
            assertEquals(i == 4 ? 10 : 1, rv.getAdapter().getItemCount());
            assertEquals("订单号：" + first[i], text(rv.getChildAt(0), R.id.tv_order_number));
        }
        // Order 2's row on tab 1 shows its total of 79.8.
        assertEquals("合计：￥79.8", text(orders(page(a, R.id.shop_order_viewPager, 1)).getChildAt(0), R.id.tv_total));
        BaseFragment done = page(a, R.id.shop_order_viewPager, 4);
        ((SwipeRefreshLayout.OnPullUpRefreshListener) done).onPullUpRefresh();
        settle();
        // The pull-up adds the remaining 2 rows: 10 + 2 = 12.
        assertEquals(12, orders(done).getAdapter().getItemCount());
        ((SwipeRefreshLayout.OnPullUpRefreshListener) done).onPullUpRefresh();
        settle();
        // A further pull-up finds nothing and says so.
        assertEquals("没有更多数据了", toast());
        // A refresh shows what the server holds now.
        row("mallOrders", "order_id", 110).addProperty("order_status", 110);
        // M110 was given status 110, the value a cancel writes, so it leaves tab 4. The refresh
        // restarts from the first page, showing 10 of the 11 left, with M109 first.
        click(done.getView(), R.id.iv_Refresh);
        assertEquals(10, orders(done).getAdapter().getItemCount());
        assertEquals("订单号：M109", text(orders(done).getChildAt(0), R.id.tv_order_number));
    }

    @Test
    public void detailsWithTheActionOfTheirStatus() {
        // Opens the details of order 2 in mode 1, with the id passed as a string.
        ShopOrderDtailsActivity d = open(ShopOrderDtailsActivity.class, extras("mOrderId", "2").putExtra("type", 1));
        assertEquals("等待发货", text(d, R.id.tv_status));
        assertEquals("M2018050200002", text(d, R.id.order_num));
        assertEquals("X2", text(d, R.id.tv_all_count));
        assertEquals("￥79.8", text(d, R.id.tv_total_price));
        assertEquals("林小", text(d, R.id.tv_name));
        // The single goods row of order 2 is in the list found in the window.
        assertEquals(1, list(d.getWindow().getDecorView()).getAdapter().getItemCount());
        // A paid order can't be cancelled: the server refuses and the screen stays.
        click(d, R.id.qx_order);
        // The cancel is refused for order 2, whose status stays 102, and the screen stays open.
        assertEquals(102, status(2));
        assertFalse(d.isFinishing());
        // To receive: the action tracks the shipment.
        ShopOrderDtailsActivity r = open(ShopOrderDtailsActivity.class,
                extras("mOrderId", "3", "mBillNo", "SF1000000001").putExtra("type", 3));
        // With mode 3 and a bill number, the main action becomes tracking and passes mBillNo on.
        assertEquals("查看物流", text(r, R.id.zf_order));
        click(r, R.id.zf_order);
        assertEquals("SF1000000001", next(r).getStringExtra("mBillNo"));
    }

    @Test
    public void cancelAnOrderAndPayOneLeftUnpaid() {
        ShopOrderActivity a = open(ShopOrderActivity.class, new Intent());
        BaseFragment unpaid = page(a, R.id.shop_order_viewPager, 0);
        View order = orders(unpaid).getChildAt(0);
        // The right button of tab 0's first row, order 1, opens its details.
        click(order, R.id.tv_right_btn);
        ShopOrderDtailsActivity d = follow(a, ShopOrderDtailsActivity.class);
        assertEquals("立即付款", text(d, R.id.zf_order));
        click(d, R.id.zf_order);
        // Paying opens the order screen with payType 2, the id as an int and the number as a
        // string.
        Intent pay = next(d);
        assertEquals(OrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(2, pay.getIntExtra("payType", 0));
        assertEquals(1, pay.getIntExtra("mOrderId", 0));
        assertEquals("M2018050100001", pay.getStringExtra("mOrderno"));

        // The row's left button cancels order 1 straight from the list.
        click(order, R.id.tv_left_btn);
        assertEquals("已取消该订单", toast());
        // The status becomes 110, and since order 1 was tab 0's only row, the empty view shows.
        assertEquals(110, status(1));
        assertEquals(View.VISIBLE, unpaid.getView().findViewById(R.id.ll_bitmap).getVisibility());
    }

    @Test
    public void trackAShipment() {
        LogisticsInformationActivity a = open(LogisticsInformationActivity.class, extras("mBillNo", "SF1000000001"));
        assertEquals("顺丰速运", text(a, R.id.tv_name));
        assertEquals("运输中", text(a, R.id.tv_state));
        RecyclerView traces = (RecyclerView) a.findViewById(R.id.logistics_recyclerview);
        // The known bill number yields the carrier, the state and three trace entries.
        assertEquals(3, traces.getAdapter().getItemCount());
        assertEquals("快件到达【上海黄浦营业点】，正在派送", text(traces.getChildAt(0), R.id.tv_station));
        // A number no carrier knows shows the empty view.
        LogisticsInformationActivity none = open(LogisticsInformationActivity.class, extras("mBillNo", "XX1"));
        // An unknown number shows the empty view and hides the carrier row.
        assertEquals(View.VISIBLE, none.findViewById(R.id.ll_bitmap).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.ll_name).getVisibility());
    }

    @Test
    public void trackingThatCannotBeLoadedSaysSo() {
        // Recognising the carrier fails once. The loading dialog must still close and the network
        // toast must show.
        server.down("order/billNoRecognition.do", 1);
        open(LogisticsInformationActivity.class, extras("mBillNo", "SF1000000001"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("网络异常，请稍后重试", toast());
        // This time the carrier is recognised and the trace request fails; the dialog must close
        // here too.
        server.down("order/expressInfo.do", 1);
        open(LogisticsInformationActivity.class, extras("mBillNo", "SF1000000001"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void reviewAPurchasedGood() {
        // Rates goods 11 of order 4.
        ShopEvaluatedActivity a = open(ShopEvaluatedActivity.class, extras("orderId", "4", "goodsId", "11"));
        type(a, R.id.et_content, "茶香浓郁");
        // Text alone is refused until a star is set.
        click(a, R.id.tv_goods_evaluated);
        assertEquals("请为商品打分", toast());
        assertFalse(a.isFinishing());
        // Five, four and three stars are stored as star, deliverySpeed and serviceAttitude, and
        // the checkbox stores anonymous as 1.
        click(a, R.id.satisfaction_star05);
        click(a, R.id.speed_star04);
        click(a, R.id.service_star03);
        click(a, R.id.checkbox);
        click(a, R.id.tv_goods_evaluated);
        assertTrue(a.isFinishing());
        JsonObject review = row("goodsEvaluates", "evaluate", "茶香浓郁");
        assertEquals(5, review.get("star").getAsInt());
        assertEquals(4, review.get("deliverySpeed").getAsInt());
        assertEquals(3, review.get("serviceAttitude").getAsInt());
        assertEquals(1, review.get("anonymous").getAsInt());
        // Rating the order's goods moves order 4 to status 120.
        assertEquals(120, status(4));
    }

    @Test
    public void reviewingAnOrderOfTwoGoodsFinishesIt() {
        // Appends order 5's first goods entry to order 4, so order 4 holds two goods.
        row("mallOrders", "order_id", 4).getAsJsonArray("goods").add(row("mallOrders", "order_id", 5).getAsJsonArray("goods").get(0));
        ShopOrderActivity a = open(ShopOrderActivity.class, new Intent());
        // Tab 3's first row is order 4.
        click(orders(page(a, R.id.shop_order_viewPager, 3)).getChildAt(0), R.id.tv_right_btn);
        ShopOrderDtailsActivity d = follow(a, ShopOrderDtailsActivity.class);
        click(d, R.id.zf_order);
        ShopEvaluatedActivity e = follow(d, ShopEvaluatedActivity.class);
        type(e, R.id.et_content, "都很好用");
        click(e, R.id.satisfaction_star05);
        click(e, R.id.speed_star04);
        click(e, R.id.service_star03);
        // One posted rating moves order 4 to status 120, even though it holds two goods.
        click(e, R.id.tv_goods_evaluated);
        assertTrue(e.isFinishing());
        assertEquals(120, status(4));
        BaseFragment done = page(a, R.id.shop_order_viewPager, 4);
        click(done.getView(), R.id.iv_Refresh);
        // Order 4 now joins order 5 on tab 4, so the refreshed tab holds 2 rows.
        assertEquals(2, orders(done).getAdapter().getItemCount());
    }

    @Test
    public void afterSalesHubOfAnOrder() {
        // Not shipped yet: the row's after-sales opens the hub with the refund only.
        ShopOrderActivity list = open(ShopOrderActivity.class, new Intent());
        // Tab 1's first row is order 2, and its left button opens the hub.
        click(orders(page(list, R.id.shop_order_viewPager, 1)).getChildAt(0), R.id.tv_left_btn);
        CustomerServiceActivity toShip = follow(list, CustomerServiceActivity.class);
        // This hub hides the exchange row, and its refund row opens the refund form.
        assertEquals(View.GONE, toShip.findViewById(R.id.rl_exchange_goods).getVisibility());
        click(toShip, R.id.rl_refund);
        assertEquals(RefundActivity.class.getName(), next(toShip).getComponent().getClassName());
        // Order 5 has an exchange the merchant approved: the exchange row sends the goods back.
        CustomerServiceActivity hub = open(CustomerServiceActivity.class,
                extras("orderNo", "M2018050500005", "orderId", "5").putExtra("type", 1));
        // The hub's list holds 2 rows for order 5.
        assertEquals(2, list(hub.getWindow().getDecorView()).getAdapter().getItemCount());
        click(hub, R.id.rl_refund);
        // With an exchange on file, refund is refused. The exchange row opens the send-back screen
        // with after-sale id 1.
        assertEquals("该订单已申请换货", toast());
        click(hub, R.id.rl_exchange_goods);
        Intent send = next(hub);
        assertEquals(MerchantConsentActivity.class.getName(), send.getComponent().getClassName());
        assertEquals("1", send.getStringExtra("afterSaleId"));
        // Once an invoice is asked for, no more refunds or exchanges.
        CustomerServiceActivity fresh = open(CustomerServiceActivity.class,
                extras("orderNo", "M2018050300003", "orderId", "3").putExtra("type", 1));
        // Order 3 has no after-sales yet, so the exchange row opens the exchange form.
        click(fresh, R.id.rl_exchange_goods);
        assertEquals(ExchangeGoodsActivity.class.getName(), next(fresh).getComponent().getClassName());
        // An invoice row for order 3 with status "0" is put straight into the table, and the hub
        // is reopened so that it loads it.
        JsonObject invoice = new JsonObject();
        invoice.addProperty("orderNo", "M2018050300003");
        invoice.addProperty("status", "0");
        server.table("invoices").add(invoice);
        fresh = open(CustomerServiceActivity.class, extras("orderNo", "M2018050300003", "orderId", "3").putExtra("type", 1));
        click(fresh, R.id.rl_refund);
        // Refund is now refused, and the invoice row reports the request as still pending.
        assertEquals("已经开取发票，不能退款退货", toast());
        click(fresh, R.id.rl_draw_bill);
        assertEquals("未处理，请耐心等待", toast());
    }

    @Test
    public void afterSalesHubBeforeItsGoodsAndAfterAReturn() {
        // The goods can't be had: the user is told, the rows do nothing.
        server.down("Customer/getGoodsInfo.do", 1);
        // The goods lookup fails once, so neither the refund row nor the invoice row starts
        // anything.
        CustomerServiceActivity hub = open(CustomerServiceActivity.class,
                extras("orderNo", "M2018050300003", "orderId", "3").putExtra("type", 1));
        assertEquals("网络异常，请稍后重试", toast());
        click(hub, R.id.rl_refund);
        click(hub, R.id.rl_draw_bill);
        assertNull(next(hub));
        // A return takes the purchase back, and its invoice.
        JsonObject back = row("afterSales", "afterSaleId", 1).deepCopy();
        back.addProperty("afterSaleId", 2);
        back.addProperty("orderId", 3);
        back.addProperty("orderNo", "M2018050300003");
        back.addProperty("afterType", "1");
        server.table("afterSales").add(back);
        hub = open(CustomerServiceActivity.class, extras("orderNo", "M2018050300003", "orderId", "3").putExtra("type", 1));
        click(hub, R.id.rl_draw_bill);
        assertEquals("该订单已申请退货，不能开发票", toast());
    }

    @Test
    public void askForAnInvoiceWithItsMailingAddress() {
        // Opens the invoice form for order 3 in mode 2, whose price shows as 169.0.
        DrawBillActivity bill = open(DrawBillActivity.class, extras("orderNo", "M2018050300003").putExtra("type", 2));
        assertEquals("￥169.0", text(bill, R.id.tv_price));
        click(bill, R.id.iv_pt_checked);
        type(bill, R.id.bill_content, "日用品");
        click(bill, R.id.tv_next);
        // The form checks the title after the type and content, and refuses to go on without it.
        assertEquals("请输入发票抬头", toast());
        type(bill, R.id.bill_tz, "个人");
        click(bill, R.id.tv_next);
        CustomerServiceAddressActivity address = follow(bill, CustomerServiceAddressActivity.class);
        type(address, R.id.et_name, "林小");
        type(address, R.id.et_number, "13800000001");
        type(address, R.id.et_detailed_address, "南京东路100号");
        click(address, R.id.ll_location);
        // The city picked sets the location text, and the stored address is that text followed by
        // the typed street.
        pickCity(2);
        assertEquals("广东省广州市天河区", text(address, R.id.tv_location));
        click(address, R.id.tv_completed);
        // Completing closes both the address screen and the invoice screen. The stored invoice has
        // type "2" and status "0".
        assertTrue(address.isFinishing());
        assertTrue(bill.isFinishing());
        JsonObject invoice = row("invoices", "orderNo", "M2018050300003");
        assertEquals("2", invoice.get("invoiceType").getAsString());
        assertEquals("个人", invoice.get("invoiceAreRaised").getAsString());
        assertEquals("广东省广州市天河区南京东路100号", invoice.get("address").getAsString());
        assertEquals("0", invoice.get("status").getAsString());
    }

    @Test
    public void applyForAnExchangeWithPhotos() {
        ExchangeGoodsActivity a = open(ExchangeGoodsActivity.class, extras("orderNo", "M2018050300003", "orderId", "3"));
        click(a, R.id.rl_reason_for_returning);
        // The popup's quality option fills the reason text. That text is stored as
        // afterSaleContent, while the typed text becomes afterSaleReason.
        click(popup().findViewById(R.id.iv_zl));
        assertEquals("质量问题", text(a, R.id.tv_select_content));
        type(a, R.id.et_content, "锅底有划痕");
        pickPhoto(a);
        click(a, R.id.tv_commit);
        // The photo is uploaded and the request is sent in the background, so the test polls the
        // table for the new row.
        waitFor(() -> row("afterSales", "orderNo", "M2018050300003") != null);
        JsonObject after = row("afterSales", "orderNo", "M2018050300003");
        assertEquals("2", after.get("afterType").getAsString());
        assertEquals("质量问题", after.get("afterSaleContent").getAsString());
        assertEquals("锅底有划痕", after.get("afterSaleReason").getAsString());
        assertTrue(after.get("images").getAsString().startsWith("http://server.example/img/upload/"));
        // settle lets the answer open the details screen, titled as an exchange and shown as in
        // progress.
        settle();
        ExchangeGoodsDetailsActivity details = follow(a, ExchangeGoodsDetailsActivity.class);
        assertEquals("换货详情", text(details, R.id.tv_titlebar_title));
        assertEquals("正在审核", text(details, R.id.customer_service_status));
    }

    @Test
    public void aFailedPhotoUploadSendsNoExchange() throws Exception {
        ExchangeGoodsActivity a = open(ExchangeGoodsActivity.class, extras("orderNo", "M2018050300003", "orderId", "3"));
        type(a, R.id.et_content, "锅底有划痕");
        // Two album photos mean each submit makes two uploads.
        pickInAlbum(a, 2);
        // The first of two uploads fails, the second answers: nothing is sent, the user is told.
        failFirstUpload(a);
        // No after-sale row exists after the partial upload.
        assertNull(row("afterSales", "orderNo", "M2018050300003"));
        // The uploads pass, the submission is lost on the way: the user is told.
        server.down("Customer/goodsExchangeOrReturn.do", 1);
        // With the submission endpoint failing once, the test waits for exactly one more toast,
        // which must be the network message.
        int shown = org.robolectric.shadows.ShadowToast.shownToastCount();
        click(a, R.id.tv_commit);
        waitFor(() -> org.robolectric.shadows.ShadowToast.shownToastCount() == shown + 1);
        assertEquals("网络异常，请稍后重试", toast());
        click(a, R.id.tv_commit);
        waitFor(() -> row("afterSales", "orderNo", "M2018050300003") != null);
        // The next submit goes through, and images lists both uploaded URLs joined by a comma.
        assertEquals(2, row("afterSales", "orderNo", "M2018050300003").get("images").getAsString().split(",").length);
    }

    @Test
    public void applyForARefundWithinTheOrderTotal() throws Exception {
        // Order 2 totals 79.8, so the amount 100 is over it.
        RefundActivity a = open(RefundActivity.class, extras("orderNo", "M2018050200002", "orderId", "2"));
        type(a, R.id.refund_number, "100");
        type(a, R.id.refund_content, "不想要了");
        click(a, R.id.rl_reason_for_returning);
        // The first reason option is chosen; the details screen shows it later as the reason.
        click(popup().findViewById(R.id.iv_01));
        pickInAlbum(a, 2);
        // More than the order's total: the server refuses, and the form stays for another try.
        click(a, R.id.tv_commit);
        // The loading dialog of this submit; its closing means the refusal has arrived.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertNull(row("afterSales", "orderNo", "M2018050200002"));
        // An amount within the total is accepted and stored as refundAmount "79.8".
        type(a, R.id.refund_number, "79.8");
        click(a, R.id.tv_commit);
        waitFor(() -> row("afterSales", "orderNo", "M2018050200002") != null);
        JsonObject refund = row("afterSales", "orderNo", "M2018050200002");
        assertEquals("79.8", refund.get("refundAmount").getAsString());
        // The retry sends only the two photos it uploaded again.
        assertTrue(refund.get("images").getAsString().matches("http://server.example/img/upload/\\d+\\.jpg,http://server.example/img/upload/\\d+\\.jpg"));
        // settle lets the answer open the details screen, checked here for the refund title, price
        // and reason.
        settle();
        ExchangeGoodsDetailsActivity details = follow(a, ExchangeGoodsDetailsActivity.class);
        assertEquals("退款详情", text(details, R.id.tv_titlebar_title));
        assertEquals("￥79.8", text(details, R.id.tv_exchange_price));
        assertEquals("多拍/拍错/不想要", text(details, R.id.tv_reason));
    }

    @Test
    public void aFailedPhotoUploadSendsNoRefund() throws Exception {
        RefundActivity a = open(RefundActivity.class, extras("orderNo", "M2018050200002", "orderId", "2"));
        type(a, R.id.refund_number, "79.8");
        type(a, R.id.refund_content, "不想要了");
        click(a, R.id.rl_reason_for_returning);
        click(popup().findViewById(R.id.iv_01));
        pickInAlbum(a, 2);
        // One of the two uploads fails, and no after-sale row follows.
        failFirstUpload(a);
        assertNull(row("afterSales", "orderNo", "M2018050200002"));
        // The uploads pass, the server refuses the amount: the user is told why.
        type(a, R.id.refund_number, "100");
        click(a, R.id.tv_commit);
        // waitFor polls until the latest toast is the server's over-total message.
        waitFor(() -> "退款金额不能超过订单金额".equals(toast()));
        assertNull(row("afterSales", "orderNo", "M2018050200002"));
    }

    @Test
    public void followProgressAndConsultSupport() {
        // The exchange details of order 5 in mode 1 show the approved state and the order number.
        ExchangeGoodsDetailsActivity a = open(ExchangeGoodsDetailsActivity.class, extras("orderId", "5").putExtra("type", 1));
        assertEquals("审核通过请将商品寄回", text(a, R.id.customer_service_status));
        assertEquals("M2018050500005", text(a, R.id.tv_number));
        click(a, R.id.tv_consultation);
        assertEquals(ChatActivity.class.getName(), next(a).getComponent().getClassName());
        // Order 3 has no refund: the server says so.
        open(ExchangeGoodsDetailsActivity.class, extras("orderId", "3").putExtra("type", 0));
        // For order 3 in mode 0 the server finds nothing, and its message is shown as a toast.
        assertEquals("没有售后记录", toast());
    }

    @Test
    public void sendTheGoodsBackAfterApproval() {
        MerchantConsentActivity a = open(MerchantConsentActivity.class,
                extras("orderId", "5", "orderNo", "M2018050500005", "afterSaleId", "1"));
        type(a, R.id.et_number, "SF2000000009");
        click(a, R.id.tv_commit);
        // A tracking number alone is refused; the carrier name is also required.
        assertEquals("请输入物流名称", toast());
        type(a, R.id.et_name, "顺丰速运");
        // pickPhoto gives the one photo that is uploaded before sending.
        pickPhoto(a);
        click(a, R.id.tv_commit);
        // The screen closes once the request is done. After-sale 1 then holds afterStatus 3 with
        // the typed number and carrier.
        waitFor(a::isFinishing);
        JsonObject after = row("afterSales", "afterSaleId", 1);
        assertEquals(3, after.get("afterStatus").getAsInt());
        assertEquals("SF2000000009", after.get("expressNumber").getAsString());
        assertEquals("顺丰速运", after.get("expressType").getAsString());
    }

    @Test
    public void aFailedPhotoUploadSendsNothingBack() {
        MerchantConsentActivity a = open(MerchantConsentActivity.class,
                extras("orderId", "5", "orderNo", "M2018050500005", "afterSaleId", "1"));
        type(a, R.id.et_number, "SF2000000009");
        type(a, R.id.et_name, "顺丰速运");
        pickPhoto(a);
        // The upload refused, then the network gone: the user is told each time.
        server.route("upload/uploadImage.do", (srv, req) -> com.lanrivik.stub.StubServer.fail("图片格式不正确"));
        // The upload now answers with a failure message, which must close the dialog and reach a
        // toast.
        click(a, R.id.tv_commit);
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertEquals("图片格式不正确", toast());
        // Next, with the server stopped, the network toast must show. afterStatus stays 2, so
        // neither attempt changed after-sale 1.
        server.stop();
        click(a, R.id.tv_commit);
        waitFor(() -> !loading.isShowing());
        assertEquals("网络异常，请稍后重试", toast());
        assertEquals(2, row("afterSales", "afterSaleId", 1).get("afterStatus").getAsInt());
    }

    @Test
    public void failedListLoadsStopTheSpinnerAndLoseNoPage() {
        int id = 100;
        // Ten orders per tab status, with ids from 100. Each tab then holds its seeded order plus
        // ten, 11 rows, one past a page of 10.
        for (int status : new int[]{100, 102, 103, 113, 120}) {
            for (int i = 0; i < 10; i++) {
                JsonObject o = row("mallOrders", "order_id", 5).deepCopy();
                o.addProperty("order_id", id++);
                o.addProperty("order_status", status);
                server.table("mallOrders").add(o);
            }
        }
        JsonObject user = serverUser("13800000001");
        // A controller is used so that the screen can be paused, stopped and destroyed at the end.
        ActivityController<ShopOrderActivity> c = Robolectric.buildActivity(ShopOrderActivity.class, new Intent()).setup();
        settle();
        for (int i = 0; i < 5; i++) {
            BaseFragment f = page(c.get(), R.id.shop_order_viewPager, i);
            // Each tab's list request fails once. The following load must still bring the second
            // page, for 11 rows in all.
            failEachLoadOnce(f, "order/myOrder.do", user);
            // The next pull-up brings the second page.
            load(f, true);
            assertEquals(11, orders(f).getAdapter().getItemCount());
        }
        // Leaving while more is loading: the answers, failed or empty, come to a closed screen.
        server.down("order/myOrder.do", 2);
        // Five pull-ups over full tabs: two requests fail and the rest find no more rows, and all
        // the answers arrive after the screen is destroyed.
        for (int i = 0; i < 5; i++) ((SwipeRefreshLayout.OnPullUpRefreshListener) page(c.get(), R.id.shop_order_viewPager, i)).onPullUpRefresh();
        c.pause().stop().destroy();
        // The test passes if handling those late answers throws nothing.
        settle();
    }
}
