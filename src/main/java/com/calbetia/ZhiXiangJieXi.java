/*
 * Hosts ZhiXiangView full-screen at the size stored in LoadingScreen, and closes on the back key.
 */
package com.calbetia;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

// 痣相解析：全屏画出的痣相图(ZhiXiangView)
public class ZhiXiangJieXi extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Both window settings come before setContentView, because requesting a feature after it
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(new ZhiXiangView(this, LoadingScreen.screen_width, LoadingScreen.screen_height));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
