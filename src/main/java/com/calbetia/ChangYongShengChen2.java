/*
 * Shows the strings saved in MainScreen.infoVec as a list with a delete icon on each row, and
 * removes an entry once the user confirms in a dialog. Its options menu opens other screens or
 * starts a chain of downloads through the shared DownNet thread: a list request, then one item's
 * details, then that item's picture. Each step shows a progress dialog, puts its own handler in
 * the static DownNet.handler and calls DownNet.setRequest. The reply handler then parses
 * DownNet.str_dl into ZhiMingJianXun's static fields, and either opens the next activity or starts
 * the next download.
 */
package com.calbetia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangYongShengChen2 extends Activity {
	private RelativeLayout reLayout;
	private TextView title_text;
	private ImageView line_up;
	private ImageView line_down;
	private ListView list;
	private ProgressDialog proDialog,proDialogInfo;
	/**
	 * Rebuilt from getData after every delete, so the rows on screen reflect infoVec only when a
	 * new adapter is set.
	 */
	public static SimpleAdapter adapter;

	/**
	 * Kept in a field so the dialog's confirm listener, which runs later, can read which row was
	 * tapped.
	 */
	private long id_item;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every case calls requestWindowFeature before setContentView, because Android only
		// accepts window features that are requested before content is set.
		switch (LoadingScreen.version) {
		case 1:
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.changyongshengchen2);
			reLayout = (RelativeLayout)findViewById(R.id.RelativeLayout01);
			reLayout.setBackgroundResource(R.drawable.bj);
			title_text = (TextView)findViewById(R.id.TextView01);
			title_text.setTextColor(Color.BLACK);
			title_text.setTextSize(24);
			title_text.setText("查看常用生辰");
			line_up = (ImageView)findViewById(R.id.ImageView01);
			line_up.setImageResource(R.drawable.fgx_1);
			line_down = (ImageView)findViewById(R.id.ImageView02);
			line_down.setImageResource(R.drawable.fgx_1);
			break;
		case 2:
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.changyongshengchen2);
			reLayout = (RelativeLayout)findViewById(R.id.RelativeLayout01);
			reLayout.setBackgroundResource(R.drawable.bj);
			title_text = (TextView)findViewById(R.id.TextView01);
			title_text.setTextColor(Color.BLACK);
			title_text.setTextSize(20);
			title_text.setText("查看常用生辰");
			// In this case ImageView01 gets a loading image, and ImageView02 keeps whatever the
			// layout gives it.
			ImageView loading = (ImageView)findViewById(R.id.ImageView01);
			loading.setImageResource(R.drawable.loading);
			break;
		case 3:
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.changyongshengchen2);
			reLayout = (RelativeLayout)findViewById(R.id.RelativeLayout01);
			reLayout.setBackgroundResource(R.drawable.bj);
			title_text = (TextView)findViewById(R.id.TextView01);
			title_text.setTextColor(Color.WHITE);
			title_text.setTextSize(20);
			title_text.setText("查看常用生辰");
			line_up = (ImageView)findViewById(R.id.ImageView01);
			line_up.setImageResource(R.drawable.fgx_1);
			line_down = (ImageView)findViewById(R.id.ImageView02);
			line_down.setImageResource(R.drawable.fgx_1);
			break;
		}

		list = (ListView)findViewById(R.id.ListView01);
		// A transparent cache color hint stops the list from painting a solid color over the bj
		// background while it scrolls.
		list.setCacheColorHint(0);
		if(MainScreen.infoVec==null || MainScreen.infoVec.size()==0){
		}else{
			// The keys "info" and "img" in each row map from getData are bound to the text view
			// and the image view of R.layout.list.
			adapter = new SimpleAdapter(this, getData(), R.layout.list, new String[] { "info", "img" }, new int[] { R.id.list_TextView01, R.id.list_ImageView01 });
			list.setAdapter(adapter);
		}

		list.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// SimpleAdapter uses the position as the row id, so this is an index into infoVec;
				// tapping the third row removes element 2.
				id_item = id;
				new AlertDialog.Builder(ChangYongShengChen2.this).setTitle("").setMessage("确定要删除该条选项吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) {
							// Removing an element shifts the later entries down by one, so the
							// adapter is rebuilt from the whole vector.
							MainScreen.infoVec.removeElementAt((int)id_item);
							adapter = new SimpleAdapter(ChangYongShengChen2.this, getData(), R.layout.list, new String[] { "info", "img" }, new int[] { R.id.list_TextView01, R.id.list_ImageView01 });
							list.setAdapter(adapter);
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) {
						}
					})
					.show();
			}
		});
	}

	/**
	 * Handles the reply for one item's details: what 1 is success and what 2 is failure.
	 */
	private Handler handlerInfo = new Handler(){
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Element 0 of the parsed reply is an image URL, and element 1 is content that
				// parseString splits at '$'.
				String[] result = UtilityMethod.getInfo(DownNet.str_dl);
				ZhiMingJianXun.imgUrl = result[0];
				ZhiMingJianXun.con = UtilityMethod.parseString(result[1],'$');
				// An image URL equal to the text "null" means there is no picture, so the detail
				// screen opens at once with img cleared; otherwise handler_img opens it after the
				// image download.
				if(ZhiMingJianXun.imgUrl.equals("null")){
					proDialogInfo.dismiss();
					ZhiMingJianXun.img = null;
					ChangYongShengChen2.this.startActivity(new Intent(ChangYongShengChen2.this,ZhiMingJianXun2.class));
				}else{
					proDialogInfo.dismiss();
					processNetWorkingImg();
				}

				break;
			case 2:
				proDialogInfo.dismiss();
				new AlertDialog.Builder(ChangYongShengChen2.this).setTitle("").setMessage("网络连接失败！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
					.show();
				break;
			}
		}
	};

	private Handler handler = new Handler(){
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Each row is [id, name], copied into two parallel arrays so that zhiming_id[i]
				// and zhiming_name[i] describe the same item, which processNetWorking(int)
				// indexes.
				String[][] result = UtilityMethod.getList(DownNet.str_dl);
				ZhiMingJianXun.zhiming_id = new String[result.length];
				ZhiMingJianXun.zhiming_name = new String[result.length];
				for(int i=0;i<result.length;i++){
					ZhiMingJianXun.zhiming_id[i] = result[i][0];
					ZhiMingJianXun.zhiming_name[i] = result[i][1];
				}
				proDialog.dismiss();
				startActivity(new Intent(ChangYongShengChen2.this,ZhiMingJianXun.class));
				break;
			case 2:
				proDialog.dismiss();
				new AlertDialog.Builder(ChangYongShengChen2.this).setTitle("").setMessage("网络连接失败！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
					.show();
				break;
			}
		}
	};
	/**
	 * The handler is registered before setRequest because the download thread may take the request
	 * at once. While an earlier request is still pending, setRequest keeps the earlier URL.
	 */
	public void processNetWorking(String url){
		proDialog = ProgressDialog.show(ChangYongShengChen2.this, "", "网络连接中...");
		DownNet.handler = handler;
		DownNet.setRequest(url, DownNet.TYPE_STRING);
	}

	/**
	 * id indexes the arrays filled by handler, so the list request must have succeeded first. The
	 * title is set from the matching name, and par_jianxun is incremented on each call.
	 */
	public void processNetWorking(int id){
		UtilityMethod.par_jianxun++;
		proDialogInfo = ProgressDialog.show(ChangYongShengChen2.this, "", "网络连接中...");
		DownNet.handler = handlerInfo;
		DownNet.setRequest("http://service.example:80/zmtd/News.do?Newsid="+ZhiMingJianXun.zhiming_id[id], DownNet.TYPE_STRING);
		ZhiMingJianXun.title = ZhiMingJianXun.zhiming_name[id];
	}

	/**
	 * On success the downloaded bitmap becomes ZhiMingJianXun.img before the detail screen opens;
	 * on failure only the progress dialog is closed.
	 */
	private Handler handler_img = new Handler(){
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				proDialog.dismiss();
				ZhiMingJianXun.img = DownNet.bitmap_dl;
				startActivity(new Intent(ChangYongShengChen2.this,ZhiMingJianXun2.class));
				break;
			case 2:
				proDialog.dismiss();
				break;
			}
		}
	};
	public void processNetWorkingImg(){
		proDialog = ProgressDialog.show(ChangYongShengChen2.this, "", "网络连接中...");
		DownNet.handler = handler_img;
		DownNet.setRequest(ZhiMingJianXun.imgUrl, DownNet.TYPE_IMAGE);
	}

	/**
	 * Builds one map per infoVec element, in order, each with the same delete icon; an empty
	 * vector gives an empty list. Each element is cast to String.
	 */
	public static List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < MainScreen.infoVec.size(); i++) {
			String str = (String) MainScreen.infoVec.elementAt(i);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("info", str);
			map.put("img", R.drawable.an_delete1);
			list.add(map);
		}
		return list;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back closes this screen and reports the key as handled; all other keys go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			handled = true;
		}else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// The item ids 1, 2 and 4 added here are the ones matched in onOptionsItemSelected.
		menu.add(0, 1, 1, "黄历查询").setIcon(R.drawable.tb_3);
		menu.add(0, 2, 2, "大仙简讯").setIcon(R.drawable.tb_4);
		menu.add(0, 4, 4, "帮助与更新").setIcon(R.drawable.tb_1);
		return true;
	}
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case 1:
			startActivity(new Intent(this,HuangLiChaXun.class));
			break;
		case 2:
			// Starts the list download; its reply goes to handler, which opens ZhiMingJianXun.
			processNetWorking(DownNet.zhiming_list);
			break;
		case 4:
			startActivity(new Intent(this,HelpAndUpdate.class));
			break;
		case 5:
			startActivity(new Intent(this,ChaJianSheZhi.class));
			break;
		}
		return true;
	}
}
