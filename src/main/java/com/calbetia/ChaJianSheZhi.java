/*
 * Lets the user set the one city the widget reports. A non-blank entry replaces the contents of
 * MainScreen.cityVec and is stored through RecordStore under recordCity. Every placed
 * ZhuoMianChaJian widget is then asked to redraw, and the screen closes. A blank entry only raises
 * a prompt and keeps the screen open, and the cancel button closes without storing anything.
 */
package com.calbetia;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

/**
 * 插件设置: the city whose weather the home-screen widget shows.
 */
public class ChaJianSheZhi extends Activity {
	private EditText city_edit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chajianshezhi);
		setTitle("插件设置");
		city_edit = (EditText) findViewById(R.id.EditText01);
		findViewById(R.id.ok_text).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String city = city_edit.getText().toString().trim();
				if (city.length() == 0) {
					new AlertDialog.Builder(ChaJianSheZhi.this)
					.setTitle("")
					.setMessage("请输入城市名称！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
					.show();
					return;
				}
				// Clearing first leaves exactly this one city in the list, and the widget reads
				// element 0.
				MainScreen.cityVec.removeAllElements();
				MainScreen.cityVec.addElement(city);
				RecordStore.write(RecordStore.recordCity, RecordStore.encode(MainScreen.cityVec));
				// 让所有桌面插件重新显示
				Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, ChaJianSheZhi.this,
						ZhuoMianChaJian.class);
				// The broadcast carries the ids of every placed instance, so
				// ZhuoMianChaJian.onUpdate runs over all of them and rereads the stored city.
				update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(ChaJianSheZhi.this)
						.getAppWidgetIds(new ComponentName(ChaJianSheZhi.this, ZhuoMianChaJian.class)));
				sendBroadcast(update);
				finish();
			}
		});
		findViewById(R.id.nook_text).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
