/*
 * Drives the account screens end to end under Robolectric: each test builds a real activity, types
 * into its views, clicks, and then checks toasts, the next started intent, whether the screen is
 * finishing, and the user records the stub server keeps in its JSON state. Every helper here that
 * opens a screen or clicks calls settle() before returning, so assertions never run between an
 * action and the work it queued. Screens reached by navigation are opened from the intent the
 * previous screen started, so the next screen sees the extras the app actually passed. SMS codes
 * are read back from the server state rather than hard-coded.
 */
package com.lanrivik.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanrivik.AppTest;
import com.lanrivik.R;
import com.lanrivik.engine.UserController;
import com.lanrivik.ui.activity.ForgetPassWordActivity;
import com.lanrivik.ui.activity.InterestLabelActivity;
import com.lanrivik.ui.activity.LoginOrRegisterActivity;
import com.lanrivik.ui.activity.MainActivity;
import com.lanrivik.ui.activity.RegisterActivity;
import com.lanrivik.ui.activity.SendCodeActivity;
import com.lanrivik.ui.activity.mine.AboutActivity;
import com.lanrivik.ui.activity.mine.AuthenticationInfoActivity;
import com.lanrivik.ui.activity.mine.EditorUserInfoActivity;
import com.lanrivik.ui.activity.mine.FeedbackActivity;
import com.lanrivik.ui.activity.mine.SettingActivity;
import com.lanrivik.ui.activity.mine.UpdatePassWordActivity;
import com.lanrivik.ui.activity.mine.UpdatePhoneNumberActivity;
import com.lanrivik.ui.activity.mine.VerificationCodeActivity;
import com.lanrivik.ui.activity.mine.WithdrawalsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The account jobs of issue 4, each run from its first screen against the stand-in server. */
public class AccountTest extends AppTest {

    /**
     * setup() takes the activity through create, start, resume and visible, and settle() follows
     * so that work queued during start-up, such as a first load and its toast, is finished before
     * the caller asserts.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** Opens the activity that a screen started, checking that it is the expected one. */
    private static <T extends Activity> T open(Intent started, Class<T> cls) {
        // If the screen started nothing, started is null and this line throws a
        // NullPointerException rather than failing the assertion.
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return open(cls, started);
    }

    /**
     * Sets the text directly, which still fires any TextWatcher on the view; the cast fails unless
     * the id is a TextView or a subclass such as EditText.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * performClick runs the listener synchronously; settle() is called before returning so callers
     * never assert between the click and what it queued.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    /**
     * Each call pops the oldest started intent from the shadow's queue and returns null once none
     * is left; job1 relies on that null to show a repeat login starts nothing.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Gives the text of the most recent toast in the test, whichever screen showed it.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Asks for a code on the screen and reads it from the stand-in, as a person reads the SMS. */
    private String sendCode(Activity a, String mobile) {
        // The confirmation toast is checked first so a failed send stops the test here rather than
        // at the JSON lookup below.
        click(a, R.id.tv_send_code);
        assertEquals("验证码已发送", toast());
        // The code sits at smsCodes.<mobile>.code; the number passed must be the one typed on the
        // screen, or this reads another number's entry or throws on a missing one.
        return server.state.getAsJsonObject("smsCodes").getAsJsonObject(mobile).get("code").getAsString();
    }

    private static void clickInPopup(int id) {
        // Acts on the application's most recently shown PopupWindow, so it must follow the click
        // that opened the pop-up; an id absent from its content view makes findViewById return
        // null and the click throw.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        settle();
    }

