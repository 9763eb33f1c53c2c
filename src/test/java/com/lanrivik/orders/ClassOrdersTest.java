/*
 * Drives the class-order screens under Robolectric and checks what they show and what their
 * requests leave in the server's tables. Each test opens a screen with open or an
 * ActivityController and acts through click and type. It picks up any screen that was started with
 * follow or next, and waits for background work with settle or waitFor before asserting. The
 * @Before step logs in as one user and adds orders 3 and 4 as copies of order 2, so that tabs 1
 * and 3 each have a known first row. The tables are read back through row and status to confirm
 * what each action changed.
 */
package com.lanrivik.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.lanrivik.R;
import com.lanrivik.jchat.ChatActivity;
import com.lanrivik.ui.activity.home.CourseRegistrationActivity;
import com.lanrivik.ui.activity.mall.DrawBillActivity;
import com.lanrivik.ui.activity.mall.StudyEvaluatedActivity;
import com.lanrivik.ui.activity.mall.StudyOrderActivity;
import com.lanrivik.ui.activity.mine.StudyCustomerDetailsServiceActivity;
import com.lanrivik.ui.activity.mine.StudyCustomerServiceActivity;
import com.lanrivik.ui.activity.mine.StudyExchangDetailsActivity;
import com.lanrivik.ui.activity.mine.StudyOrderDtailsActivity;
import com.lanrivik.ui.fragment.BaseFragment;
import com.lanrivik.widget.refresh.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The class-order jobs of issue 7, each run from its screen against the stand-in server. */
public class ClassOrdersTest extends OrdersBase {

    @Before
    public void login() {
        // Every test here acts as this user; the paging test looks up the same number with
        // serverUser.
        loginAs("13800000001");
        // Order 3 (status 101) becomes tab 1's first row and the order the refund tests use. Order
        // 4 (status 105) becomes tab 3's first row and the order the complaint is filed against.
        addOrder(3, 101, 5);
        addOrder(4, 105, 5);
    }

    /** One more of the user's class orders, like order 2 (Scratch编程 at campus 3). */
    private void addOrder(int id, int status, int classId) {
        // deepCopy leaves order 2 itself untouched while the copy keeps all of order 2's other
        // fields; only id, number, status, class and time are replaced.
        JsonObject o = row("classOrders", "classOrderId", 2).deepCopy();
        o.addProperty("classOrderId", id);
        // For id 3 this gives CO202701200003, the number the tests look for. Ids of three digits,
        // as in the paging tests, give longer numbers.
        o.addProperty("orderNo", "CO20270120000" + id);
        o.addProperty("status", status);
        o.addProperty("classId", classId);
        // Gives each id its own creation time, with larger ids getting later times.
        o.addProperty("createTime", 1795000000000L + id);
        server.table("classOrders").add(o);
    }

    /**
     * Reads the status straight from the server's table, so it shows what the screen's requests
     * changed rather than what the list displays.
     */
    private int status(int id) {
        return row("classOrders", "classOrderId", id).get("status").getAsInt();
    }

    /**
     * Returns the first row view of the list on the given status tab; the index follows the view
     * pager's order.
     */
    private static View firstRow(StudyOrderActivity a, int page) {
        return list(page(a, R.id.study_order_viewPager, page).getView()).getChildAt(0);
    }

