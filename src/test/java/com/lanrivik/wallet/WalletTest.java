/*
 * Drives the wallet screens end to end under Robolectric against the server object held by the
 * AppTest base, whose JSON state the tests read back to check balances and rows. Each test logs
 * in, opens a screen through open(), acts through the click, type and drag helpers, and asserts on
 * shown text, toasts, started activities and server rows. The click and open helpers call settle()
 * after every step so that queued work and server answers land before the next assertion, and
 * waitFor() repeats settle() for work that takes longer. The server's down() and route() calls
 * change how a route answers, so failures and slow answers can be played.
 */
package com.lanrivik.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanrivik.AppTest;
import com.lanrivik.R;
import com.lanrivik.stub.StubServer;
import com.lanrivik.ui.activity.mine.BalanceActivity;
import com.lanrivik.ui.activity.mine.InviteFriendsActivity;
import com.lanrivik.ui.activity.mine.ShareMoneyComplaintActivity;
import com.lanrivik.ui.activity.mine.ShareMoneyRecordActivity;
import com.lanrivik.ui.activity.mine.ShopMoneyAccountActivity;
import com.lanrivik.ui.activity.mine.StudyMoneyAccountActivity;
import com.lanrivik.ui.activity.mine.VerificationCodeActivity;
import com.lanrivik.ui.activity.mine.VirtualBankActivity;
import com.lanrivik.ui.activity.mine.VirtualBankEnterActivity;
import com.lanrivik.ui.activity.mine.VirtualBankOutActivity;
import com.lanrivik.ui.activity.mine.VirtualBankRoleActivity;
import com.lanrivik.ui.activity.mine.WithdrawalsActivity;
import com.lanrivik.ui.fragment.mall.MyInviteActivity;
import com.lanrivik.ui.fragment.mine.FineDetailFragment;
import com.lanrivik.ui.fragment.mine.InvitationRecordFragment;
import com.lanrivik.ui.fragment.mine.ShareMoneyRecordCompletedFragment;
import com.lanrivik.ui.fragment.mine.ShareMoneyRecordToTeatedFragment;
import com.umeng.socialize.ShareAction;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.ui.AlbumActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The wallet jobs of issue 8, each run from its first screen against the stand-in server. */
public class WalletTest extends AppTest {
    /**
     * The user most tests log in as; it is also the key under which smsCode() reads the last code
     * sent.
     */
    private static final String ME = "13800000001";

    /**
     * setup() takes the activity through create, start and resume, and settle() then lets the
     * screen's first loads finish, so callers can read its views at once.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    private static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent());
    }

    /**
     * android.R.id.content is the frame holding the layout the screen set, so searches from it
     * cover the whole screen; dialogs are searched from the same id in confirmWithSms.
     */
    private static View root(Activity a) {
        return a.findViewById(android.R.id.content);
    }

    /**
     * Casts to TextView, so the id must name a TextView or a subclass; edit fields such as
     * et_money are read the same way.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(root(a), id);
    }

    /**
     * Sets the text with no click or focus event and no settle, so nothing runs until the next
     * click() settles.
     */
    private static void type(View v, int id, String s) {
        ((TextView) v.findViewById(id)).setText(s);
    }

    /**
     * performClick runs the listener at once; the settle afterwards lets any request it started
     * answer before the caller asserts.
     */
    private static void click(View v, int id) {
        v.findViewById(id).performClick();
        settle();
    }

    private static void click(Activity a, int id) {
        click(root(a), id);
    }

