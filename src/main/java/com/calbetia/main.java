/*
 * Shows one of three room views chosen by LoadingScreen.version and routes the options menu to it.
 * Items 0 to 3 call load on the view, and item 4 calls save. Only the field for the current
 * version is set, so the menu handler has to switch on the same version.
 */
package com.calbetia;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

public class main extends Activity {

	private RoomView_240 room_240;
	private RoomView_320 room_320;
	private RoomView_480 room_480;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Any other version sets no content view, and menu choices then do nothing.
		switch (LoadingScreen.version) {
		case 1:
			room_240 = new RoomView_240(this, LoadingScreen.screen_width, LoadingScreen.screen_height);
			setContentView(room_240);
			break;
		case 2:
			room_320 = new RoomView_320(this, LoadingScreen.screen_width, LoadingScreen.screen_height);
			setContentView(room_320);
			break;
		case 3:
			room_480 = new RoomView_480(this, LoadingScreen.screen_width, LoadingScreen.screen_height);
			setContentView(room_480);
			break;
		default:
			break;
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Ids 0..3 are the k of load(k); id 4 saves.
		menu.add(0, 0, 0, "预设布局一");
		menu.add(0, 1, 1, "预设布局二");
		menu.add(0, 2, 2, "预设布局三");
		menu.add(0, 3, 3, "读取存档");
		menu.add(0, 4, 4, "保存布局");
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		int k = item.getItemId();
		switch (LoadingScreen.version) {
		case 1:
			// The else branch covers id 4, the only other id added to the menu.
			if (k < 4) room_240.load(k); else room_240.save();
			break;
		case 2:
			if (k < 4) room_320.load(k); else room_320.save();
			break;
		case 3:
			if (k < 4) room_480.load(k); else room_480.save();
			break;
		default:
			break;
		}
		// Returning true marks the choice as handled whatever the version.
		return true;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
