/*
 * Robolectric tests of the app's off-screen work: sharing its position over the websocket,
 * registering for push, handling arriving and tapped pushes, and logging the voice call account
 * in. Before each test a new account is registered and stored as logged in, with both map options
 * off and empty call credentials. push hands a message to the push SDK's message handler as an
 * arriving push would be, and tap hands it to the click handler; both idle the main looper so
 * posted work runs, and tap returns the activity that was started.
 */
package com.renrerex.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.renrerex.R;
import com.renrerex.Trip;
import com.renrerex.activity.GroupDetailsActivity;
import com.renrerex.activity.GroupListActivity;
import com.renrerex.activity.MainActivity;
import com.renrerex.activity.MessageAtivity2;
import com.renrerex.activity.RingWebActivity;
import com.renrerex.activity.StartActivity;
import com.renrerex.util.TxtFileHelper;
import com.renrerex.yzx.ConnectionService;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.entity.UMessage;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    private Application app;
    private String tel, id;

    @Before
    public void aLoggedInUser() throws Exception {
        app = RuntimeEnvironment.getApplication();
        tel = Trip.newPhone();
        id = Trip.register(tel, "secret1");
        AppData.SetMyLogin(true, tel, id, "");
        // Map sharing and the call account start off so each test turns on only what it checks.
        AppData.SetOpenMap(false);
        AppData.SetOpenGoogleMap(false);
        AppData.SetIsClientNumberPwd("", "");
    }

    /** A push with the given extras arrives (the app builds its notification), then the user taps it. */
    private UMessage push(String... extras) {
        UMessage msg = new UMessage();
        // Extras come as key, value pairs: push("tab", "2", "aid", "7") puts tab 2 and aid 7; an
        // odd count throws on extras[i + 1].
        for (int i = 0; i < extras.length; i += 2) {
            msg.extra.put(extras[i], extras[i + 1]);
        }
        // The returned notification is ignored; tests check only what building it changes.
        PushAgent.getInstance(app).getMessageHandler().getNotification(app, msg);
        shadowOf(Looper.getMainLooper()).idle();
        return msg;
    }

    private Intent tap(UMessage msg) {
        PushAgent.getInstance(app).getNotificationClickHandler().dealWithCustomAction(app, msg);
        shadowOf(Looper.getMainLooper()).idle();
        // Consumes the recorded intent; null when nothing was started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void withSharingOnTheAppSendsItsPositionToTheServer() throws Exception {
        String leaderTel = Trip.newPhone();
        String leader = Trip.register(leaderTel, "secret1");
        int aid = Trip.group(leader, tel);
        // Turned on after the group exists so the home screen shares its position for that group.
        AppData.SetOpenMap(true);

        Robolectric.buildActivity(MainActivity.class).setup();

        // Connects over the websocket as the leader, asks for the group's map, and waits until
        // this user's tel appears with a position.
        Trip.await(() -> Trip.ws(4, "{\"type\":\"login2\",\"uid\":\"" + leader + "\"}",
                "{\"type\":\"getditu\",\"aid\":" + aid + ",\"uid\":\"" + leader + "\"}")
                .contains("\"tel\":\"" + tel + "\",\"name\":\"\",\"lng\":\"116.3975\",\"lat\":\"39.9087\""));
    }

    @Test
    public void startingTheAppRegistersTheDeviceForPush() {
        // Emptied so a non-empty token afterwards shows the start screen set it.
        AppData.device_token = "";

        Robolectric.buildActivity(StartActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(AppData.device_token.isEmpty());
        assertEquals(UmengRegistrar.getRegistrationId(app), AppData.device_token);
    }

    @Test
    public void aNoticePushMarksTheNoticePageWhileTheLettersAreOpen() throws Exception {
        // The group statics are set directly as the group screen would, before the letters screen
        // is built.
        GroupDetailsActivity.aid = Trip.group(id);
        GroupDetailsActivity.isleader = 1;
        GroupDetailsActivity.type = 2;
        AppData.IsMessage = false;
        MessageAtivity2 messages = Robolectric.buildActivity(MessageAtivity2.class).setup().get();
        // Gives delayed startup work 200 ms to run before the push arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        push("tab", "2", "aid", GroupDetailsActivity.aid + "", "content", "明早八点集合", "sound", "1");

        assertEquals(View.VISIBLE, messages.findViewById(R.id.notice_red_circle).getVisibility());
        assertTrue(AppData.IsMessage);

        AppData.IsMessage = false;
        // A push without a sound field must still set IsMessage.
        push("tab", "2", "aid", GroupDetailsActivity.aid + "", "content", "带好雨伞"); // no sound field
        assertTrue(AppData.IsMessage);
        // A push without tab has no assertion; it must only be handled without throwing.
        push("aid", GroupDetailsActivity.aid + "", "content", "没有 tab 的推送");
    }

    @Test
    public void tappingAPushAfterARestartStartsTheAppOnThatPush() throws Exception {
        // With no stored push, the tap below behaves as after a restart and opens StartActivity.
        TravelApplication.getInstance().pushData = null; // no push has arrived since the process started
        TxtFileHelper.saveTxtNumber(0);
        UMessage msg = new UMessage();
        msg.extra.put("tab", "3");
        msg.extra.put("aid", "42");
        msg.extra.put("leadername", "领队");
        msg.extra.put("isLeader", "1");

        Intent opened = tap(msg);
        assertEquals(StartActivity.class.getName(), opened.getComponent().getClassName());

        // MainActivity and its home tab are built by hand to walk the cold start to the group
        // list, which then opens the pushed group.
        Robolectric.buildActivity(MainActivity.class).setup(); // the cold start reaches the home tab
        Intent home = shadowOf(shadowOf(MainActivity.tabHost).getSpecByTag("1")).getContentAsIntent();
        Robolectric.buildActivity(GroupListActivity.class, home).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent group = shadowOf(app).getNextStartedActivity();
        assertEquals(GroupDetailsActivity.class.getName(), group.getComponent().getClassName());
        // 42 is the aid put in the tapped push.
        assertEquals(42, group.getIntExtra("aid", 0));
    }

    @Test
    public void tappingAMapPushOpensTheGroupOnItsMapAsLeader() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        int aid = Trip.group(id);

        Intent opened = tap(push("tab", "3", "aid", aid + "", "leadername", "领队", "isLeader", "1"));

        assertEquals(GroupDetailsActivity.class.getName(), opened.getComponent().getClassName());
        Robolectric.buildActivity(GroupDetailsActivity.class, opened).setup();
        assertEquals(aid, GroupDetailsActivity.aid);
        assertEquals(1, GroupDetailsActivity.isleader);
        assertEquals("3", GroupDetailsActivity.TABTAG);
    }

    @Test
    public void tappingAGroupStatusPushShowsTheGroupList() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Moves off tab "1" first so being on "1" afterwards shows the push switched it.
        MainActivity.radioGroup.check(R.id.MainTabRadioLocal);

        tap(push("tab", "4", "status", "1"));

        assertEquals("1", MainActivity.tabHost.getCurrentTabTag());
    }

    @Test
    public void tappingAGuideCirclePushOpensItsPageForTheUser() {
        Robolectric.buildActivity(MainActivity.class).setup();

        Intent opened = tap(push("tab", "9", "title", "导游圈"));

        assertEquals(RingWebActivity.class.getName(), opened.getComponent().getClassName());
        RingWebActivity ring = Robolectric.buildActivity(RingWebActivity.class, opened).setup().get();
        // The page URL carries the logged-in user's id as uid.
        assertEquals("http://test.tripapp.example/dyq.php?uid=" + id,
                shadowOf((WebView) ring.findViewById(R.id.ring_web)).getLastLoadedUrl());
    }

    @Test
    public void theVoiceCallAccountLogsInWhenTheHomeOpens() throws Exception {
        // connected is a private static field, read and written by reflection with a null target
        // and reset to false.
        java.lang.reflect.Field connected = com.yzx.api.UCSService.class.getDeclaredField("connected");
        connected.setAccessible(true);
        connected.setBoolean(null, false);
        Robolectric.buildService(ConnectionService.class).create();
        // Credentials are stored after the service is created and before the home opens; opening
        // the home must then log the account in.
        AppData.SetIsClientNumberPwd("c1001", "p1001");

        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(connected.getBoolean(null));
    }
}