    /**
     * Only the latest toast is read, so a test expecting the same text twice resets ShadowToast in
     * between, as the complaint test does.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Robolectric hands out each started intent once, so two calls in a row see two different
     * starts, and null means nothing was started since the last call.
     */
    private static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * Polls for up to 20000 ms of wall time, calling settle() between checks; if the condition is
     * still false at the deadline the assertion fails, and one more settle() after success lets
     * the rest of that event's work finish.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) settle();
        assertTrue(done.getAsBoolean());
        settle();
    }

    /** Lays out a list as on a phone screen, so that its rows can be read and tapped. */
    private static RecyclerView list(View root, int id) {
        // A RecyclerView binds rows only after it has been measured and laid out; without this,
        // findViewHolderForAdapterPosition in row() returns null.
        RecyclerView rv = root.findViewById(id);
        // Exact 1080 by 4000 px; calling list() again after the data changes binds the new rows,
        // which is why tests call it anew after each change.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private static View row(RecyclerView rv, int position) {
        // The position must already be bound by a list() call, or the holder is null and this line
        // throws.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int count(RecyclerView rv) {
        // Counts the adapter's items, not the bound views, so rows outside the laid-out area still
        // count.
        return rv.getAdapter().getItemCount();
    }

    private static <F extends Fragment> View page(AppCompatActivity a, Class<F> cls) {
        // Returns the view of the first attached fragment of that class, which is how each page of
        // a tabbed screen is reached.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f.getView();
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private double balance(String mobile, String key) {
        // Reads the user's record on the server rather than the screen, so the check shows what a
        // request really changed.
        return serverUser(mobile).get(key).getAsDouble();
    }

    private JsonObject row(String table, String key, Object value) {
        return server.find(table, key, value);
    }

    private String smsCode() {
        // The server keeps the last code per mobile under smsCodes; reading it here plays the part
        // of reading the SMS.
        return server.state.getAsJsonObject("smsCodes").getAsJsonObject(ME).get("code").getAsString();
    }

    /** Asks for an SMS code in the screen's dialog, reads it from the stand-in as from the phone, and confirms. */
    private void confirmWithSms(Dialog dialog) {
        // The dialog has its own window, so the lookup starts from the dialog's content frame
        // rather than the activity's.
        View v = dialog.findViewById(android.R.id.content);
        click(v, R.id.btn_get_code);
        // Checked before the code is read, so a failed send shows up as this assertion and not as
        // a missing code.
        assertEquals("验证码已发送", toast());
        type(v, R.id.et_valid_code, smsCode());
        click(v, R.id.btn_submit);
    }

    @Test
    public void job1_balanceAndMonthlyDetail() {
        loginAs(ME);
        BalanceActivity a = open(BalanceActivity.class);
        assertEquals("500.0", text(a, R.id.tv_balace));
        RecyclerView months = list(root(a), R.id.balace_recyclerview);
        // Two month groups, the first holding one entry and the second two; each row has its own
        // nested list, which list() lays out inside that row.
        assertEquals(2, count(months));
        View december = row(months, 0);
        assertEquals("2026-12", text(december, R.id.tv_times));
        assertEquals("收入 300.0", text(december, R.id.tv_income));
        assertEquals(1, count(list(december, R.id.recyclerview)));
        assertEquals(2, count(list(row(months, 1), R.id.recyclerview)));
        // The withdraw link leads to the SMS check screen first, not straight to the form.
        click(a, R.id.tv_withdrawals);
        assertEquals(VerificationCodeActivity.class.getName(), next(a));
    }

    @Test
    public void job2_withdrawAfterSmsCheck() {
        loginAs(ME);
        // The extra marks this check as the one for a withdrawal; after the code is sent and
        // typed, next starts the form.
        VerificationCodeActivity check = open(VerificationCodeActivity.class, new Intent().putExtra("type", "withdrawals"));
        click(check, R.id.tv_send_code);
        type(root(check), R.id.et_code, smsCode());
        click(check, R.id.tv_next);
        assertEquals(WithdrawalsActivity.class.getName(), next(check));

        WithdrawalsActivity a = open(WithdrawalsActivity.class);
        type(root(a), R.id.et_card_number, "lin@example.com");
        type(root(a), R.id.et_amount, "120");
        // A submit without a name is refused first; once the name is typed the same submit
        // succeeds and the form closes.
        click(a, R.id.tv_confirm);
        assertEquals("请输入真实姓名", toast());
        type(root(a), R.id.et_name, "林小");
        click(a, R.id.tv_confirm);
        assertEquals("申请提现成功，请等待审核", toast());
        assertTrue(a.isFinishing());
        // Worked figures: cash stays at 500 when a withdrawal is refused, as the next test shows,
        // and 500 minus the 120 asked leaves 380.
        assertEquals(380.0, balance(ME, "cash"), 0);
        // The new withdrawal is the server's row with id 2, holding the account that was typed.
        assertEquals("lin@example.com", row("withdrawals", "id", 2).get("userWithdrawalsAccount").getAsString());
    }

    @Test
    public void withdrawalWithoutAFreshSmsCheckOrOverTheBalanceIsRefused() {
        loginAs(ME);
        WithdrawalsActivity a = open(WithdrawalsActivity.class);
        type(root(a), R.id.et_name, "林小");
        type(root(a), R.id.et_card_number, "lin@example.com");
        type(root(a), R.id.et_amount, "100");
        // With no SMS check done, the first submit is refused and the screen stays open.
        click(a, R.id.tv_confirm);
        assertFalse(a.isFinishing());
        // Refused or lost on the way: the user is told.
        assertEquals("请先完成短信验证", toast());
        // One network failure on this route, so the retry shows the network message instead.
        server.down("integral/applyWithdrawals.do", 1);
        click(a, R.id.tv_confirm);
        assertEquals("网络异常，请稍后重试", toast());
        // Marks the user's code as verified directly in server state, so that only the amount can
        // cause the next refusal.
        JsonObject passed = new JsonObject();
        passed.addProperty("code", "1");
        passed.addProperty("verified", true);
        server.state.getAsJsonObject("smsCodes").add(ME, passed);
        // 500.01 is one cent over the 500 balance; the screen stays open and cash is unchanged.
        type(root(a), R.id.et_amount, "500.01");
        click(a, R.id.tv_confirm);
        assertFalse(a.isFinishing());
        assertEquals(500.0, balance(ME, "cash"), 0);
    }

    @Test
    public void job3_shopAndStudyCoinAccountsWithFrozenCoins() {
        loginAs(ME);
        ShopMoneyAccountActivity shop = open(ShopMoneyAccountActivity.class);
        assertEquals("280.0", text(shop, R.id.tv_shop_money));
        // Each account screen shows the spendable figure and, on a separate line, the amount
        // frozen in what the user published.
        assertEquals("您发布的20.0易购币当前为冻结状态", text(shop, R.id.tv_balance_content));
        assertEquals(3, count(list(root(shop), R.id.shop_account_recyclerview)));
        StudyMoneyAccountActivity study = open(StudyMoneyAccountActivity.class);
        assertEquals("170.0", text(study, R.id.tv_study_money));
        assertEquals("您发布的30.0易学币当前为冻结状态", text(study, R.id.tv_balance_content));
    }

    @Test
    public void job4_virtualBankRecordsFilterAndRules() {
        loginAs(ME);
        VirtualBankActivity a = open(VirtualBankActivity.class);
        // Opening the bank shows the rules dialog without any tap.
        assertEquals("虚拟银行规则", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("100.0", text(a, R.id.tv_shop));
        assertEquals("50.0", text(a, R.id.tv_study));
        RecyclerView records = list(root(a), R.id.mRecyclerView);
        assertEquals(4, count(records));
        assertEquals("-40.0", text(row(records, 0), R.id.tv_money));

        // The filter is found as the application's latest popup window; choosing moves-in of shop
        // coins narrows four records to two, the first now +40.
        click(a, R.id.tv_right_button2);
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(filter, R.id.tv_bank_enter);
        click(filter, R.id.tv_money_shop);
        click(filter, R.id.btn_submit);
        records = list(root(a), R.id.mRecyclerView);
        assertEquals(2, count(records));
        assertEquals("+40.0", text(row(records, 0), R.id.tv_money));

        click(a, R.id.tv_gz);
        assertEquals(VirtualBankRoleActivity.class.getName(), next(a));
        VirtualBankRoleActivity role = open(VirtualBankRoleActivity.class);
        assertTrue(text(role, R.id.tv_role).contains("每次转入须大于30个"));

        // the rules show by themselves on the first visit only
        ShadowAlertDialog.reset();
        // The reset cleared the earlier dialog, so a null result proves this second visit opened
        // none.
        open(VirtualBankActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void job5_moveCoinsIntoTheBank() {
        loginAs(ME);
        VirtualBankEnterActivity a = open(VirtualBankEnterActivity.class);
        // A user who passed the real-name check gets no dialog on arrival.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("280.0", text(a, R.id.tv_money));
        // Switching to study shows 170 and back to shop shows 280, so the shown figure follows the
        // chosen account.
        click(a, R.id.llt_study);
        assertEquals("170.0", text(a, R.id.tv_money));
        click(a, R.id.llt_shop);
        type(root(a), R.id.et_money, "30");
        click(a, R.id.btn_submit);
        // 30 is refused because a move must be more than 30, the same rule the rules screen states
        // in job4; 50 is then accepted.
        assertEquals("转入金额必须大于30", toast());
        type(root(a), R.id.et_money, "50");
        click(a, R.id.btn_submit);
        confirmWithSms(ShadowDialog.getLatestDialog());
        assertEquals("转入成功", toast());
        assertEquals(VirtualBankActivity.class.getName(), next(a));
        // The shop sum is 300 before any move, as the next test's unchanged balance shows, so
        // moving 50 leaves 250.
        assertEquals(250.0, balance(ME, "sumShop"), 0);
        // The deposit is stored as row 5, with currenayType equal to 1 after the shop account was
        // chosen.
        JsonObject deposit = row("virtualBank", "id", 5);
        assertEquals(50.0, deposit.get("money").getAsDouble(), 0);
        assertEquals(1, deposit.get("currenayType").getAsInt());
    }

    @Test
    public void movingInNeedsTheRealNameCheckAndTheRightCode() {
        loginAs("13800000002");
        // A user without the real-name check gets a dialog whose button starts verification with
        // type authentication.
        VirtualBankEnterActivity unchecked = open(VirtualBankEnterActivity.class);
        View dialog = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertEquals("您未进行实名认证，请前往认证", text(dialog, R.id.tv_message));
        click(dialog, R.id.btn_submit);
        Intent verify = shadowOf(unchecked).getNextStartedActivity();
        assertEquals("authentication", verify.getStringExtra("type"));

        loginAs(ME);
        VirtualBankEnterActivity a = open(VirtualBankEnterActivity.class);
        // Move-all fills the amount with the whole 280 shop figure.
        click(a, R.id.btn_submit_all);
        assertEquals("280.0", text(a, R.id.et_money));
        click(a, R.id.btn_submit);
        View codes = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        click(codes, R.id.btn_get_code);
        // Picks a code certain to differ from the real one: if the real code is 000000 it types
        // 111111, otherwise 000000.
        type(codes, R.id.et_valid_code, "000000".equals(smsCode()) ? "111111" : "000000");
        click(codes, R.id.btn_submit);
        assertEquals("验证码错误", toast());
        // A wrong code moves nothing, so the server sum stays 300.
        assertEquals(300.0, balance(ME, "sumShop"), 0);
    }

    @Test
    public void job6_moveDepositsOutOfTheBank() {
        loginAs(ME);
        VirtualBankOutActivity a = open(VirtualBankOutActivity.class);
        GridView deposits = a.findViewById(R.id.mGridView);
        // The shop account lists one deposit, and its 100 is shown as the bank figure.
        assertEquals(1, deposits.getAdapter().getCount());
        assertEquals("100.0", text(a, R.id.tv_money));
        click(a, R.id.btn_submit);
        assertEquals("请选择转出金额", toast());
        // getView builds an item view from the adapter, and clicking its item selects deposit 0,
        // after which the total reads 100.
        deposits.getAdapter().getView(0, null, deposits).findViewById(R.id.llt_item).performClick();
        assertEquals("100.0", text(a, R.id.tv_total_money));
        click(a, R.id.btn_submit);
        confirmWithSms(ShadowDialog.getLatestDialog());
        assertEquals("转出成功", toast());
        assertEquals(VirtualBankActivity.class.getName(), next(a));
        // Moving the 100 deposit out raises the shop sum to 400 and marks deposit 1 as rolled out.
        assertEquals(400.0, balance(ME, "sumShop"), 0);
        assertTrue(row("virtualBank", "id", 1).get("rolledOut").getAsBoolean());

        // The study account also has one deposit; move-all selects it and the total reads 50.
        click(a, R.id.llt_study);
        assertEquals(1, deposits.getAdapter().getCount());
        click(a, R.id.btn_bank_all);
        assertEquals("50.0", text(a, R.id.tv_total_money));
    }

    @Test
    public void job7_inviteCodeQrCodeAndShare() throws Exception {
        loginAs(ME);
        InviteFriendsActivity a = open(InviteFriendsActivity.class);
        assertEquals("邀请码：LRK8A1", text(a, R.id.tv_code));
        // The shown QR bitmap's pixels are decoded with ZXing, so the check is on the link it
        // encodes and not on how the image was drawn.
        Bitmap qr = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String encoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals("http://server.example/h5/invite/LRK8A1.do", encoded);

        // The share count is taken first, so the entry at that index is the one this click made,
        // whatever earlier tests shared.
        int shared = ShareAction.getShared().size();
        click(a, R.id.tv_invite_friend);
        assertTrue(ShareAction.getShared().get(shared).getMedia().toUrl().contains("LRK8A1"));
        click(a, R.id.tv_right);
        assertEquals(MyInviteActivity.class.getName(), next(a));
    }

    @Test
    public void job8_invitationFiguresInvitedUsersAndRebates() {
        loginAs(ME);
        MyInviteActivity a = open(MyInviteActivity.class);
        // The figures agree: 130 returned plus 190 still to return make the 320 total.
        assertEquals("320.0", text(a, R.id.all_conut));
        assertEquals("3", text(a, R.id.tv_already_invited));
        assertEquals("1", text(a, R.id.tv_already_org));
        assertEquals("130.0", text(a, R.id.tv_already_reappearing));
        assertEquals("190.0", text(a, R.id.tv_to_be_returned));
        // Each tab is a fragment; page() finds its view so that its list can be laid out and read.
        RecyclerView invited = list(page(a, InvitationRecordFragment.class), R.id.invitation_record_recyclerView);
        assertEquals(3, count(invited));
        assertEquals("13900000013", text(row(invited, 0), R.id.tv_phone));
        RecyclerView rebates = list(page(a, FineDetailFragment.class), R.id.fine_detail_recyclerView);
        assertEquals(2, count(rebates));
        assertEquals("已返：1次共50.0元", text(row(rebates, 0), R.id.has_return));
    }

    @Test
    public void job9_tradeRecordsUnlinkConfirmAndClose() {
        loginAs(ME);
        // as the market opens it after a trade was linked there: the trades I joined, that one marked
        ShareMoneyRecordActivity a = open(ShareMoneyRecordActivity.class, new Intent().putExtra("currencyTradingId", 3));
        RecyclerView pending = list(page(a, ShareMoneyRecordToTeatedFragment.class), R.id.recyclerview);
        assertEquals(1, count(pending));
        View joined = row(pending, 0);
        assertEquals("转出购物币", text(joined, R.id.tv_type));
        // The linked trade is told apart by its solid background color.
        assertEquals(0xFFFFF4E0, ((ColorDrawable) joined.getBackground()).getColor());
        assertEquals(1, count(list(page(a, ShareMoneyRecordCompletedFragment.class), R.id.recyclerview)));
        // Unlinking sets the trade's status to 0 on the server and takes it off the pending list.
        click(joined, R.id.tv_cancel);
        assertEquals("已取消关联", toast());
        assertEquals(0, row("currencyTradings", "currencyTradingId", 3).get("status").getAsInt());
        assertEquals(0, count(list(page(a, ShareMoneyRecordToTeatedFragment.class), R.id.recyclerview)));

        // The launched-trades tab lists two pending trades; confirming the first sets status 2,
        // and closing the other sets status 3, leaving the list empty.
        click(a, R.id.tv_launch);
        pending = list(page(a, ShareMoneyRecordToTeatedFragment.class), R.id.recyclerview);
        assertEquals(2, count(pending));
        View linked = row(pending, 0);
        assertEquals("对方：阿强", text(linked, R.id.tv_name));
        click(linked, R.id.tv_confirm);
        assertEquals(2, row("currencyTradings", "currencyTradingId", 2).get("status").getAsInt());
        // After the confirm the study sums read 170 for this user and 30 for the other side.
        assertEquals(170.0, balance(ME, "sumStudy"), 0);
        assertEquals(30.0, balance("13800000002", "sumStudy"), 0);
        pending = list(page(a, ShareMoneyRecordToTeatedFragment.class), R.id.recyclerview);
        assertEquals(1, count(pending));
        click(row(pending, 0), R.id.tv_close);
        assertEquals(3, row("currencyTradings", "currencyTradingId", 1).get("status").getAsInt());
        assertEquals(0, count(list(page(a, ShareMoneyRecordToTeatedFragment.class), R.id.recyclerview)));
    }

    @Test
    public void job10_complainAboutATradeWithPhotos() throws Exception {
        loginAs(ME);
        ShareMoneyRecordActivity records = open(ShareMoneyRecordActivity.class);
        // Switches to trades taken part in; the one completed trade's complaint button starts the
        // complaint screen with the intent reused below.
        click(records, R.id.tv_partake);
        RecyclerView done = list(page(records, ShareMoneyRecordCompletedFragment.class), R.id.recyclerview);
        assertEquals(1, count(done));
        click(row(done, 0), R.id.tv_complaint);
        Intent intent = shadowOf(records).getNextStartedActivity();
        assertEquals(ShareMoneyComplaintActivity.class.getName(), intent.getComponent().getClassName());

        // The intent from the record screen is passed on, and the screen shows the other party
        // taken from it.
        ShareMoneyComplaintActivity a = open(ShareMoneyComplaintActivity.class, intent);
        assertEquals("用户名：阿强", text(a, R.id.tv_username));
        assertEquals("账号：13800000002", text(a, R.id.tv_zh));
        click(a, R.id.tv_commit);
        assertEquals("请输入投诉内容", toast());
        type(root(a), R.id.edit_feedback, "对方收币后不认账");
        click(a, R.id.tv_commit);
        // The missing-photo check answers later than the click, so the test polls for its toast.
        waitFor(() -> "请上传图片后进行投诉".equals(toast()));

        // Tapping the first photo slot starts the album picker, which pick() then answers.
        row(list(root(a), R.id.phone_recyclerview), 0).findViewById(R.id.iv_phone).performClick();
        assertEquals(AlbumActivity.class.getName(), next(a));
        pick(photo("proof1"), photo("proof2"));
        // After two picks the photo list shows three rows.
        assertEquals(3, count(list(root(a), R.id.phone_recyclerview)));
        File compressed = new File(a.getCacheDir(), "compress");
        // Compression writes into the cache's compress folder in the background; the submit waits
        // until both files exist.
        waitFor(() -> compressed.list() != null && compressed.list().length == 2);
        click(a, R.id.tv_commit);
        waitFor(() -> "投诉成功".equals(toast()));
        assertTrue(a.isFinishing());
        // The stored complaint carries the order number and other party from the intent and two
        // uploaded image links.
        JsonObject complaint = row("currencyComplaints", "id", 1);
        assertEquals("CT20261105001", complaint.get("orderNo").getAsString());
        assertEquals("2", complaint.get("complaintsPartyUserId").getAsString());
        assertEquals(2, complaint.getAsJsonArray("imgList").size());
        for (JsonElement img : complaint.getAsJsonArray("imgList")) assertTrue(img.getAsString().startsWith("http://server.example/img/upload/"));
    }

    @Test
    public void complaintWaitsForEveryPhotoAndSendsEachNameOnce() throws Exception {
        loginAs(ME);
        // Opened directly with the extras the record screen would pass.
        ShareMoneyComplaintActivity a = open(ShareMoneyComplaintActivity.class,
                new Intent().putExtra("orderNo", "CT20261105001").putExtra("complaintsPartyUserId", "2"));
        type(root(a), R.id.edit_feedback, "对方收币后不认账");
        row(list(root(a), R.id.phone_recyclerview), 0).findViewById(R.id.iv_phone).performClick();
        pick(photo("proof1"), photo("proof2"));
        File compressed = new File(a.getCacheDir(), "compress");
        waitFor(() -> compressed.list() != null && compressed.list().length == 2);

        // the first photo meets the network down: the user is told, and the second photo alone is not sent
        server.down("upload/uploadImage.do", 1);
        click(a, R.id.tv_commit);
        // The wait ends when the screen's private mPicList, read by reflection, holds one entry.
        waitFor(() -> ((List<?>) ReflectionHelpers.getField(a, "mPicList")).size() == 1);
        assertEquals("网络异常，请稍后重试", toast());
        // No complaint is stored when an upload fails.
        assertNull(row("currencyComplaints", "id", 1));

        // then the complaint itself meets it; each new try sends the two photos of its own round once
        ShadowToast.reset();
        server.down("CurrencyTrading/addComplaints.do", 1);
        click(a, R.id.tv_commit);
        waitFor(() -> "网络异常，请稍后重试".equals(toast()));
        click(a, R.id.tv_commit);
        waitFor(() -> "投诉成功".equals(toast()));
        JsonArray imgs = row("currencyComplaints", "id", 1).getAsJsonArray("imgList");
        // Exactly two numbered jpg links across the three tries show no photo was sent twice.
        assertEquals(2, imgs.size());
        for (JsonElement img : imgs) assertTrue(img.getAsString().matches("http://server\\.example/img/upload/\\d+\\.jpg"));
    }

    @Test
    public void tradeRecordsKeepTheirPagesAfterAFailedPullUpAndAClose() {
        loginAs(ME);
        JsonObject mine = row("currencyTradings", "currencyTradingId", 1);
        // Ten copies of trade 1, ids 101 to 110 with distinct numbers and update times, fill a
        // first page of ten.
        for (int i = 101; i <= 110; i++) {
            JsonObject t = mine.deepCopy();
            t.addProperty("currencyTradingId", i);
            t.addProperty("currencyTradingNo", "CT20261220" + i);
            t.addProperty("updateTime", 1797000000000L + i);
            server.table("currencyTradings").add(t);
        }
        View pending = page(open(ShareMoneyRecordActivity.class), ShareMoneyRecordToTeatedFragment.class);
        assertEquals(10, count(list(pending, R.id.recyclerview)));
        // The failed pull-up shows the network message, and the next pull-up still brings the next
        // page: the list grows from 10 to 12.
        server.down("CurrencyTrading/selectCurrencyHistory.do", 1);
        pullUp(pending, R.id.refresh, R.id.recyclerview);
        assertEquals("网络异常，请稍后重试", toast());
        pullUp(pending, R.id.refresh, R.id.recyclerview);
        assertEquals(12, count(list(pending, R.id.recyclerview)));
        // closing one reloads the first page, not the page the pull-up reached
        click(row(list(pending, R.id.recyclerview), 0), R.id.tv_close);
        // After the close the list is back to ten rows, the first page.
        assertEquals(10, count(list(pending, R.id.recyclerview)));
    }

    @Test
    public void walletListsTellAFailedPullUpAndLetTheNextOneAsk() {
        loginAs(ME);
        // The same failure sequence runs on each wallet list, each with its own refresh layout,
        // list and route.
        pullUpThroughFailures(root(open(BalanceActivity.class)), R.id.balace_refresh, R.id.balace_recyclerview, "integral/fineBalance.do");
        pullUpThroughFailures(root(open(ShopMoneyAccountActivity.class)), R.id.shop_account_refresh, R.id.shop_account_recyclerview, "integral/fineBalance.do");
        pullUpThroughFailures(root(open(StudyMoneyAccountActivity.class)), R.id.study_account_refresh, R.id.study_account_recyclerview, "integral/fineBalance.do");
        pullUpThroughFailures(root(open(VirtualBankActivity.class)), R.id.balace_refresh, R.id.mRecyclerView, "VirtualBank/virtualBankList.do");
        MyInviteActivity invite = open(MyInviteActivity.class);
        pullUpThroughFailures(page(invite, InvitationRecordFragment.class), R.id.invitation_record_refresh, R.id.invitation_record_recyclerView, "/classOrder/invitingUsersList.do");
        pullUpThroughFailures(page(invite, FineDetailFragment.class), R.id.fine_detail_refresh, R.id.fine_detail_recyclerView, "/classOrder/getFineDetail.do");
        pullUpThroughFailures(page(open(ShareMoneyRecordActivity.class), ShareMoneyRecordCompletedFragment.class), R.id.refresh, R.id.recyclerview, "CurrencyTrading/selectCurrencyHistory.do");
    }

    @Test
    public void leavingWalletListsBeforeTheyAnswerIsNoCrash() {
        loginAs(ME);
        // The controller is kept so the screen can be paused, stopped and destroyed by hand.
        ActivityController<ShareMoneyRecordActivity> records = Robolectric.buildActivity(ShareMoneyRecordActivity.class).setup();
        settle();
        View pending = page(records.get(), ShareMoneyRecordToTeatedFragment.class);
        // Empty answers shaped like each route's data: trades nest their list under plist, and
        // rebates use rebirthList.
        JsonObject none = new JsonObject();
        none.add("list", new JsonArray());
        JsonObject trades = new JsonObject();
        trades.add("plist", none);
        JsonObject rebates = new JsonObject();
        rebates.add("rebirthList", new JsonArray());
        slow("CurrencyTrading/selectCurrencyHistory.do", trades);
        slow("/classOrder/invitingUsersList.do", none);
        slow("/classOrder/getFineDetail.do", rebates);
        // Laid out first so the drag reaches the end of the list and asks for a page.
        list(pending, R.id.recyclerview);
        drag(pending.findViewById(R.id.refresh));
        // Both screens are torn down while the slow answers are still on the way; the last settle
        // lets them arrive after destroy, and the test passes if nothing throws.
        records.pause().stop().destroy();
        Robolectric.buildActivity(MyInviteActivity.class).setup().pause().stop().destroy();
        settle();
    }

    /** This route answers with this data a second late, as over a slow network. */
    private void slow(String route, JsonObject data) {
        // The handler sleeps a second before answering; an interrupt ends the sleep early and is
        // kept flagged on the thread.
        server.route(route, (srv, req) -> {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return StubServer.ok(data);
        });
    }

    @Test
    public void aLonePointIsNoAmountToMoveIn() {
        loginAs(ME);
        VirtualBankEnterActivity a = open(VirtualBankEnterActivity.class);
        // A lone point is treated as no amount and prompts for one.
        type(root(a), R.id.et_money, ".");
        click(a, R.id.btn_submit);
        assertEquals("请输入转入金额", toast());
    }

    @Test
    public void aRefusedInviteLinkIsToldNotACrash() {
        loginAs(ME);
        // The invite link route answers with a server failure message; the screen shows that
        // message and still shows the code.
        server.route("userInfo/getMallIndexList.do", (srv, req) -> StubServer.fail("链接暂不可用"));
        InviteFriendsActivity a = open(InviteFriendsActivity.class);
        assertEquals("链接暂不可用", toast());
        assertEquals("邀请码：LRK8A1", text(a, R.id.tv_code));
    }

    /** A finger pulling up on this view, held so that nothing flings. */
    private static void drag(View v) {
        // All three events share the down time t; the move goes 300 px up, from y 500 to y 200,
        // within 50 ms.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 200, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_CANCEL, 10, 200, 0));
    }

    /** Pulls up at the end of the list (laid out whole) and settles. */
    private static void pullUp(View root, int refreshId, int listId) {
        // Laying the list out first binds its rows before the drag.
        list(root, listId);
        drag(root.findViewById(refreshId));
        settle();
    }

    /** A pull-up while the network is down, then one the server refuses (the login expired): each is told, and the next pull-up still asks. */
    private void pullUpThroughFailures(View root, int refreshId, int listId, String route) {
        server.down(route, 1);
        pullUp(root, refreshId, listId);
        // The route is the assertion message, so a failure names which list broke.
        assertEquals(route, "网络异常，请稍后重试", toast());
        // The token is saved and put back after the expired-login round, so the later lists still
        // work.
        String token = serverUser(ME).get("token").getAsString();
        serverUser(ME).addProperty("token", "expired");
        pullUp(root, refreshId, listId);
        assertEquals(route, "请先登录", toast());
        serverUser(ME).addProperty("token", token);
        pullUp(root, refreshId, listId);
        // With the network and the login back, the third pull-up reaches the end of the data.
        assertEquals(route, "没有更多数据了", toast());
    }

    private static File photo(String name) throws Exception {
        File f = File.createTempFile(name, ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // An 8 by 8 ARGB bitmap is written as PNG into a temporary file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Answers the album picker that the screen started, as a person picking these files. */
    private static void pick(File... files) {
        // Each file becomes an AlbumFile with only its path set.
        ArrayList<AlbumFile> picked = new ArrayList<>();
        for (File f : files) {
            AlbumFile af = new AlbumFile();
            af.setPath(f.getPath());
            picked.add(af);
        }
        // Calls the picker's static result callback directly, as if the picker had returned;
        // settle then lets the screen add the photos.
        AlbumActivity.sResult.onAction(100, picked);
        settle();
    }
}
