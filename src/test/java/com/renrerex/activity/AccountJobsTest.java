package com.renrerex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.renrerex.R;
import com.renrerex.Trip;
import com.renrerex.config.AppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /** The app starts at StartActivity, which registers the device for push (its token goes with a login). */
    private UserLogin startAndOpenLogin() {
        Robolectric.buildActivity(StartActivity.class).setup();
        return Robolectric.buildActivity(UserLogin.class).setup().get();
    }

    @Test
    public void logInOpensTheHomeAndKeepsTheUser() throws Exception {
        String tel = Trip.newPhone();
        String id = Trip.register(tel, "secret1");
        UserLogin login = startAndOpenLogin();
        ((EditText) login.findViewById(R.id.username)).setText(tel);
        ((EditText) login.findViewById(R.id.password)).setText("secret1");

        login.findViewById(R.id.user_login).performClick();
        Trip.await(() -> login.isFinishing());

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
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
        Trip.await(() -> "登陆失败".equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(!login.isFinishing());
    }
}
