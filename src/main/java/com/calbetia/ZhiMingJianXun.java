/*
 * Lists the downloaded news titles and fetches one item on tap. The list position picks an id from
 * zhiming_id, and DownNet delivers the reply to handlerInfo. handlerInfo splits the reply into
 * imgUrl and the '$'-separated body con. It then either opens ZhiMingJianXun2 at once or first
 * downloads the picture through handler_img. The static fields carry the chosen item to
 * ZhiMingJianXun2, so they must be filled before it starts.
 */
package com.calbetia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 大仙简讯：列出各界面菜单下载的简讯标题（zhiming_name）。点一条就下载它的正文（有图片时再下载图片），然后打开
 * ZhiMingJianXun2。
 */
public class ZhiMingJianXun extends Activity {
	/**
	 * This array runs parallel to zhiming_name: entry i is the id requested when title i is
	 * tapped.
	 */
	public static String[] zhiming_id;
	public static String[] zhiming_name;
	public static String title;
	public static String imgUrl;
	public static String[] con;
	public static Bitmap img;

	private ProgressDialog proDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent(this, R.layout.zhimingjianxun, R.id.TextViewNotice).setText("大仙简讯");

		ListView list = (ListView) findViewById(R.id.ListView01);
		// A zero cache colour hint keeps the list transparent while scrolling, so the bj
		// background stays visible.
		list.setCacheColorHint(0);
		list.setAdapter(new ArrayAdapter<String>(this, R.layout.list_zhimingjianxun, zhiming_name));
		list.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				processNetWorking(position);
			}
		});
	}

	// 两个简讯界面共用：按版本设置窗口、布局与 bj 背景，返回设好颜色与字号的标题
	static TextView setContent(Activity screen, int layout, int titleId) {
		// The title feature must be requested before setContentView, or Android throws.
		screen.requestWindowFeature(Window.FEATURE_NO_TITLE);
		screen.setContentView(layout);
		screen.findViewById(R.id.RelativeLayout01).setBackgroundResource(R.drawable.bj);
		TextView title_text = (TextView) screen.findViewById(titleId);
		title_text.setTextColor(Color.BLACK);
		title_text.setTextSize(20);
		// Version 1 goes full-screen with a larger title, and version 3 uses white title text. Any
		// other version keeps black text at size 20.
		switch (LoadingScreen.version) {
		case 1:
			screen.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			title_text.setTextSize(24);
			break;
		case 3:
			title_text.setTextColor(Color.WHITE);
			break;
		}
		return title_text;
	}

	public void processNetWorking(int id) {
		// The use is counted before the request, so a failed download still counts.
		UtilityMethod.par_jianxun++;
		proDialog = ProgressDialog.show(this, "", "网络连接中...");
		// DownNet.handler is a static field, so it has to be set before the request for the reply
		// to reach this screen.
		DownNet.handler = handlerInfo;
		DownNet.setRequest(DownNet.zhiming_id + zhiming_id[id], DownNet.TYPE_STRING);
		// title is set when the request goes out, and ZhiMingJianXun2 reads it later.
		title = zhiming_name[id];
	}

	public void processNetWorkingImg() {
		proDialog = ProgressDialog.show(this, "", "网络连接中...");
		DownNet.handler = handler_img;
		DownNet.setRequest(imgUrl, DownNet.TYPE_IMAGE);
	}

	private Handler handlerInfo = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The dialog is closed for every outcome before the reply is looked at.
			proDialog.dismiss();
			switch (msg.what) {
			case 1:
				// 首项是图片地址，无图为 "null"；正文段落以 '$' 分隔
				String[] info = UtilityMethod.getInfo(DownNet.str_dl);
				imgUrl = info[0];
				con = UtilityMethod.parseString(info[1], '$');
				// A "null" first line means no picture, and img is cleared so an earlier item's
				// picture is not shown.
				if (imgUrl.equals("null")) {
					img = null;
					startActivity(new Intent(ZhiMingJianXun.this, ZhiMingJianXun2.class));
				} else {
					processNetWorkingImg();
				}
				break;
			case 2:
				new AlertDialog.Builder(ZhiMingJianXun.this).setTitle("").setMessage("网络连接失败！")
						.setPositiveButton("确定", null).show();
				break;
			}
		}
	};

	// 与各界面相同：图片下载失败时只关闭对话框
	private Handler handler_img = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			proDialog.dismiss();
			if (msg.what == 1) {
				img = DownNet.bitmap_dl;
				startActivity(new Intent(ZhiMingJianXun.this, ZhiMingJianXun2.class));
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