    /** Chooses "album" in the picture pop-up and answers the picker with a picture file. */
    private static void pickFromAlbum(Activity a) throws Exception {
        // The permission is granted before the album entry is clicked so it is already in place
        // when the screen handles the choice.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        clickInPopup(R.id.tv_select_for_album);
        // A new temp file per call keeps repeated picks in one test from sharing a path.
        File picture = File.createTempFile("album", ".png");
        writePng(picture);
        // Answers whatever intent the album click started with RESULT_OK and the picture's file
        // Uri as data, the way a picker returns a chosen image.
        shadowOf(a).receiveResult(next(a), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        settle();
    }

    private static void writePng(File file) throws Exception {
        // Parent folders are created first because callers pass paths under the cache dir or a
        // crop output Uri whose folders may not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8×8 ARGB bitmap at quality 100 makes a small but valid PNG, enough to be decoded
            // and uploaded as an image.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void job1_passwordLogin_wrongPasswordShowsServerMessage() {
        LoginOrRegisterActivity a = open(LoginOrRegisterActivity.class, new Intent());
        type(a, R.id.et_phonenum, "13800000001");
        type(a, R.id.et_password, "wrong1");
        // A wrong password must leave the screen open, so the same activity is reused for the
        // correct attempt below.
        click(a, R.id.tv_login);
        assertEquals("密码错误", toast());
        assertFalse(a.isFinishing());

        type(a, R.id.et_password, "123456");
        click(a, R.id.tv_login);
        assertTrue(a.isFinishing());
        // A successful login stores the user the server returned in the UserController singleton,
        // which the test reads back.
        assertEquals("token-user-1", UserController.getInstance().getAppUser().getToken());
        assertEquals("小林", UserController.getInstance().getAppUser().getName());
        // the first login on the device goes on to the interest labels
        Intent labels = next(a);
        assertEquals(InterestLabelActivity.class.getName(), labels.getComponent().getClassName());
        // Type 0 is also what job5 uses to reach the save-and-finish behaviour; type 1 there hands
        // the labels back as a result instead.
        assertEquals(0, labels.getIntExtra("type", -1));

        // later logins only close the screen
        LoginOrRegisterActivity again = open(LoginOrRegisterActivity.class, new Intent());
        type(again, R.id.et_phonenum, "13800000001");
        type(again, R.id.et_password, "123456");
        click(again, R.id.tv_login);
        assertTrue(again.isFinishing());
        assertNull(next(again));
    }

    @Test
    public void job2_smsCodeLogin_wrongCodeRefused() {
        LoginOrRegisterActivity a = open(LoginOrRegisterActivity.class, new Intent());
        click(a, R.id.tv_code_login);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_code).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_password).getVisibility());
        type(a, R.id.et_phonenum, "13800000002");
        String code = sendCode(a, "13800000002");
        assertFalse(a.findViewById(R.id.tv_send_code).isEnabled());

        // Picks a code sure to differ from the real one: if the real code happens to be 000000 the
        // test types 111111, otherwise 000000.
        type(a, R.id.ed_register_code, code.equals("000000") ? "111111" : "000000");
        click(a, R.id.tv_login);
        assertEquals("验证码错误", toast());
        assertFalse(a.isFinishing());

        type(a, R.id.ed_register_code, code);
        click(a, R.id.tv_login);
        assertTrue(a.isFinishing());
        assertEquals("token-user-2", UserController.getInstance().getAppUser().getToken());
    }

    @Test
    public void job3_register_thenLoggedIn() {
        LoginOrRegisterActivity login = open(LoginOrRegisterActivity.class, new Intent());
        click(login, R.id.tv_register);
        SendCodeActivity send = open(next(login), SendCodeActivity.class);

        type(send, R.id.ed_phone_num, "13800000001");
        type(send, R.id.ed_register_code, sendCode(send, "13800000001"));
        click(send, R.id.tv_next);
        // 13800000001 is a seeded user, so the flow must stop at the code step with the server's
        // already-registered message before a fresh number is tried.
        assertEquals("该手机号已注册", toast());

        type(send, R.id.ed_phone_num, "13912345678");
        type(send, R.id.ed_register_code, sendCode(send, "13912345678"));
        click(send, R.id.tv_next);
        // Only a fresh number lets the code screen start RegisterActivity; opening that intent
        // carries whatever the code screen put in it to the password step.
        RegisterActivity register = open(next(send), RegisterActivity.class);

        type(register, R.id.enter_password, "abc123");
        type(register, R.id.enter_password_again, "abc124");
        click(register, R.id.tv_register);
        assertEquals("两次输入的密码不一致", toast());
        // A mismatch must not create a user record for the new number.
        assertNull(serverUser("13912345678"));

        type(register, R.id.enter_password_again, "abc123");
        click(register, R.id.tv_register);
        JsonObject user = serverUser("13912345678");
        assertEquals("abc123", user.get("password").getAsString());
        assertTrue(register.isFinishing());
        // A non-empty token equal to the one UserController holds shows that registering also logs
        // the user in.
        assertFalse(user.get("token").getAsString().isEmpty());
        assertEquals(user.get("token").getAsString(), UserController.getInstance().getAppUser().getToken());
        assertEquals(InterestLabelActivity.class.getName(), next(register).getComponent().getClassName());
    }

    @Test
    public void job4_forgottenPassword_thenLoginWithNewOne() {
        LoginOrRegisterActivity login = open(LoginOrRegisterActivity.class, new Intent());
        click(login, R.id.forget_password);
        assertEquals("请输入手机号", toast());
        type(login, R.id.et_phonenum, "13800000001");
        // With an empty phone field the forgotten-password link only toasts; after the number is
        // typed it opens the code check.
        click(login, R.id.forget_password);
        VerificationCodeActivity check = open(next(login), VerificationCodeActivity.class);
        // The same VerificationCodeActivity serves several flows and its title shows which one the
        // intent chose: here forgotten password, in job8 the phone change, in job9 real-name
        // verification.
        assertEquals("忘记密码", text(check, R.id.tv_titlebar_title));
        String code = sendCode(check, "13800000001");

        // Appending a digit always gives a wrong code of a different length, e.g. 123456 becomes
        // 1234569.
        type(check, R.id.et_code, code + "9");
        click(check, R.id.tv_next);
        assertEquals("请输入正确的验证码", toast());

        type(check, R.id.et_code, code);
        click(check, R.id.tv_next);
        // The code screen closes itself when it hands over, so the new-password screen is reached
        // only through the started intent.
        assertTrue(check.isFinishing());
        ForgetPassWordActivity forget = open(next(check), ForgetPassWordActivity.class);
        type(forget, R.id.ed_new_password, "newpass");
        type(forget, R.id.et_password_again, "newpass");
        click(forget, R.id.tv_update_password);
        assertEquals("密码修改成功", toast());
        assertTrue(forget.isFinishing());

        // The first login screen is still alive; logging in there with the new password shows the
        // server stored it.
        type(login, R.id.et_password, "newpass");
        click(login, R.id.tv_login);
        assertTrue(login.isFinishing());
    }

    @Test
    public void job5_interestLabels_savedOrSkipped() {
        loginAs("13800000002");
        // The same intent is reused for the skip case below, so both screens take the type 0 path.
        Intent intent = new Intent().putExtra("type", 0);
        InterestLabelActivity a = open(InterestLabelActivity.class, intent);
        RecyclerView rows = a.findViewById(R.id.interest_interest_recyclerView);
        assertEquals(3, rows.getAdapter().getItemCount());
        // 艺术 > 音乐 > 钢琴 (id 11) and 艺术 > 美术 > 书法 (id 16)
        RecyclerView art = rows.getChildAt(0).findViewById(R.id.course_type_recyclerView);
        ((ViewGroup) art.getChildAt(0).findViewById(R.id.id_flowlayout)).getChildAt(0).performClick();
        ((ViewGroup) art.getChildAt(1).findViewById(R.id.id_flowlayout)).getChildAt(1).performClick();
        // The two clicks pick the first tag of the first sub-row and the second tag of the second
        // sub-row of the first top-level row, so exactly two ids should be saved.
        click(a, R.id.tv_next);
        String saved = serverUser("13800000002").get("interest").getAsString();
        // The ids are saved as one comma-joined string whose order follows how the screen gathers
        // its selection, so both orders pass; the message shows the actual value on failure.
        assertTrue(saved, saved.equals("11,16") || saved.equals("16,11"));
        assertTrue(a.isFinishing());

        // A second screen with the same intent checks skip, which starts MainActivity and closes
        // without saving.
        InterestLabelActivity skip = open(InterestLabelActivity.class, intent);
        click(skip, R.id.tv_skip);
        assertEquals(MainActivity.class.getName(), next(skip).getComponent().getClassName());
        assertTrue(skip.isFinishing());
    }

    @Test
    public void job6_settings_cacheFeedbackAboutLogout() throws Exception {
        loginAs("13800000001");
        // A file under cacheDir/img gives the cache a non-zero size before the screen reads it.
        writePng(new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/a.png"));
        SettingActivity a = open(SettingActivity.class, new Intent());
        // An 8×8 PNG is well under a kilobyte, so the size is expected in the Byte unit; after
        // cleaning it is shown as 0KB.
        assertTrue(text(a, R.id.tv_cache), text(a, R.id.tv_cache).endsWith("Byte"));
        click(a, R.id.rl_clean_cache);
        assertEquals("0KB", text(a, R.id.tv_cache));
        click(a, R.id.rl_feedback);
        assertEquals(FeedbackActivity.class.getName(), next(a).getComponent().getClassName());
        click(a, R.id.rl_about);
        // The feedback intent above is only popped by next(), never opened; AboutActivity is
        // opened to read its version line.
        AboutActivity about = open(next(a), AboutActivity.class);
        assertEquals("版本号：1.0", text(about, R.id.tv_version));

        click(a, R.id.tv_exit_logon);
        assertTrue(a.isFinishing());
        // Logging out leaves an AppUser in UserController but with an empty token, after which the
        // mine tab shows its login-or-register entry.
        assertEquals("", UserController.getInstance().getAppUser().getToken());
        MainActivity main = open(MainActivity.class, new Intent());
        click(main, R.id.rb_mine);
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_login_or_register).getVisibility());
    }

    @Test
    public void job7_changePassword_oldOneChecked() {
        loginAs("13800000001");
        UpdatePassWordActivity a = open(UpdatePassWordActivity.class, new Intent());
        type(a, R.id.et_password, "654321");
        type(a, R.id.ed_new_password, "abcdef");
        type(a, R.id.et_password_again, "abcdef");
        click(a, R.id.tv_update_password);
        assertEquals("原密码错误", toast());
        // The refused change is checked in the server's user record: the password is still the
        // seeded 123456.
        assertEquals("123456", serverUser("13800000001").get("password").getAsString());

        // Only the old password is retyped; the new-password fields still hold abcdef from the
        // first attempt.
        type(a, R.id.et_password, "123456");
        click(a, R.id.tv_update_password);
        assertEquals("密码修改成功", toast());
        assertEquals("abcdef", serverUser("13800000001").get("password").getAsString());
        assertTrue(a.isFinishing());
    }

    @Test
    public void job8_changePhoneNumber() {
        loginAs("13800000001");
        UpdatePhoneNumberActivity a = open(UpdatePhoneNumberActivity.class, new Intent());
        type(a, R.id.et_phonenum, "1380000");
        // A seven-digit number fails the screen's format check and starts no code screen; the
        // eleven-digit one below is accepted.
        click(a, R.id.tv_next);
        assertEquals("请输入正确的手机号", toast());
        type(a, R.id.et_phonenum, "13700000077");
        click(a, R.id.tv_next);
        VerificationCodeActivity check = open(next(a), VerificationCodeActivity.class);
        assertEquals("修改手机号", text(check, R.id.tv_titlebar_title));
        // The code goes to the new number, not the logged-in one, so sendCode reads it under
        // 13700000077.
        type(check, R.id.et_code, sendCode(check, "13700000077"));
        click(check, R.id.tv_next);
        assertEquals("手机号修改成功", toast());
        assertTrue(check.isFinishing());
        // Looked up by userId because the mobile number is the value that changed.
        assertEquals("13700000077", server.find("users", "userId", 1).get("mobile").getAsString());
    }

    @Test
    public void job9_smsCheck_authenticationAndWithdrawalTypes() {
        loginAs("13800000002");
        // For the real-name type the code screen starts AuthenticationInfoActivity and stays open,
        // while for withdrawals it starts WithdrawalsActivity and finishes; job11 shows the
        // real-name screen being finished after submission.
        VerificationCodeActivity auth = open(VerificationCodeActivity.class, new Intent().putExtra("type", "authentication"));
        assertEquals("实名认证", text(auth, R.id.tv_titlebar_title));
        click(auth, R.id.tv_next);
        assertEquals("请输入验证码", toast());
        type(auth, R.id.et_code, sendCode(auth, "13800000002"));
        click(auth, R.id.tv_next);
        assertEquals(AuthenticationInfoActivity.class.getName(), next(auth).getComponent().getClassName());
        assertFalse(auth.isFinishing());

        VerificationCodeActivity cash = open(VerificationCodeActivity.class, new Intent().putExtra("type", "withdrawals"));
        type(cash, R.id.et_code, sendCode(cash, "13800000002"));
        click(cash, R.id.tv_next);
        assertEquals(WithdrawalsActivity.class.getName(), next(cash).getComponent().getClassName());
        assertTrue(cash.isFinishing());
    }

    @Test
    public void job10_editProfile_nicknameGenderAvatar() throws Exception {
        loginAs("13800000002");
        EditorUserInfoActivity a = open(EditorUserInfoActivity.class, new Intent());
        assertEquals("未认证", text(a, R.id.tv_authentication));
        type(a, R.id.tv_nick_name, "新名字");
        click(a, R.id.rl_update_gender);
        // The gender is chosen in a pop-up and shown at once; the server record is checked only
        // after the title-bar save.
        clickInPopup(R.id.tv_female);
        assertEquals("女", text(a, R.id.tv_gender));

        click(a, R.id.ll_update_header);
        pickFromAlbum(a);
        // Answering the album pick makes the screen start the system crop action, which is
        // expected to write its image to the Uri in EXTRA_OUTPUT.
        Intent crop = next(a);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // No crop app runs under Robolectric, so the test writes the PNG to that output path
        // itself before returning RESULT_OK with no data.
        writePng(new File(out.getPath()));
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);
        settle();

        click(a, R.id.tv_right);
        assertTrue(a.isFinishing());
        JsonObject user = serverUser("13800000002");
        assertEquals("新名字", user.get("name").getAsString());
        assertEquals("女", user.get("gender").getAsString());
        // The avatar is stored as a URL under the server's upload folder; the message shows the
        // actual value on failure.
        assertTrue(user.get("headImage").getAsString(), user.get("headImage").getAsString().startsWith("http://server.example/img/upload/"));
    }

    @Test
    public void job11_realNameVerification() throws Exception {
        loginAs("13800000002");
        VerificationCodeActivity check = open(VerificationCodeActivity.class, new Intent().putExtra("type", "authentication"));
        type(check, R.id.et_code, sendCode(check, "13800000002"));
        click(check, R.id.tv_next);
        AuthenticationInfoActivity a = open(next(check), AuthenticationInfoActivity.class);

        type(a, R.id.ed_name, "王阿强");
        // This 17-digit number is one short of the 18 digits of the accepted one, but the photo
        // check comes first, so the photo prompt is shown.
        type(a, R.id.ed_iDNumber, "11010119900501002");
        click(a, R.id.tv_right);
        assertEquals("请上传身份证照片", toast());

        click(a, R.id.iv_id_card);
        pickFromAlbum(a);
        click(a, R.id.tv_right);
        // With a photo present the number check is reached and the 17-digit value is refused.
        assertEquals("身份证号格式不正确", toast());

        // A new photo whose upload fails: the user is told, and the earlier photo is not sent in its place.
        server.down("upload/uploadImage.do", 1);
        click(a, R.id.iv_id_card);
        pickFromAlbum(a);
        assertEquals("网络异常，请稍后重试", toast());
        click(a, R.id.tv_right);
        assertEquals("请上传身份证照片", toast());
        click(a, R.id.iv_id_card);
        pickFromAlbum(a);

        // An 18-digit number passes; submitting finishes both this screen and the code check that
        // started it.
        type(a, R.id.ed_iDNumber, "110101199005010022");
        click(a, R.id.tv_right);
        assertEquals("实名认证已提交，请等待审核", toast());
        assertTrue(a.isFinishing());
        assertTrue(check.isFinishing());
        JsonObject user = serverUser("13800000002");
        // The record keeps the submitted number and a photo URL, with seriousStatus 0 straight
        // after submission.
        assertEquals(0, user.get("seriousStatus").getAsInt());
        assertEquals("110101199005010022", user.get("iDNumber").getAsString());
        assertTrue(user.get("photo").getAsString().startsWith("http"));
    }

    @Test
    public void job8_mobileCheck_acceptsNumbersStartingWith19() {
        // Numbers starting with 19 must pass the phone format check and lead on to the code
        // screen.
        loginAs("13800000001");
        UpdatePhoneNumberActivity a = open(UpdatePhoneNumberActivity.class, new Intent());
        type(a, R.id.et_phonenum, "19912345678");
        click(a, R.id.tv_next);
        assertEquals(VerificationCodeActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void mineTab_balanceAnsweredAfterTheTabIsGone() {
        loginAs("13800000001");
        MainActivity main = open(MainActivity.class, new Intent());
        // The latch holds the balance reply inside the route until the tab has been removed, so
        // the answer arrives for a fragment that no longer exists; the await is bounded at 10
        // seconds.
        java.util.concurrent.CountDownLatch gone = new java.util.concurrent.CountDownLatch(1);
        server.route("integral/getUserBalance.do", (srv, req) -> {
            try {
                gone.await(10, java.util.concurrent.TimeUnit.SECONDS); // answers once the tab is gone
            } catch (InterruptedException e) {
                // Restores the interrupt flag so it is not lost; the reply is then sent anyway.
                Thread.currentThread().interrupt();
            }
            // A success reply with 12.5 cash and zero shop and study sums.
            JsonObject balance = new JsonObject();
            balance.addProperty("cash", 12.5);
            balance.addProperty("sumShop", 0);
            balance.addProperty("sumStudy", 0);
            return com.lanrivik.stub.StubServer.ok(balance);
        });
        main.findViewById(R.id.rb_mine).performClick();
        // Idles the main looper once instead of calling settle(), so the request is in flight and
        // unanswered when the fragment is removed.
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the tab shows and asks for the balance
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.lanrivik.ui.fragment.MineFragment) {
                // commitNow removes the fragment synchronously, so it is gone before the latch is
                // released.
                main.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
            }
        }
        gone.countDown();
        settle();
        // The test passes if the late reply is handled without taking the activity down.
        assertFalse(main.isFinishing());
    }

    @Test
    public void job10_editProfile_cancelledCropFailedUploadRejectedSave_dialogClosedAndTold() throws Exception {
        loginAs("13800000002");
        EditorUserInfoActivity a = open(EditorUserInfoActivity.class, new Intent());
        click(a, R.id.ll_update_header);
        pickFromAlbum(a);
        shadowOf(a).receiveResult(next(a), Activity.RESULT_CANCELED, null);
        settle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // A cancelled crop must leave no progress dialog showing; null is allowed since none may
        // ever have been shown.
        assertTrue(dialog == null || !dialog.isShowing());

        // One upload failure is queued, consumed by the crop result below.
        server.down("upload/uploadImage.do", 1);
        click(a, R.id.ll_update_header);
        pickFromAlbum(a);
        Intent crop = next(a);
        writePng(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);
        settle();
        // After the network failure the dialog is closed and the shared network_error string is
        // toasted.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertEquals(a.getString(R.string.network_error), toast());

        server.route("upload/uploadImage.do", (srv, req) -> com.lanrivik.stub.StubServer.fail("图片格式不支持"));
        // The same crop intent is answered again, now meeting a server refusal, so the server's
        // own message is toasted instead of the network one.
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);
        settle();
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertEquals("图片格式不支持", toast());

        // The save is made to fail on the gender endpoint with a nickname message; the screen must
        // close the dialog, show the message and stay open.
        server.route("userInfo/modifyGender.do", (srv, req) -> com.lanrivik.stub.StubServer.fail("昵称含有敏感词"));
        click(a, R.id.tv_right);
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertEquals("昵称含有敏感词", toast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void job5_interestLabels_failedLoadsToldAndRetriedWithoutSkippingAPage() {
        loginAs("13800000002");
        for (int i = 0; i < 20; i++) {
            JsonObject label = new JsonObject();
            label.addProperty("classificationId", 100 + i);
            label.addProperty("classificationName", "标签" + i);
            label.add("classificationList", new com.google.gson.JsonArray());
            server.table("courseClassifications").add(label);
        }
        // Clears a static field of CourseTypeAdapter, which would otherwise keep its value from
        // earlier tests in the same JVM.
        com.lanrivik.adapter.CourseTypeAdapter.mapInfo = null;
        // Two failures: the first load of each of the next two screens.
        server.down("classes/getInterestLabel.do", 2);
        Intent intent = new Intent().putExtra("type", 1);
        // confirming while the list failed to load gives no labels
        InterestLabelActivity none = open(InterestLabelActivity.class, intent);
        assertEquals(none.getString(R.string.network_error), toast());
        click(none, R.id.tv_next);
        // Confirming with nothing loaded returns an empty strLable result rather than failing.
        assertEquals("", shadowOf(none).getResultIntent().getStringExtra("strLable"));

        InterestLabelActivity a = open(InterestLabelActivity.class, intent);
        RecyclerView rows = a.findViewById(R.id.interest_interest_recyclerView);
        // This screen's first load used the second failure, so the list stays empty until a
        // pull-up loads a page.
        assertEquals(0, rows.getAdapter().getItemCount());
        a.onPullUpRefresh();
        settle();
        assertEquals(10, rows.getAdapter().getItemCount());
        server.down("classes/getInterestLabel.do", 1);
        // This page fails once; the retry must ask for the same page, so the count goes from 10 to
        // 20 and not to 13 by jumping to the last page.
        a.onPullUpRefresh();
        settle();
        assertEquals(a.getString(R.string.network_error), toast());
        a.onPullUpRefresh();
        settle();
        assertEquals(20, rows.getAdapter().getItemCount());

        // refused is a one-element array so the lambda can change it: the first request gets a
        // business failure, later ones a normal page.
        boolean[] refused = {false};
        server.route("classes/getInterestLabel.do", (srv, req) -> {
            if (refused[0]) {
                return com.lanrivik.stub.StubServer.ok(com.lanrivik.stub.StubServer.page(srv.table("courseClassifications"), req.num("pageNum", 1), req.num("pageSize", 10)));
            }
            refused[0] = true;
            return com.lanrivik.stub.StubServer.fail("服务繁忙");
        });
        a.onPullUpRefresh();
        settle();
        assertEquals("服务繁忙", toast());
        a.onPullUpRefresh();
        settle();
        // 23 is the three labels job5_interestLabels_savedOrSkipped sees plus the 20 added here;
        // with the route's default page size of 10 the pages give 10, 20, then 23.
        assertEquals(23, rows.getAdapter().getItemCount());
    }
}