    @Test
    public void classOrdersByStatusCancelPayQrCodeAndReview() {
        StudyOrderActivity a = open(StudyOrderActivity.class, new Intent());
        // These are the expected first rows of tabs 0 to 3: order 1, order 3, order 2 and order 4.
        // The intents below show order 1 on tab 0 and order 2 on tab 2.
        String[] first = {"CO202702010001", "CO202701200003", "CO202701150001", "CO202701200004"};
        for (int i = 0; i < 4; i++) assertEquals("订单号：" + first[i], text(firstRow(a, i), R.id.tv_order_number));
        // Go and pay: the sign-up screen in its pay mode.
        click(firstRow(a, 0), R.id.tv_order_btn);
        // The pay intent carries order 1's class 6 and order id 1 as strings, and its mode as the
        // int 1.
        Intent pay = next(a);
        assertEquals(CourseRegistrationActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("6", pay.getStringExtra("classId"));
        assertEquals("1", pay.getStringExtra("classOrderId"));
        assertEquals(1, pay.getIntExtra("type", 0));
        // Cancel: the order goes and its place comes back to the course.
        int places = row("classes", "classId", 6).get("classPlaces").getAsInt();
        click(firstRow(a, 0), R.id.tv_order_status);
        // 11 is the status the cancel writes for order 1.
        assertEquals(11, status(1));
        assertEquals(places + 1, row("classes", "classId", 6).get("classPlaces").getAsInt());
        // Order 1 was tab 0's only row, so after the cancel the tab shows its empty text.
        assertEquals("还没有学习记录哦", text(page(a, R.id.study_order_viewPager, 0).getView(), R.id.tv_content));
        // The attendance code of a paid order.
        click(firstRow(a, 1), R.id.tv_order_btn);
        // The code popup shows order 3's number, and its image view must have a drawable set.
        assertEquals("上课码：CO202701200003", text(popup(), R.id.tv_code_number));
        assertNotNull(((ImageView) popup().findViewById(R.id.iv_code)).getDrawable());
        // Review the campus of a finished class.
        click(firstRow(a, 2), R.id.tv_study_order_btn);
        // Tab 2's first row is order 2 at campus 3, which the stored rating's orderId confirms
        // below.
        StudyEvaluatedActivity review = follow(a, StudyEvaluatedActivity.class);
        // Campus 3's comment count is taken before posting, to compare afterwards.
        int comments = row("campuses", "campusId", 3).get("commentNum").getAsInt();
        type(review, R.id.et_content, "老师讲得清楚");
        // Text alone is refused; all four star groups must be set before the rating can be posted.
        click(review, R.id.tv_comment);
        assertEquals("请为环境、师资、服务和效果打分", toast());
        // One star per group is clicked; the teacher group gets 4, which the stored rating's
        // teacherScore then shows.
        for (int id : new int[]{R.id.study_environment_star5, R.id.study_teachers_star4, R.id.study_service_star5, R.id.study_effect_star3})
            click(review, id);
        click(review, R.id.tv_comment);
        assertTrue(review.isFinishing());
        JsonObject r = row("campusReviews", "content", "老师讲得清楚");
        assertEquals(4, r.get("teacherScore").getAsInt());
        // Posting ties the rating to order 2, moves that order to status 105 and adds one to
        // campus 3's comment count.
        assertEquals(2, r.get("orderId").getAsInt());
        assertEquals(105, status(2));
        assertEquals(comments + 1, row("campuses", "campusId", 3).get("commentNum").getAsInt());
    }

    @Test
    public void aReviewThatCannotBePostedSaysSo() {
        // The screen is opened directly with the extras it needs, all given as strings.
        StudyEvaluatedActivity review = open(StudyEvaluatedActivity.class, extras("campusId", "3", "className", "Scratch编程", "orderNo", "2"));
        type(review, R.id.et_content, "老师讲得清楚");
        // The posting endpoint is made to fail, so the only expected result is the network-error
        // toast.
        server.down("campus/campusReview.do", 1);
        click(review, R.id.tv_comment);
        assertEquals("网络异常，请稍后重试", toast());
    }

    @Test
    public void classOrderDetailsAndConsultItsOrganization() {
        StudyOrderActivity a = open(StudyOrderActivity.class, new Intent());
        // Tab 3's first row is order 4; clicking its item area opens the details screen.
        click(firstRow(a, 3), R.id.ll_item);
        StudyOrderDtailsActivity d = follow(a, StudyOrderDtailsActivity.class);
        assertEquals("已完成", text(d, R.id.tv_status));
        assertEquals("CO202701200004", text(d, R.id.order_num));
        assertEquals("Scratch编程", text(d, R.id.tv_course_name));
        assertEquals("￥1500.0", text(d, R.id.tv_total_price));
        click(d, R.id.tv_kefu);
        Intent chat = next(d);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat targets the admin id stored on campus 3, the campus every copied order keeps
        // from order 2.
        assertEquals(row("campuses", "campusId", 3).get("adminId").getAsString(), chat.getStringExtra("targetId"));
    }

    @Test
    public void refundAfterSalesFollowItAndConsultSupport() {
        // Opens the hub for order 3, passing its number and id as strings.
        StudyCustomerServiceActivity hub = open(StudyCustomerServiceActivity.class, extras("orderNo", "CO202701200003", "orderId", "3"));
        // The complaint row is hidden for order 3, while the invoice and refund rows are used
        // below.
        assertEquals(View.GONE, hub.findViewById(R.id.rl_item_complaint).getVisibility());
        click(hub, R.id.rl_item_invoice);
        DrawBillActivity bill = follow(hub, DrawBillActivity.class);
        assertEquals("￥1500.0", text(bill, R.id.tv_price));
        click(hub, R.id.rl_item_refund);
        StudyCustomerDetailsServiceActivity form = follow(hub, StudyCustomerDetailsServiceActivity.class);
        assertEquals("周码", text(form, R.id.tv_teacher));
        type(form, R.id.edit_content, "时间冲突，无法上课");
        // The form needs an image before it will send, as the complaint test shows; pickPhoto
        // supplies one.
        pickPhoto(form);
        click(form, R.id.tv_commit);
        // The request is sent from background work, so the test polls the table until a row for
        // order 3 appears.
        waitFor(() -> row("classServices", "orderNo", "CO202701200003") != null);
        // settle lets the screen handle the answer and start the progress screen that follow then
        // picks up.
        settle();
        StudyExchangDetailsActivity progress = follow(form, StudyExchangDetailsActivity.class);
        // A new request shows as pending, with the reason typed above.
        assertEquals("待处理", text(progress, R.id.customer_service_status));
        assertEquals("时间冲突，无法上课", text(progress, R.id.tv_reason));
        click(progress, R.id.tv_consultation);
        assertEquals(ChatActivity.class.getName(), next(progress).getComponent().getClassName());
        // Back at the hub: the refund row now shows its progress, and no invoice any more.
        hub = open(StudyCustomerServiceActivity.class, extras("orderNo", "CO202701200003", "orderId", "3"));
        click(hub, R.id.rl_item_invoice);
        // With a refund on file, the invoice row is refused by a toast and the refund row opens
        // the progress screen instead of the form.
        assertEquals("已申请退款不能开取发票", toast());
        click(hub, R.id.rl_item_refund);
        assertEquals(StudyExchangDetailsActivity.class.getName(), next(hub).getComponent().getClassName());
    }

    @Test
    public void hubRowsDoNothingUntilTheOrderIsLoaded() {
        // The hub's first load fails, so the screen never gets the order's data.
        server.down("Customer/getclassCustomerService.do", 1);
        StudyCustomerServiceActivity hub = open(StudyCustomerServiceActivity.class, extras("orderNo", "CO202701200003", "orderId", "3"));
        assertEquals("网络异常，请稍后重试", toast());
        click(hub, R.id.rl_item_refund);
        click(hub, R.id.rl_item_invoice);
        click(hub, R.id.rl_item_complaint);
        // None of the three rows starts an activity while the order data is missing.
        assertTrue(next(hub) == null);
    }

    @Test
    public void aFailedPhotoUploadSendsNoRefundRequest() throws Exception {
        StudyCustomerDetailsServiceActivity form = open(StudyCustomerDetailsServiceActivity.class,
                extras("orderNo", "CO202701200003", "orderId", "3").putExtra("type", 0));
        type(form, R.id.edit_content, "时间冲突，无法上课");
        // Two album images mean each submit makes two uploads.
        pickInAlbum(form, 2);
        // The first of two uploads fails, the second answers: nothing is sent, the user is told.
        android.app.Dialog loading = failFirstUpload(form);
        // The network gone: each upload's failure is told and the dialog goes.
        server.stop();
        // The toast count is taken before submitting. With the server stopped, both uploads fail
        // and each adds one toast, so the test waits for two more.
        int shown = org.robolectric.shadows.ShadowToast.shownToastCount();
        click(form, R.id.tv_commit);
        waitFor(() -> org.robolectric.shadows.ShadowToast.shownToastCount() == shown + 2);
        // The loading dialog returned by failFirstUpload must be closed, and no request row may
        // exist for order 3.
        assertFalse(loading.isShowing());
        assertTrue(row("classServices", "orderNo", "CO202701200003") == null);
    }

    @Test
    public void complainAboutAFinishedClassOnce() {
        // Order 4's hub hides the refund row and offers the complaint.
        StudyCustomerServiceActivity hub = open(StudyCustomerServiceActivity.class, extras("orderNo", "CO202701200004", "orderId", "4"));
        assertEquals(View.GONE, hub.findViewById(R.id.rl_item_refund).getVisibility());
        click(hub, R.id.rl_item_complaint);
        StudyCustomerDetailsServiceActivity form = follow(hub, StudyCustomerDetailsServiceActivity.class);
        assertEquals("投诉", text(form, R.id.tv_titlebar_title));
        type(form, R.id.edit_content, "老师经常迟到");
        click(form, R.id.tv_commit);
        // Without an image the form refuses and says so.
        assertEquals("请上传图片", toast());
        pickPhoto(form);
        click(form, R.id.tv_commit);
        // The form closes itself once the complaint is sent, and the stored row's kind records it
        // as a complaint.
        waitFor(form::isFinishing);
        assertEquals("已经投诉，请耐心等待处理", toast());
        assertEquals("complaint", row("classServices", "orderNo", "CO202701200004").get("kind").getAsString());
        // From a reopened hub a second complaint is refused, since the complaint row now exists.
        hub = open(StudyCustomerServiceActivity.class, extras("orderNo", "CO202701200004", "orderId", "4"));
        click(hub, R.id.rl_item_complaint);
        assertEquals("已投诉，等耐心等待处理", toast());
    }

    @Test
    public void failedListLoadsStopTheSpinnerAndLoseNoPage() {
        // Ids start at 100 so that the added orders stay clear of orders 1 to 4.
        int id = 100;
        for (int status : new int[]{99, 101, 104, 105}) {
            // Ten orders are added per tab status. With the seeded order already on each tab, that
            // makes 11 rows, one more than a page of 10.
            for (int i = 0; i < 10; i++) addOrder(id++, status, 5);
        }
        // The server's record of the user, which failEachLoadOnce needs.
        JsonObject user = serverUser("13800000001");
        // A controller is used instead of open so that the screen can be paused, stopped and
        // destroyed at the end.
        ActivityController<StudyOrderActivity> c = Robolectric.buildActivity(StudyOrderActivity.class, new Intent()).setup();
        settle();
        for (int i = 0; i < 4; i++) {
            BaseFragment f = page(c.get(), R.id.study_order_viewPager, i);
            // Each tab's list request is made to fail once. Afterwards the tab must still reach
            // all 11 rows, so the failure must not skip a page.
            failEachLoadOnce(f, "classOrder2/getClassOrderList.do", user);
            // The next pull-up brings the second page.
            load(f, true);
            assertEquals(11, list(f.getView()).getAdapter().getItemCount());
        }
        // Leaving while more is loading: the answers, failed or empty, come to a closed screen.
        server.down("classOrder2/getClassOrderList.do", 2);
        // Every tab already holds all 11 rows, so two of the four pull-up requests fail and the
        // rest return nothing more.
        for (int i = 0; i < 4; i++) ((SwipeRefreshLayout.OnPullUpRefreshListener) page(c.get(), R.id.study_order_viewPager, i)).onPullUpRefresh();
        c.pause().stop().destroy();
        // The test passes if handling those answers after the screen is destroyed throws nothing.
        settle();
    }

    @Test
    public void pendingClassOrdersStartAgainFromTheirFirstPage() {
        // Ten more tab-0 orders plus order 1 give 11 rows, one past the first page of 10.
        for (int i = 0; i < 10; i++) addOrder(100 + i, 99, 6);
        ActivityController<StudyOrderActivity> c = Robolectric.buildActivity(StudyOrderActivity.class, new Intent()).setup();
        settle();
        BaseFragment f = page(c.get(), R.id.study_order_viewPager, 0);
        for (int round = 0; round < 2; round++) {
            ((SwipeRefreshLayout.OnPullUpRefreshListener) f).onPullUpRefresh();
            settle();
            // The pull-up has brought the second page, with its 1 row.
            assertEquals(11, list(f.getView()).getAdapter().getItemCount());
            // Back on the screen, or an order cancelled: the list from its first page.
            if (round == 0) {
                // Pausing and resuming reloads the tab.
                c.pause().resume();
                settle();
            } else {
                // Cancelling the first row reloads the list as well.
                click(firstRow(c.get(), 0), R.id.tv_order_status);
            }
            // After the resume 11 orders exist but only the first page of 10 shows. After the
            // cancel 10 remain and all of them fit on that page.
            assertEquals(10, list(f.getView()).getAdapter().getItemCount());
        }
    }
}
