/*
 * Shows the news item that ZhiMingJianXun left in its static fields. It sets the title through the
 * shared setContent, shows the downloaded picture or none, and lists the body paragraphs.
 */
package com.calbetia;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

/** 一条大仙简讯：标题、图片（没有时不占地方）和正文各段。 */
public class ZhiMingJianXun2 extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ZhiMingJianXun.setContent(this, R.layout.zhimingjianxun2, R.id.TextView01).setText(ZhiMingJianXun.title);
		((ImageView) findViewById(R.id.ImageView01)).setImageBitmap(ZhiMingJianXun.img);
		TextView info = (TextView) findViewById(R.id.TextView02);
		info.setTextColor(Color.BLACK);
		info.setTextSize(16);
		// Each '$'-separated paragraph becomes its own line.
		info.setText(TextUtils.join("\n", ZhiMingJianXun.con));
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
