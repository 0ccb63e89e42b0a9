/*
 * Robolectric tests of the account screens, covering login, registration with an SMS code and
 * resetting a forgotten password. Each test works against the server through Trip, using a fresh
 * phone number and, where needed, an account registered beforehand. The tests type into the
 * screens' EditTexts and click real views. Outcomes are read from the intent an activity started
 * next, from whether it is finishing, from the latest toast and from AppData's login fields.
 * Server-side effects are confirmed separately by canLogIn, which posts a login straight to the
 * server and bypasses the UI.
 */
package com.renrerex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;

import com.renrerex.R;
import com.renrerex.Trip;
import com.renrerex.config.AppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /** The app starts at StartActivity, which registers the device for push (its token goes with a login). */
    private UserLogin startAndOpenLogin() {
        // Its controller is dropped at once; only the effects of its setup are wanted, and they
        // happen before the login screen is built.
        Robolectric.buildActivity(StartActivity.class).setup();
        return Robolectric.buildActivity(UserLogin.class).setup().get();
    }

    @Test
    public void logInOpensTheHomeAndKeepsTheUser() throws Exception {
        // A new number per test keeps this test's account apart from those made by other tests.
        String tel = Trip.newPhone();
        String id = Trip.register(tel, "secret1");
        UserLogin login = startAndOpenLogin();
        ((EditText) login.findViewById(R.id.username)).setText(tel);
        ((EditText) login.findViewById(R.id.password)).setText("secret1");

        login.findViewById(R.id.user_login).performClick();
        // The login's outcome is not known right after the click, so the test waits until the
        // screen finishes itself before reading what it started.
        Trip.await(() -> login.isFinishing());

        // getNextStartedActivity takes the queued intent off the queue, so a second call would not
        // return this one again.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Opening the home screen is not enough: the logged-in flag, the phone and the server id
        // must also be saved in AppData, and the id must match what registration returned.
        assertTrue(AppData.IsLogin);
        assertEquals(tel, AppData.Tel);
        assertEquals(id, AppData.Uid);
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheUserStaysOut() throws Exception {
        String tel = Trip.newPhone();
        Trip.register(tel, "secret1");
        UserLogin login = startAndOpenLogin();
        ((EditText) login.findViewById(R.id.username)).setText(tel);
        ((EditText) login.findViewById(R.id.password)).setText("wrong12");

        login.findViewById(R.id.user_login).performClick();
        // The refusal shows up only as a toast, and it arrives after the click, so the test waits
        // for that toast's text.
        Trip.await(() -> "登陆失败".equals(ShadowToast.getTextOfLatestToast()));

        // The screen is not finishing, which shows the user was kept on the login screen.
        assertTrue(!login.isFinishing());
    }

    /** Clicks the view and builds the screen that the click started, after checking its class. */
    private static <T extends Activity> T open(Activity from, int viewId, Class<T> next) {
        from.findViewById(viewId).performClick();
        // The intent is read right after the click with no waiting, so the click must start the
        // activity at once; if nothing was started, getComponent fails on null.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), started.getComponent().getClassName());
        // Building from the started intent hands the new screen any extras the click put on it.
        return Robolectric.buildActivity(next, started).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Only the most recent toast counts. A null toast gives false, and an older toast with this
     * text no longer matches once another toast has been shown.
     */
    private static boolean toasted(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Any reply that contains a status of 1 counts as a successful login.
     */
    private static boolean canLogIn(String tel, String password) throws Exception {
        return Trip.post("login", "tel", tel, "password", password, "dtype", "1", "dtoken", "t")
                .contains("\"status\":1");
    }

    @Test
    public void aSavedLoginTakesTheStartScreenStraightHome() throws Exception {
        // A login saved before the start screen is built makes that screen skip the guide.
        AppData.SetMyLogin(true, Trip.newPhone(), "1", "王");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Trip.await(start::isFinishing);
        assertEquals(MainActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewUserPagesThroughTheGuideToTheLogin() {
        // No login is saved in this test, so the start screen leads to the guide.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Trip.await(start::isFinishing);
        Intent guide = shadowOf(start).getNextStartedActivity();
        assertEquals(StartPagerActivity.class.getName(), guide.getComponent().getClassName());
        StartPagerActivity pager = Robolectric.buildActivity(StartPagerActivity.class, guide).setup().get();
        ViewPager pages = (ViewPager) pager.findViewById(R.id.activity_start_viewpager);
        // The guide has exactly three pages, so index 2 below is the last one.
        assertEquals(3, pages.getAdapter().getCount());

        // Selecting the last page and idling the main looper lets the pager attach that page's
        // fragment, so its view exists before its first child is clicked.
        pages.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        ((ViewGroup) pager.fragmentList.get(2).getView()).getChildAt(0).performClick();

        assertEquals(UserLogin.class.getName(), shadowOf(pager).getNextStartedActivity().getComponent().getClassName());
        // The guide closes itself when it hands over to the login.
        assertTrue(pager.isFinishing());
    }

    @Test
    public void theGuidePagesCanBeRebuiltAsARecreatedActivityDoes() {
        StartPagerActivity pager = Robolectric.buildActivity(StartPagerActivity.class).setup().get();
        // support-v4 r7 fails to save the pages' state, so this takes its restore step alone.
        for (Fragment page : pager.fragmentList) {
            // Fragment.instantiate throws if a page class has no public no-argument constructor,
            // so this loop checks that each page can be made again by class name alone.
            Fragment.instantiate(pager, page.getClass().getName(), null);
        }
    }

    @Test
    public void registeringWithTheSmsCodeOpensTheHome() throws Exception {
        String tel = Trip.newPhone();
        // The register screen is reached through the real button on the login screen, so the route
        // to it is tested as well.
        UserRegister register = open(startAndOpenLogin(), R.id.user_register, UserRegister.class);
        type(register, R.id.editText_mobile, tel);
        // smsCodeSentBy runs the send-code click, and its result is typed in as the code, as a
        // user would.
        String code = Trip.smsCodeSentBy(tel, () -> register.findViewById(R.id.bt).performClick());
        type(register, R.id.yanzheng, code);
        type(register, R.id.editText_password, "secret1");

        register.findViewById(R.id.button_register).performClick();
        Trip.await(register::isFinishing);

        assertEquals(MainActivity.class.getName(),
                shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppData.IsLogin);
        assertEquals(tel, AppData.Tel);
        // The chosen password must also work in a direct login, not only open the home screen.
        assertTrue(canLogIn(tel, "secret1"));
    }

    @Test
    public void registrationRefusesBadInputAndAWrongCode() throws Exception {
        String tel = Trip.newPhone();
        UserRegister register = open(startAndOpenLogin(), R.id.user_register, UserRegister.class);
        // The number keeps its length but its first digit becomes 2, and the screen rejects it.
        type(register, R.id.editText_mobile, "2" + tel.substring(1));
        // Each refusal in this block is asserted right after its click with no waiting, so it
        // comes from the screen's own checks.
        register.findViewById(R.id.bt).performClick();
        assertTrue(toasted("请填写正确的手机号"));
        type(register, R.id.editText_password, "secret1");
        register.findViewById(R.id.button_register).performClick();
        assertTrue(toasted("输入手机号"));
        type(register, R.id.editText_mobile, tel);
        // A five-character password is refused, while the seven-character one used everywhere else
        // is accepted.
        type(register, R.id.editText_password, "12345");
        register.findViewById(R.id.button_register).performClick();
        assertTrue(toasted("请输入密码"));

        type(register, R.id.editText_password, "secret1");
        // This code passes the screen's checks but is refused later, which is why the test waits
        // for the toast instead of checking at once.
        type(register, R.id.yanzheng, "000000x");
        register.findViewById(R.id.button_register).performClick();
        Trip.await(() -> toasted("注册失败"));
        assertTrue(!register.isFinishing());
        // The failed direct login proves no account was made for this number.
        assertTrue(!canLogIn(tel, "secret1"));
    }

    @Test
    public void aForgottenPasswordIsResetForTheTypedPhone() throws Exception {
        String tel = Trip.newPhone();
        // The reset flow needs an existing account for the phone that will be typed.
        Trip.register(tel, "secret1");
        UserPssword check = open(startAndOpenLogin(), R.id.user_forget_password, UserPssword.class);
        type(check, R.id.modify_name, tel);
        String code = Trip.smsCodeSentBy(tel, () -> check.findViewById(R.id.getcode).performClick());
        type(check, R.id.modify_code, code);
        check.findViewById(R.id.modify_go).performClick();
        // The check screen closes itself and starts the screen for the new password, so the test
        // waits for it to finish.
        Trip.await(check::isFinishing);
        Intent next = shadowOf(check).getNextStartedActivity();
        assertEquals(UserPsswordDo.class.getName(), next.getComponent().getClassName());

        // Built from the started intent, so the reset screen gets the check screen's extras.
        UserPsswordDo reset = Robolectric.buildActivity(UserPsswordDo.class, next).setup().get();
        type(reset, R.id.password1, "newpass1");
        type(reset, R.id.password2, "newpass1");
        reset.findViewById(R.id.password_do_go).performClick();
        Trip.await(() -> toasted("密码修改成功"));

        assertTrue(reset.isFinishing());
        // Only a login with the new password proves the server changed it.
        assertTrue(canLogIn(tel, "newpass1"));
    }

    @Test
    public void theResetRefusesAShortCodeAndAWrongOne() throws Exception {
        String tel = Trip.newPhone();
        Trip.register(tel, "secret1");
        UserPssword check = open(startAndOpenLogin(), R.id.user_forget_password, UserPssword.class);
        type(check, R.id.modify_name, tel);
        // A three-character code is refused at once, before any wait.
        type(check, R.id.modify_code, "123");
        check.findViewById(R.id.modify_go).performClick();
        assertTrue(toasted("验证码输入错误"));

        // A seven-character code passes the screen's check, is refused only after a wait, and
        // leaves the screen open.
        type(check, R.id.modify_code, "0000000");
        check.findViewById(R.id.modify_go).performClick();
        Trip.await(() -> toasted("验证码错误"));
        assertTrue(!check.isFinishing());
    }
}
