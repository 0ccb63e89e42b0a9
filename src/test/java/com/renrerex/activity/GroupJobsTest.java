/*
 * Robolectric tests of the group list on the home tab and of group invitations, run against the
 * server through Trip. logIn registers an account and writes it into AppData as a saved login.
 * openHome builds MainActivity and then the list activity from the intent that MainActivity's tab
 * host stores for tag 1. row and find search the laid-out list rows for a TextView with exactly
 * the given text. Tests seed groups and invitations with direct posts, then act by clicking rows
 * and popups. They check the list, the latest toast and the server's home data.
 */
package com.renrerex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renrerex.R;
import com.renrerex.Trip;
import com.renrerex.config.AppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {

    /** Registers a user with this name and logs it in as the app keeps a login; returns {tel, id}. */
    static String[] logIn(String name) throws Exception {
        String tel = Trip.newPhone();
        String id = Trip.register(tel, "secret1");
        // An empty name skips the rename, so the account keeps the name it got from registration;
        // one invitation test relies on this.
        if (!name.isEmpty()) {
            Trip.post("modifyName", "uid", id, "name", name);
        }
        // AppData holds one login, so when a test calls logIn twice, the second user is the one
        // the app acts as.
        AppData.SetMyLogin(true, tel, id, name);
        return new String[] {tel, id};
    }

    /** The home tab as MainActivity's tab host holds it, started and with its list loaded. */
    static GroupListActivity openHome() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The static tabHost gives the intent stored for tag 1, and building from it gives the
        // list the same extras the tab would.
        Intent tab = shadowOf(shadowOf(MainActivity.tabHost).getSpecByTag("1")).getContentAsIntent();
        GroupListActivity home = Robolectric.buildActivity(GroupListActivity.class, tab).setup().get();
        // Rows can only be searched once the adapter exists, so openHome waits for it.
        Trip.await(() -> home.groupadapter != null);
        return home;
    }

    /** The row of the list that shows this text, as laid out on screen. */
    static View row(ListView list, String text) {
        // Only children that are currently laid out are searched, so a row scrolled off screen
        // gives null, just like a missing one.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static TextView find(View v, String text) {
        // The text must match in full. The search goes depth first and returns the first match in
        // child order.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static PopupWindow latestPopup() {
        // Returns the latest popup shown anywhere in the application, not just in one activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void theHomeTabListsMyGroupsWithTheirLeader() throws Exception {
        String[] leader = logIn("李领队");
        // The group made for this leader shows up in the list under the fixed prefix followed by
        // the leader's id, which is how rows are found below.
        Trip.group(leader[1]);

        GroupListActivity home = openHome();

        Trip.await(() -> row(home.listview, "团" + leader[1]) != null);
        View card = row(home.listview, "团" + leader[1]);
        assertEquals("李领队", ((TextView) card.findViewById(R.id.group_chat_name_2)).getText().toString());
        // honme_nosize is hidden once the list has a group.
        assertEquals(View.GONE, home.honme_nosize.getVisibility());
    }

    @Test
    public void tappingANewGroupOpensItsDetails() throws Exception {
        String[] leader = logIn("李领队");
        int aid = Trip.group(leader[1]);
        GroupListActivity home = openHome();
        Trip.await(() -> row(home.listview, "团" + leader[1]) != null);

        // The click goes to group_item inside the row, not to the row view itself.
        row(home.listview, "团" + leader[1]).findViewById(R.id.group_item).performClick();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull("a group without messages yet does not open", next);
        assertEquals(GroupDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The intent carries the id Trip.group returned, and isleader 1 because the logged-in user
        // leads this group.
        assertEquals(aid, next.getIntExtra("aid", 0));
        assertEquals(1, next.getIntExtra("isleader", 0));
    }

    @Test
    public void theLeaderCreatesAGroupFromThePlusMenu() throws Exception {
        logIn("李领队");
        GroupListActivity home = openHome();

        home.findViewById(R.id.group_add).performClick();
        // The plus menu is the latest popup; its llayout_plus entry opens the creategroup popup.
        latestPopup().getContentView().findViewById(R.id.llayout_plus).performClick();
        Trip.await(() -> home.creategroup.isShowing());
        ((EditText) home.creategroup.getContentView().findViewById(R.id.edittext_group_name)).setText("海南七日游");
        home.creategroup.getContentView().findViewById(R.id.btn_create).performClick();

        Trip.await(() -> row(home.listview, "海南七日游") != null);
        // The toast and the closed popup are checked only after the new name appears in the list.
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        assertFalse(home.creategroup.isShowing());
    }

    @Test
    public void aGroupWithoutANameIsNotCreated() throws Exception {
        logIn("李领队");
        GroupListActivity home = openHome();
        // The create popup is shown directly at group_add, skipping the menu, because only the
        // check for an empty name is tested here.
        home.creategroup.showAsDropDown(home.group_add);

        home.creategroup.getContentView().findViewById(R.id.btn_create).performClick();

        // This is asserted with no wait, so the refusal happens on the click itself, and the popup
        // stays open for another try.
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(home.creategroup.isShowing());
    }

    @Test
    public void anInvitedUserAcceptsFromTheInvitationScreen() throws Exception {
        String[] leader = logIn("李领队");
        // The member logs in last, so the screens below run as the member.
        String[] member = logIn("王游客");
        int aid = Trip.group(leader[1]);
        // The leader's group invites the member by phone number.
        Trip.post("addMembers", "aid", "" + aid, "tels", member[0], "leadername", "李领队");
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        // my_groupsize on MyActivity opens the invitation screen, which is built from the intent
        // that click started.
        my.findViewById(R.id.my_groupsize).performClick();
        InvitationActivity invitations = Robolectric.buildActivity(InvitationActivity.class,
                shadowOf(my).getNextStartedActivity()).setup().get();
        Trip.await(() -> row(invitations.listview, "团" + leader[1]) != null);

        row(invitations.listview, "团" + leader[1]).findViewById(R.id.tr_apply_group_btn).performClick();

        // After accepting, the row itself shows the same text as the toast; find looks for it only
        // inside that row.
        Trip.await(() -> find(row(invitations.listview, "团" + leader[1]), "已接受") != null);
        assertEquals("已接受", ShadowToast.getTextOfLatestToast());
        // The server's home data for the member then has isagree set to 1.
        assertTrue(Trip.post("getHomedata", "userid", member[1]).contains("\"isagree\":1"));
    }

    @Test
    public void aUserWithoutANameIsAskedForOneBeforeJoining() throws Exception {
        String[] leader = logIn("李领队");
        // An empty name means no rename, which is what makes the screen ask for a name.
        String[] member = logIn("");
        int aid = Trip.group(leader[1]);
        Trip.post("addMembers", "aid", "" + aid, "tels", member[0], "leadername", "李领队");
        // Built directly, without going through MyActivity, since only this screen's reaction is
        // tested.
        InvitationActivity invitations = Robolectric.buildActivity(InvitationActivity.class).setup().get();
        Trip.await(() -> row(invitations.listview, "团" + leader[1]) != null);

        row(invitations.listview, "团" + leader[1]).findViewById(R.id.tr_apply_group_btn).performClick();
        // Because the user has no name, the accept click opens the ppname popup instead of
        // joining; submitting a name closes it.
        Trip.await(() -> invitations.ppname.isShowing());
        ((EditText) invitations.ppname.getContentView().findViewById(R.id.edittext_name)).setText("赵游客");
        invitations.ppname.getContentView().findViewById(R.id.btn_submit).performClick();
        Trip.await(() -> !invitations.ppname.isShowing());

        // The submitted name is saved into AppData.Uname.
        assertEquals("赵游客", AppData.Uname);
        // After only the name is submitted, the server still has isagree at 0 for this member.
        assertTrue(Trip.post("getHomedata", "userid", member[1]).contains("\"isagree\":0"));
    }

    @Test
    public void anInvitedUserDeclinesOnTheHomeList() throws Exception {
        String[] leader = logIn("李领队");
        String[] member = logIn("王游客");
        int aid = Trip.group(leader[1]);
        Trip.post("addMembers", "aid", "" + aid, "tels", member[0], "leadername", "李领队");
        GroupListActivity home = openHome();
        Trip.await(() -> row(home.listview, "团" + leader[1]) != null);

        // camps_result_icon in the row is the decline control.
        row(home.listview, "团" + leader[1]).findViewById(R.id.camps_result_icon).performClick();

        Trip.await(() -> "已拒绝".equals(ShadowToast.getTextOfLatestToast()));
        // The declined group leaves the list; the toast is awaited first, then the row's removal.
        Trip.await(() -> row(home.listview, "团" + leader[1]) == null);
        // The member's home data is then an empty JSON array.
        assertEquals("[]", Trip.post("getHomedata", "userid", member[1]));
    }
}
