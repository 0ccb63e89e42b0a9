/*
 * Hosts a group's screen as three TabHost tabs switched by a RadioGroup. onCreate copies the group
 * id, names, leader flag and an entry type from the launching intent into static fields, adds the
 * tabs, then picks the starting button and TABTAG from that type. The instance, tab host, radio
 * group and buttons also sit in static fields, which lets other classes reach them and lets the
 * static drawable setters work on messageTab. TABTAG persists across calls: onResume shows the tab
 * it names, and both finish paths reset it to "1".
 */
package com.renrerex.activity;

import com.renrerex.R;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.renrerex.config.AppData;
import com.renrerex.config.TravelApplication;
import com.renrerex.view.ImagePreview;
import com.umeng.message.PushAgent;

public class GroupDetailsActivity extends TabActivity implements
		RadioGroup.OnCheckedChangeListener {
	public static GroupDetailsActivity groupdetailsactivity;
	public Context context;
	public static RadioGroup radioGroup;
	public static RadioButton teamTab, messageTab, mapTab;
	private RelativeLayout tripsetimgview_add;
	public static ImagePreview tripsetimgview;
	public static boolean IsMessageLock = false;
	public static String TABTAG = "1";
	public static int aid, isleader;
	public static String aname, leadername;
	int messageNum;
	public static int type;
	public static TabHost tabHost;
	public static TeamActivity teamactivity = null;
	public static MessageAtivity2 messageActivity = null;
	public static MapActivity mapactivity = null;

	/**
	 * Both drawable setters use messageTab, so they may only run after onCreate has assigned it.
	 */
	public static void setMessageDrawable() {
		Drawable draw = TravelApplication.getInstance().getResources()
				.getDrawable(R.drawable.main_group_message_dian);
		messageTab.setCompoundDrawablesWithIntrinsicBounds(null, draw, null, null);
	}

	public static void setMessageDrawableNoDD() {
		Drawable draw = TravelApplication.getInstance().getResources()
				.getDrawable(R.drawable.main_group_message);
		messageTab.setCompoundDrawablesWithIntrinsicBounds(null, draw, null, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_group_details);
		groupdetailsactivity = this;
		context = this;
		AppData.IsOpenGroupDetailsActivity = true;

		PushAgent.getInstance(context).onAppStart();
		// The launching intent must carry extras, since getExtras() returns null when it has none.
		aid = getIntent().getExtras().getInt("aid");
		aname = getIntent().getStringExtra("aname");
		leadername = getIntent().getStringExtra("leadername");
		isleader = getIntent().getExtras().getInt("isleader");
		type = getIntent().getExtras().getInt("type");
		// Only types 0 and 4 read a message count; for other types messageNum keeps its default of
		// 0.
		if (type == 0 || type == 4)
			messageNum = getIntent().getExtras().getInt("messageNum");

		tabHost = getTabHost();
		tabHost.addTab(tabHost
				.newTabSpec("1")
				.setIndicator("1")
				.setContent(new Intent(this, TeamActivity.class)));
		tabHost.addTab(tabHost
				.newTabSpec("2")
				.setIndicator("2")
				.setContent(new Intent(this, MessageAtivity2.class)));
		// Both map choices use tag "3", so the radio-to-tab mapping stays the same either way.
		if (AppData.IsOpenGoogleMap) {
			tabHost.addTab(tabHost
					.newTabSpec("3")
					.setIndicator("3")
					.setContent(new Intent(this, MapGoogleActivity.class)));
		} else {
			tabHost.addTab(tabHost
					.newTabSpec("3")
					.setIndicator("3")
					.setContent(new Intent(this, MapActivity.class)));
		}

		radioGroup = (RadioGroup) this.findViewById(R.id.GroupDetailsRadioGroup);
		// For example, type 0 with messageNum -10 or a non-leader opens tag "2" and clears the
		// count. Type 0 for a leader, and type 4, check MainTabRadioMessage and leave TABTAG as it
		// was. Type 1 opens the map. Types 2, 3, 5 and 6 open tag "2", and 5 and 6 also clear the
		// count. Any other type checks nothing here.
		switch (type) {
		case 0:
			if (messageNum == -10 || isleader == 0) {
				radioGroup.check(R.id.MainTabRadioMySetting);
				TABTAG = "2";
				messageNum = 0;
			} else {
				radioGroup.check(R.id.MainTabRadioMessage);
			}

			break;
		case 1:
			radioGroup.check(R.id.MainTabRadioMap);
			TABTAG = "3";
			break;
		case 2:
			radioGroup.check(R.id.MainTabRadioMySetting);
			TABTAG = "2";
			break;
		case 3:
			radioGroup.check(R.id.MainTabRadioMySetting);
			TABTAG = "2";
			break;
		case 4:
			radioGroup.check(R.id.MainTabRadioMessage);
			break;
		case 5:
			radioGroup.check(R.id.MainTabRadioMySetting);
			TABTAG = "2";
			messageNum = 0;
			break;
		case 6:
			radioGroup.check(R.id.MainTabRadioMySetting);
			TABTAG = "2";
			messageNum = 0;
			break;
		}

		// The listener is registered after the initial check, so that check does not switch tabs;
		// the tab is set later in onResume from TABTAG.
		radioGroup.setOnCheckedChangeListener(this);

		// teamTab is the MainTabRadioMessage button (tag "1") and messageTab is the
		// MainTabRadioMySetting button (tag "2"), as mapped in onCheckedChanged.
		teamTab = (RadioButton) findViewById(R.id.MainTabRadioMessage);
		messageTab = (RadioButton) findViewById(R.id.MainTabRadioMySetting);
		mapTab = (RadioButton) findViewById(R.id.MainTabRadioMap);
		messageTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap only has an effect while IsMessageLock is set: it posts 68 to
				// MessageAtivity2's handler, clears the count and restores the plain icon.
				if (IsMessageLock) {
					MessageAtivity2.sendhandlerMessage(68);
					messageNum = 0;
					setMessageDrawableNoDD();
				}
			}
		});

		// A positive count or AppData.IsMessage gives messageTab the dotted message icon; otherwise it
		// gets the plain one.
		if (messageNum > 0 || AppData.IsMessage) {
			setMessageDrawable();
		} else {
			setMessageDrawableNoDD();
		}
		tripsetimgview_add = (RelativeLayout) findViewById(R.id.main_group_details_imgview);
		// ImagePreview gets both the activity and its container, then is added into that same
		// container.
		tripsetimgview = new ImagePreview(this, tripsetimgview_add);
		tripsetimgview_add.addView(tripsetimgview);
	}

	@Override
	public void finish() {
		// Resetting TABTAG makes the next open start on tag "1" unless its type chooses otherwise.
		// Unlike finish2, this leaves IsOpenGroupDetailsActivity true and does not finish the tab
		// activities.
		TABTAG = "1";
		super.finish();
	}

	/**
	 * 解决在有activitygroup的activity用finish()，结束不了app
	 **/
	public void finish2() {
		// Clears the open flag, resets TABTAG, finishes each child tab activity whose static
		// reference is set, then finishes itself.
		AppData.IsOpenGroupDetailsActivity = false;
		TABTAG = "1";
		if (teamactivity != null)
			teamactivity.finish();
		if (mapactivity != null)
			mapactivity.finish();
		if (messageActivity != null)
			messageActivity.finish();
		super.finish();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.MainTabRadioMessage:
			tabHost.setCurrentTabByTag("1");
			break;
		case R.id.MainTabRadioMySetting:
			tabHost.setCurrentTabByTag("2");
			break;
		case R.id.MainTabRadioMap:
			tabHost.setCurrentTabByTag("3");
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// This runs before super.onResume. Checking the matching button also fires
		// onCheckedChanged, which selects the same tag again. parseInt needs TABTAG to be numeric,
		// and only "1" to "3" check a button.
		tabHost.setCurrentTabByTag(TABTAG);
		switch (Integer.parseInt(TABTAG)) {
		case 1:
			radioGroup.check(R.id.MainTabRadioMessage);
			break;
		case 2:
			radioGroup.check(R.id.MainTabRadioMySetting);
			break;
		case 3:
			radioGroup.check(R.id.MainTabRadioMap);
			break;
		}
		super.onResume();
	}

	@Override
	protected void onRestart() {
		// On restart this checks tag "1", but onResume follows, so the tab that finally shows is
		// the one TABTAG names.
		radioGroup.check(R.id.MainTabRadioMessage);
		super.onRestart();
	}

}
