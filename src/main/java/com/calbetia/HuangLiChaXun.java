/*
 * Shows the yi and ji entries for a chosen month and day by looking them up in the static index
 * table, which maps each day to two arrays of positions in the info string array. On start it
 * looks up the device's current date. After that, the month and day labels open context menus, and
 * picking a day repeats the lookup and rebuilds the share text kept in sendMsg. The options menu
 * opens other screens, sends sendMsg by SMS, or fetches a news list over the network. Each request
 * first sets DownNet's static handler slot and then calls setRequest, and results pass to the next
 * screen through static fields of ZhiMingJianXun.
 */
package com.calbetia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnCreateContextMenuListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;

public class HuangLiChaXun extends Activity{
	
	private ImageView loading;//初始界面提示加载字样 version 2
	private ImageView good;//今日之宜图片 version 2 3
	private ImageView bad;//今日之忌图片 version 2 3
	private TextView title_text;
	private TextView dayNumber;
	private TextView monthNumber;
	/**
	 * Group ids let onContextItemSelected tell a month pick from a day pick, since both menus use
	 * item ids starting at 0.
	 */
	public static final int groupID_monthNum=0;
	public static final int groupID_dayNum=1;
	private TextView textView_yi; //黄历宜做之事
	private TextView textView_ji; //黄历忌做之事
	/**
	 * Share text rebuilt by every successful lookup; it stays null until the first one, and menu
	 * item 3 sends whatever it holds.
	 */
	private String sendMsg;
	/**
	 * Shared by the list request and the image request, so the dialog a handler dismisses is the
	 * one most recently shown by either.
	 */
	private ProgressDialog proDialog ;//加载进度框
	/**
	 * Progress dialog for a single-item request; handlerInfo dismisses it on both success and
	 * failure.
	 */
	private ProgressDialog proDialogInfo ;//网络连接
	
	/**
	 * Builds the labels first and runs the first lookup last, because that lookup writes into
	 * textView_yi and textView_ji, which are only found further down.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.huanglichaxun);
		RelativeLayout reLayout = (RelativeLayout)this.findViewById(R.id.RelativeLayout01);
		reLayout.setBackgroundResource(R.drawable.bj);
		// LoadingScreen.version picks the styling: case 1 uses text labels for the yi and ji
		// headings, cases 2 and 3 use images, and any other value leaves title_text unset.
		switch(LoadingScreen.version){
		case 1:
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			title_text = (TextView)this.findViewById(R.id.TextView01);
			title_text.setTextColor(Color.BLACK);
			title_text.setTextSize(24);
			title_text.setText("黄历查询");
			TextView good_text = (TextView)this.findViewById(R.id.TextView06);
			good_text.setTextSize(16);
			good_text.setTextColor(Color.BLACK);
			good_text.setText("今日之宜");
			TextView bad_text = (TextView)this.findViewById(R.id.TextView09);
			bad_text.setTextSize(16);
			bad_text.setTextColor(Color.BLACK);
			bad_text.setText("今日之忌");
			break;
		case 2:
			title_text = (TextView)this.findViewById(R.id.TextView01);
			title_text.setTextColor(Color.BLACK);
			title_text.setTextSize(20);
			title_text.setText("黄历查询");
			loading = (ImageView)this.findViewById(R.id.ImageView01);
			loading.setImageResource(R.drawable.loading);
			good = (ImageView)this.findViewById(R.id.ImageView02);
			good.setImageResource(R.drawable.zi_jrzy);
			bad = (ImageView)this.findViewById(R.id.ImageView03);
			bad.setImageResource(R.drawable.zi_jrzj);
			break;
		case 3:
			title_text = (TextView)this.findViewById(R.id.TextView01);
			title_text.setTextColor(Color.WHITE);
			title_text.setTextSize(18);
			title_text.setText("黄历查询");
			good = (ImageView)this.findViewById(R.id.ImageView02);
			good.setImageResource(R.drawable.zi_jrzy);
			bad = (ImageView)this.findViewById(R.id.ImageView03);
			bad.setImageResource(R.drawable.zi_jrzj);
			break;
		}
		Calendar calendar=Calendar.getInstance(); // 得到日历
		monthNumber = (TextView)this.findViewById(R.id.TextView03);
		monthNumber.setTextColor(Color.WHITE);
		monthNumber.setTextSize(18);
		// Calendar.MONTH is zero-based and the two ints are added before the string join, so
		// January gives 0+1=1 and the label reads "1月".
		monthNumber.setText(calendar.get(Calendar.MONTH)+1+"月");
		monthNumber.setBackgroundResource(R.drawable.srk_shuzi_1);
		// A plain tap opens the context menu that the listener below builds, so the user does not
		// need a long press.
		monthNumber.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				v.showContextMenu();
			}
		});
		monthNumber.setOnCreateContextMenuListener(new OnCreateContextMenuListener(){
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,ContextMenuInfo menuInfo) {
				// Each item's title is the month number as text ("1" to "12");
				// onContextItemSelected copies that title back into the label.
				for(int i=0;i<12;i++)
					menu.add(groupID_monthNum,i,i,String.valueOf(i+1));
			}
		});
		TextView tip_1 = (TextView)this.findViewById(R.id.TextView02);
		tip_1.setTextColor(Color.BLACK);
		tip_1.setTextSize(18);
		tip_1.setText("请输入当年月份");
		dayNumber = (TextView)this.findViewById(R.id.TextView05);
		dayNumber.setTextColor(Color.WHITE);
		dayNumber.setTextSize(18);
		// Calendar.DATE is already 1-based, so unlike the month it needs no offset.
		dayNumber.setText(calendar.get(Calendar.DATE)+"日");
		dayNumber.setBackgroundResource(R.drawable.srk_shuzi_1);
		dayNumber.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// The day menu is only offered while the month label holds a value, because
				// building it parses the month out of that label.
				if(monthNumber.getText().equals(" "))
					return;
				else
					v.showContextMenu();
			}
		});
		dayNumber.setOnCreateContextMenuListener(new OnCreateContextMenuListener(){
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,ContextMenuInfo menuInfo) {
				// The month is parsed from its label ("3月" gives 3), and the entry count comes
				// from Utility.Calendar.iGetSYearMonthDays for that month of 2011, so the list
				// length follows that year.
				int days = Utility.Calendar.iGetSYearMonthDays(2011,parseToInt(monthNumber,"月"));
				for(int i=0;i<days;i++)
					menu.add(groupID_dayNum,i,i,String.valueOf(i+1));
			}
		});
		TextView tip_2 = (TextView)this.findViewById(R.id.TextView04);
		tip_2.setTextColor(Color.BLACK);
		tip_2.setTextSize(18);
		tip_2.setText("请输入所相应日期");
		ImageButton button_chaxun = (ImageButton)this.findViewById(R.id.ImageButton01);
		// The query button is hidden, but it keeps its listener and does the same lookup as
		// picking a day.
		button_chaxun.setVisibility(View.INVISIBLE);
		button_chaxun.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// A single space is the "nothing chosen" marker; parseToInt would throw on it, so
				// both labels must hold a real value first.
				if((!monthNumber.getText().equals(" "))&&(!dayNumber.getText().equals(" "))){
					// UtilityMethod.par_huangli is a static counter raised once per lookup.
					UtilityMethod.par_huangli++;
					int month = parseToInt(monthNumber,"月");
					int day = parseToInt(dayNumber,"日");
					// The table is indexed from zero, so 5 March reads index[2][4]; slot [0] holds
					// yi positions and slot [1] holds ji positions.
					int[] yi = index[month-1][day-1][0];
					int[] ji = index[month-1][day-1][1];
					if(yi!=null){
						StringBuffer sb = new StringBuffer();
						for(int i=0;i<yi.length;i++){
							// Every item, the last one included, is followed by margin, so the
							// view text ends in a space that parseStr later trims off.
							sb.append(info[yi[i]]);
							sb.append(margin);
						}
						String str = sb.toString();
						textView_yi.setText(str);
					}
					if(ji!=null){
						StringBuffer sb = new StringBuffer();
						for(int i=0;i<ji.length;i++){
							sb.append(info[ji[i]]);
							sb.append(margin);
						}
						String str = sb.toString();
						textView_ji.setText(str);
					}
				// The share text is built from the trimmed view contents, so it shows exactly what
				// the two views display.
				sendMsg = "2011年"+month+"月"+day+"日"+",宜："+parseStr(textView_yi)+";忌："+parseStr(textView_ji)+"。这是《大仙》告诉我的哦，你可以到http://app.example/index.html免费下载，查看详情。";
				}
			}
		});
		ImageView line = (ImageView)this.findViewById(R.id.ImageView04);
		line.setImageResource(R.drawable.fgx_1);
		line.setVisibility(View.INVISIBLE);
		textView_yi = (TextView)this.findViewById(R.id.TextView07);
		textView_yi.setTextColor(Color.BLACK);
		textView_yi.setTextSize(20);
		// Setting " " here makes the views match the placeholder that the guards and
		// onContextItemSelected test for.
		textView_yi.setText(" ");
		textView_ji = (TextView)this.findViewById(R.id.TextView08);
		textView_ji.setTextColor(Color.BLACK);
		textView_ji.setTextSize(20);
		textView_ji.setText(" ");
		// The startup lookup uses the device's current month and day, but the year is ignored
		// because the table covers a single year. A day the table lacks (29 February) is not looked up.
		if((!monthNumber.getText().equals(" "))&&(!dayNumber.getText().equals(" "))
				&&parseToInt(dayNumber,"日")<=index[parseToInt(monthNumber,"月")-1].length){
			UtilityMethod.par_huangli++;
			int month = parseToInt(monthNumber,"月");
			int day = parseToInt(dayNumber,"日");
			int[] yi = index[month-1][day-1][0];
			int[] ji = index[month-1][day-1][1];
			if(yi!=null){
				StringBuffer sb = new StringBuffer();
				for(int i=0;i<yi.length;i++){
					sb.append(info[yi[i]]);
					sb.append(margin);
				}
				String str = sb.toString();
				textView_yi.setText(str);
			}
			if(ji!=null){
				StringBuffer sb = new StringBuffer();
				for(int i=0;i<ji.length;i++){
					sb.append(info[ji[i]]);
					sb.append(margin);
				}
				String str = sb.toString();
				textView_ji.setText(str);
			}
			sendMsg = "2011年"+month+"月"+day+"日"+",宜："+parseStr(textView_yi)+";忌："+parseStr(textView_ji)+"。"+"这是《大仙》告诉我的哦，你可以到http://app.example/index.html免费下载，查看详情。";
		}
	}
	
	/**
	 * The result has yi first and ji second. An empty entry ({}) gives "", while a null array
	 * gives null. A day the table lacks (29 February) gives "" for both. The trailing margin is kept
	 * here, unlike in parseStr.
	 */
	public static String[] getYiJi(int month,int day){
		// A day past the month's entries gets a pair of empty arrays instead of an index error;
		// month outside 1 to 12, or day 0 or less, still throws ArrayIndexOutOfBoundsException.
		int[][] entry = day<=index[month-1].length ? index[month-1][day-1] : new int[][]{{},{}};
		int[] yi = entry[0];
		int[] ji = entry[1];
		String str_yi = null;
		String str_ji = null;
		if(yi!=null){
			StringBuffer sb = new StringBuffer();
			for(int i=0;i<yi.length;i++){
				sb.append(info[yi[i]]);
				sb.append(margin);
			}
			str_yi = sb.toString();
		}
		if(ji!=null){
			StringBuffer sb = new StringBuffer();
			for(int i=0;i<ji.length;i++){
				sb.append(info[ji[i]]);
				sb.append(margin);
			}
			str_ji = sb.toString();
		}
		// A caller gets a two-element array even for the fallback entry, so index 0 and 1 are
		// always present.
		return new String[]{str_yi,str_ji};
	}
	
	public void processNetWorking(int id){
		// UtilityMethod.par_jianxun counts single-item requests.
		UtilityMethod.par_jianxun++;
		proDialogInfo = ProgressDialog.show(
				HuangLiChaXun.this,
				"",
				"网络连接中...");
		// DownNet keeps one static handler, so it must be pointed at handlerInfo before
		// setRequest; a later request from anywhere replaces it.
		DownNet.handler = handlerInfo;
		// The id must index the zhiming_id array, which handlerList fills when the news list loads.
		DownNet.setRequest("http://app.example:80/zmtd/News.do" + "?Newsid="+ZhiMingJianXun.zhiming_id[id], DownNet.TYPE_STRING);
		// The title is stored now, before the response arrives, and the next screen reads it from
		// ZhiMingJianXun.
		ZhiMingJianXun.title = ZhiMingJianXun.zhiming_name[id];
	}
	
	private Handler handlerInfo = new Handler(){
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			// what 1 means the download finished and what 2 means it failed; any other value is
			// ignored and leaves the dialog showing.
			switch(msg.what){
			case 1:
				//连接
				String[] data = UtilityMethod.getInfo(DownNet.str_dl);
				ZhiMingJianXun.imgUrl = data[0];
				ZhiMingJianXun.con = UtilityMethod.parseString(data[1], '$');
				// The literal text "null" marks an item with no image, so the detail screen opens
				// at once with img cleared; data[0] itself must not be null or equals throws.
				if(ZhiMingJianXun.imgUrl.equals("null"))
				{
					proDialogInfo.dismiss();
					ZhiMingJianXun.img = null;
					startActivity(new Intent(HuangLiChaXun.this,ZhiMingJianXun2.class));
				}
				else{
					proDialogInfo.dismiss();
					// The info dialog is closed before the image request, because
					// processNetWorkingImg shows its own dialog in proDialog.
					processNetWorkingImg();
				}
				break;
			case 2:
				proDialogInfo.dismiss();
				new AlertDialog.Builder(HuangLiChaXun.this)
				.setTitle("")
				.setMessage("网络连接失败！")
				.setPositiveButton("确定", new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.show();
				break;
			}
		}
	};
	
	 public void processNetWorkingImg(){
    	proDialog = ProgressDialog.show(
    			HuangLiChaXun.this,
    			"",
    			"网络连接中...");
		// The handler is switched to handler_img so the image result does not reach handlerInfo.
		DownNet.handler = handler_img;
		DownNet.setRequest(ZhiMingJianXun.imgUrl, DownNet.TYPE_IMAGE);
    }
	 
	private Handler handler_img = new Handler(){
        public void handleMessage(Message msg){
        	super.handleMessage(msg);
        	switch(msg.what){
        	case 1:
        		//连接
        		proDialog.dismiss();
        		// DownNet leaves the decoded image in its static bitmap_dl field, which is handed
        		// on before the detail screen starts.
        		ZhiMingJianXun.img = DownNet.bitmap_dl;
        		startActivity(new Intent(HuangLiChaXun.this,ZhiMingJianXun2.class));
        		break;
        	case 2:
        		// An image failure only closes the dialog; no alert is shown and the detail screen
        		// is not opened.
        		proDialog.dismiss();
        		break;
        	}
        }
    };
    
    /**
     * This overload fetches the news list, and its result goes to handlerList. The one taking an id
     * fetches a single item.
     */
    private void processNetWorking(String url){
		proDialog = ProgressDialog.show(
				HuangLiChaXun.this,
				"",
				"网络连接中...");
		// Routing the reply to handlerList is what sets this overload apart from the one taking an
		// id.
		DownNet.handler = handlerList;
		DownNet.setRequest(url,DownNet.TYPE_STRING);
	}

	private Handler handlerList = new Handler(){
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch(msg.what){
			case 1:
				//连接
				String[][] data = UtilityMethod.getList(DownNet.str_dl);
				// Both arrays are replaced whole, so an id given to processNetWorking(int) refers
				// only to the latest list.
				ZhiMingJianXun.zhiming_id = new String[data.length];
				ZhiMingJianXun.zhiming_name = new String[data.length];
				for(int i=0;i<data.length;i++){
					ZhiMingJianXun.zhiming_id[i] = data[i][0];
					ZhiMingJianXun.zhiming_name[i] = data[i][1];
				}
				proDialog.dismiss();
				// The dialog is closed only after both arrays are filled, then the list screen
				// opens and reads them.
				startActivity(new Intent(HuangLiChaXun.this,ZhiMingJianXun.class));
				break;
			case 2:
				proDialog.dismiss();
				new AlertDialog.Builder(HuangLiChaXun.this)
				.setTitle("")
				.setMessage("网络连接失败！")
				.setPositiveButton("确定", new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.show();
				break;
			}
		}
	};
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		super.onContextItemSelected(item);
		// The group id, not the item id, tells which menu was used, because both menus number
		// their items from 0.
		switch(item.getGroupId()){
		case groupID_monthNum:
			// The item title is the bare number, so choosing "5" sets the label to "5月".
			monthNumber.setText(item.getTitle()+"月");
			// Changing the month clears the day and both results, so a day valid for the old month
			// is not kept with the new one.
			dayNumber.setText(" ");
			textView_yi.setText(" ");
			textView_ji.setText(" ");
			return true;
		case groupID_dayNum:
			dayNumber.setText(item.getTitle()+"日");
			// After the day is set both labels hold values, so this lookup normally runs; it fails
			// only if the month label is " ".
			if((!monthNumber.getText().equals(" "))&&(!dayNumber.getText().equals(" "))){
				UtilityMethod.par_huangli++;
				int month = parseToInt(monthNumber,"月");
				int day = parseToInt(dayNumber,"日");
				// No bound check here: the day comes from the menu built from iGetSYearMonthDays,
				// and the lookup works only while that count does not exceed the month's entries
				// in the table.
				int[] yi = index[month-1][day-1][0];
				int[] ji = index[month-1][day-1][1];
				if(yi!=null){
					StringBuffer sb = new StringBuffer();
					for(int i=0;i<yi.length;i++){
						sb.append(info[yi[i]]);
						sb.append(margin);
					}
					String str = sb.toString();
					textView_yi.setText(str);
				}
				if(ji!=null){
					StringBuffer sb = new StringBuffer();
					for(int i=0;i<ji.length;i++){
						sb.append(info[ji[i]]);
						sb.append(margin);
					}
					String str = sb.toString();
					textView_ji.setText(str);
				}
				sendMsg = "2011年"+month+"月"+day+"日"+",宜："+parseStr(textView_yi)+";忌："+parseStr(textView_ji)+"。这是《大仙》告诉我的哦，你可以到http://app.example/index.html免费下载，查看详情。";
			return true;
			}
			else return false;
		}
		// Items from any other group are reported as handled without doing anything.
		return true;
	}
	
	//去除后缀,并返回数字
	public int parseToInt(TextView textView,String delStr){
		// Trimming first means a padded label such as " 12月 " still works, and the number before
		// the first suffix is read, so "12月" gives 12.
		String str = textView.getText().toString().trim();
		// If the suffix is absent, as with the " " placeholder, indexOf gives -1 and substring
		// throws StringIndexOutOfBoundsException.
		String subStr = str.substring(0, str.indexOf(delStr)); 
		return Integer.parseInt(subStr);
	}
	
	public int parseToInt(TextView textView){
		// The whole trimmed text must be digits, or Integer.parseInt throws NumberFormatException.
		return Integer.parseInt(textView.getText().toString().trim());
	}
	
	public String parseStr(TextView textView){
		// Trimming removes the trailing margin, so "嫁娶 祈福 " becomes "嫁娶 祈福" in the share text.
		return textView.getText().toString().trim();
	}
	//Menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// The item ids given here (0, 2, 3, 4) are the ones onOptionsItemSelected switches on.
		menu.add(0,0,0,"常用生辰设置").setIcon(R.drawable.tb_2);
		menu.add(0,2,2,"大仙简讯").setIcon(R.drawable.tb_4);
		menu.add(0,3,3,"推荐给朋友").setIcon(R.drawable.tb_5);
		menu.add(0,4,4,"帮助与更新").setIcon(R.drawable.tb_1);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		// Item 2 starts the news-list request, whose result goes to handlerList; item 3 shares
		// whatever sendMsg holds.
		switch(item.getItemId()){
		case 0:
			startActivity(new Intent(HuangLiChaXun.this,ChangYongShengChen.class));
			break;
		case 2:
			processNetWorking("http://app.example/zmtd/NewsList.do");
			break;
		case 3:
			sendMessage(sendMsg);
			break;
		case 4:
			startActivity(new Intent(HuangLiChaXun.this,HelpAndUpdate.class));
			break;
		case 5:
			startActivity(new Intent(HuangLiChaXun.this,ChaJianSheZhi.class));
			break;
		}
		// true is returned for every item, so the selection counts as handled even when no case
		// matches.
		return true;
	}
	
	public void sendMessage(String info) {
		// UtilityMethod.par_tuijian counts share attempts, whether or not a message is then sent.
		UtilityMethod.par_tuijian++;
        // ACTION_SENDTO with an "sms:" address and no number opens a messaging app with an empty
        // recipient, and "sms_body" fills in the message text.
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri
                        .parse("sms:"));
        smsIntent.putExtra("sms_body", info);

        startActivity(smsIntent);
	}
	
	/*
	 * 返回键直接结束当前界面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			return true;
		}
		// Keys other than back keep their default handling.
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Appended after every item, so a list of n items ends with n spaces between and after them.
	 */
	public static final String margin = " "; 
	
	/**
	 * Position 0 is an empty string, and every number stored in index must be below this array's
	 * length, or the lookup throws ArrayIndexOutOfBoundsException.
	 */
	public static final String[] info = new String[]{
    	""  ,"嫁娶","祈福","开市","盖屋","纳财","词讼","动土","出行","求医","入宅","作灶",
    	"纳婿","祭祀","立券","入殓","纳采","安床","移徙","安葬","求嗣","开学","伐木","斋醮",
    	"入学","修造","赴任","修坟","栽种","交易","归宁","置产","破土","行丧","上梁","开仓",
    	"藏宝","分居","安香","竖柱","经络","开池","求财","安门","纳畜","送礼","和讼","开光",
    	"出货","造床","求人","行舟","解除","放水","筑堤","出师","移柩","启钻","招赘","针灸",
    	"除服" ,"掘渠","掘井","裁衣","治病","扫舍","沐浴","订盟","出火","作梁","理发","会友",
    	"签约","种植","置业","卖田","造船","求子","结婚","立约","搬家","远行","求官","登高",
    	"行船","博彩","恩赦","成服","入仓","疗病","经营","求职","收财","宴会","结亲","服药",
    	"迁移","上书","拆卸","上任","见工","开张","探病","涂泥",
    	"日值月破，大事不宜","日值岁破，大事不宜","杨公忌日，大事不宜","日值四绝，大事不宜",
    	"日值上朔，大事不宜","日值四废，大事不宜","日值四离，大事不宜","日值红纱，大事不宜",
    	"余事勿取","诸事不宜","日值杨公十三忌，大事不宜","探亲"
    };//116
    
    // 每月每日的宜、忌在 info 中的下标
    public static final int[][][][] index = new int[][][][]{
		{{{1,2,3,4,5},{6,7,8,9,10}},{{2,1,11,12,13},{4,3,14,5,15}}, //一月
		 {{104},{}},{{16,10,17,5,14},{1,18,19,3,8}},{{105},{}},
		 {{1,20,9,13,21},{17,22,23,2,3}},{{24,1,2,25,26},{27,19,8,10,3}},
		 {{1,20,9,13,21},{28,16,3,29,10}},{{26,9,16,3,19},{1,30,8,31,4}},
		 {{1,2,3,4,5},{17,32,33,19,25}},{{9,12,26,3,20},{25,7,4,34,35}},
		 {{36,10,12,8,28},{19,2,1,18,34}},{{1,2,23,5,26},{37,18,10,38,28}},
		 {{16,2,4,35,24},{3,14,5,37,6}},{{2,1,25,7,26},{34,39,40,10,35}},
		 {{104},{}},{{105},{}},{{1,8,5,10,3},{17,22,32,2,6}},{{16,1,2,25,10},{4,27,19,35,8}},
		 {{2,1,8,24,5},{28,18,34,19,3}},{{5,9,26,3,19},{41,31,25,7,1}},{{106},{}},
		 {{10,26,47,4,3},{25,35,33,19,1}},{{8,28,10,6,20},{2,13,42,43,4}},
		 {{1,8,5,10,3},{4,26,44,35,31}},{{26,20,28,44,45},{3,14,5,37,6}},
		 {{27,52,9,6,46},{35,3,14,5,48}},{{104},{}},{{105},{}},{{1,8,5,10,3},{17,22,34,44,2}},
		 {{1,2,25,24,13},{8,19,18,10,3}}},
		{{{1,20,9,21,26},{3,10,49,31,42}},{{16,3,9,13,2},{1,8,4,7,31}},//二月
		 {{107},{}},{{1,8,13,50,42},{25,7,31,32,9}},{{3,1,8,18,26},{31,25,7,51,44}},
		 {{1,11,28,16,20},{3,5,37,8,42}},{{5,36,16,26,1},{9,3,14,44,32}},
		 {{1,2,16,3,4},{37,6,8,25,7}},{{32,27,19,16,1},{18,10,38,23,2}},
		 {{104},{}},{{105},{}},{{1,8,5,10,3},{28,23,2,44,31}},{{1,24,10,2,18},{8,40,32,3,19}},
		 {{24,5,1,14,8},{16,19,7,3,42}},{{106},{}},{{1,5,3,13,24},{4,25,7,31,32}},
		 {{4,18,2,13,8},{44,31,10,37,1}},{{28,16,20,52,39},{32,33,19,13,2}},{{108},{}},
		 {{1,26,5,10,3},{37,6,25,7,8}},{{1,32,27,19,13},{23,2,53,44,3}},{{104},{}},{{105},{}},{{1,8,5,10,3},{26,31,51,32,19}},
		 {{2,1,7,26,5},{8,40,32,3,19}},{{13,1,9,5,10},{3,29,8,42,7}},{{3,9,13,16,2},{7,1,30,8,19}},
		 {{1,13,24,18,5},{31,32,54,48,9}}},
		{{{4,8,42,9,47},{10,43,31,25,7}},{{1,11,28,16,20},{3,14,37,8,42}},//三月
		 {{1,18,5,10,17},{35,52,9,3,14}},{{1,2,16,3,4},{25,7,8,55,9}},
		 {{2,1,11,36,16},{8,37,35,5,3}},{{109},{}},{{109},{}},{{1,20,52,25,7},{44,35,31,51,22}},
		 {{1,13,18,25,3},{2,15,56,32,57}},{{1,18,5,10,11},{4,8,40,32,3}},{{1,58,20,9,13},{3,14,5,37,8}},
		 {{2,1,25,26,32},{30,8,4,34,59}},{{10,42,26,60,5},{1,19,13,31,32}},
		 {{1,8,5,10,47},{18,10,4,3,32}},{{106},{}},{{3,16,1,20,8},{28,61,53,40,54}},
		 {{3,4,13,20,1},{7,26,59,8,9}},{{2,1,17,11,32},{37,3,14,5,48}},{{105},{}},{{110},{}},
		 {{4,7,39,5,26},{3,29,15,56,32}},{{2,1,18,16,58},{27,19,17,22,3}},{{20,9,13,2,1},{3,14,5,37,8}},{{32,27,19,23,26},{1,30,8,59,44}},{{1,18,5,10,3},{2,25,7,31,32}},
		 {{1,8,5,10,3},{28,61,53,40,54}},{{1,8,17,11,28},{13,2,25,7,31}},{{32,1,27,19,25},{28,61,53,40,54}},
		 {{2,16,3,4,23},{6,1,18,34,19}},{{2,1,17,11,32},{37,3,14,5,48}},{{105},{}}},
		{{{1,25,7,8,26},{44,35,31,51,22}},{{3,7,1,5,20},{17,22,34,44,23}}, //四月
		 {{16,13,25,4,7},{1,30,8,19,3}},{{1,25,7,8,26},{3,19,13,2,25}},{{9,26,46,86,13},{3,10,25,59,1}},{{2,1,16,9,42},{31,25,7,59,3}},{{1,25,47,8,26},{25,7,31,54,16}},
		 {{8,42,2,47,9},{1,32,19,18,10}},{{19,8,28,6,20},{4,3,42,18,1}},{{19,13,2,26,1},{35,44,31,37,10}},
		 {{106},{}},{{105},{}},{{104},{}},{{1,25,47,8,26},{9,32,33,19,51}},{{3,4,7,9,5},{1,30,8,40,23}},
		 {{1,25,7,8,26},{19,13,2,25,4}},{{1,5,17,11,9},{3,10,25,59,51}},{{1,9,42,25,2},{59,3,31,8,7}},
		 {{111},{}},{{108},{}},{{1,8,57,27,19},{32,54,16,3,42}},{{2,1,18,5,3},{35,44,31,10,37}},
		 {{4,10,3,16,1},{7,9,26,31,8}},{{105},{}},{{104},{}},{{1,5,8,26,3},{25,7,52,9,18}},
		 {{1,5,31,32,24},{2,3,29,10,6}},{{1,25,7,47,26},{16,1,4,8,3}},{{9,46,13,2,5},{3,10,26,59,1}},
		 {{1,20,5,28,9},{31,7,51,59,3}}},
		{{{1,25,5,8,26},{7,31,54,16,20}},{{2,1,5,10,3},{4,34,16}},{{10,2,23,13,20},{31,25,7,51,1}},//五月
		 {{1,18,16,20,52},{3,14,5,37,8}},{{107},{}},{{105},{}},{{4,16,1,20,9},{7,3,5,48,8}},{{109},{}},{{106},{}},
		 {{1,18,5,10,3},{8,23,2,51,6}},{{1,5,11,60,16},{4,10,3,7,31}},{{1,8,20,9,5},{19,16,7,3,42}},
		 {{1,3,25,5,34},{9,8,7,39,4}},{{1,25,20,8,26},{7,31,32,54,48}},{{1,18,5,10,3},{32,33,19,16}},
		 {{1,11,57,27,16},{3,14,5,37,28}},{{1,3,10,14,5},{35,59,52,9,40}},{{105},{}},{{9,6,46,4,20},{32,1,8,19,3}},{{104},{}},{{2,1,25,7,8},{37,19,35,44,51}},{{16,3,4,25,7},{1,30,8,23,2}},
		 {{1,13,18,20,24},{7,31,32,8,3}},{{8,20,9,1,5},{19,16,7,3,42}},{{1,5,3,13,9},{8,7,18,10,59}},
		 {{1,25,3,8,26},{7,31,32,2,48}},{{8,42,9,32,47},{1,18,34,19,16}},{{20,39,34,44,35},{8,42,25,10,32}},{{1,3,14,5,7},{59,9,32,19,10}},
		 {{105},{}},{{1,26,17,11,16},{5,48,8,37,35}}},
		{{{104},{}},{{1,2,47,7,18},{3,14}},{{3,29,14,13,2},{1,62,10,18,19}},//六月
		 {{8,16,18,11,10},{13,25,7,19,32}},{{13,2,20,47,8},{10,18,25,19,4}},{{1,16,13,2,9},{3,43}},{{63,11,18,10,44},{1,19}},
		 {{13,15,56,57,19},{34,7,32}},{{67,16,8,2,23},{18,10,19}},
		 {{1,16,8,9,64},{7,32}},{{1,13,66,65},{33,19}},{{1,67,16,8,3},{11}},{{67,16,8,13,2},{3,19}},
		 {{104},{}},{{1,67,16,13,2},{47,3}},{{47,9,64,32,19},{6,43,18}},{{13,28,112},{113}},{{1,47,13,2,20},{19,3,29,14}},{{20,1,63,25,7},{19,8,2,28}},{{13,52,112},{113}},
		 {{1,13,2,68,47},{19,33,22,69}},{{47,20,8,52,22},{31,17}},{{13,70,66,65},{8,43,25,1,34}},
		 {{29,14,71,72,44},{73,74,75,62,76}},{{2,13,77,78,79},{3,29,80,81}},{{104},{}},
		 {{90,29,82,44,7},{83,84,17,10,85}},{{2,24,3,9,87},{6,43,18}},{{13,42,72,1,67},{3,17,19,10,32}},{{89,78,29,88,91},{19,7,59}}},
		{{{13,29,92,19},{93,17,8,1,18}},{{8,99,71,97,100},{7,35,1,16}},//七月
		 {{114},{}},{{2,13,94,3,29},{95,9,28,7,96}},{{105},{}},{{29,14,71,72,44},{73,74,75,62,76}},{{29,14,71,72,44},{73,74,75,62,76}},
		 {{2,13,77,78,79},{3,29,80,81}},{{104},{}},{{90,29,82,44,7},{83,84,17,10,85}},
		 {{2,24,3,9,87},{6,43,18}},{{13,42,72,1,67},{3,17,19,10,32}},{{89,78,29,88,91},{19,7,59}},
		 {{13,29,92,19},{93,17,8,1,18}},{{8,99,71,97,100},{7,35,1,16}},{{60,89,8,98,10},{82,99,101,80,102}},{{105},{}},{{13,27,103,112},{18,10,1,3,19}},{{29,14,71,72,44},{73,74,75,62,76}},
		 {{2,13,77,78,79},{3,29,80,81}},{{104},{}},{{90,29,82,44,7},{83,84,17,10,85}},
		 {{2,24,3,9,87},{6,43,18}},{{13,42,72,1,67},{3,17,19,10,32}},{{89,78,29,88,91},{19,7,59}},
		 {{13,29,92,19},{93,17,8,1,18}},{{8,99,71,97,100},{7,35,1,16}},
		 {{60,89,8,98,10},{82,99,101,80,102}},{{105},{}},{{13,27,103,112},{18,10,1,3,19}},{{114},{}}},
		{{{2,13,77,78,79},{3,29,80,81}},{{104},{}},{{90,29,82,44,7},{83,84,17,10,85}}, //八月
		 {{2,24,3,9,87},{6,43,18}},{{13,42,72,1,67},{3,17,19,10,32}},{{89,78,29,88,91},{19,7,59}},{{13,29,92,19},{93,17,8,1,18}},{{13,29,92,19},{93,17,8,1,18}},
		 {{8,99,71,97,100},{7,35,1,16}},{{105},{}},{{2,13,94,3,29},{95,9,28,7,96}},{{13,27,103,112},{18,10,1,3,19}},{{29,14,71,72,44},{73,74,75,62,76}},
		 {{2,13,77,78,79},{3,29,80,81}},{{104},{}},{{90,29,82,44,7},{83,84,17,10,85}},{{2,24,3,9,87},{6,43,18}},{{108},{}},{{89,78,29,88,91},{19,7,59}},{{13,29,92,19},{93,17,8,1,18}},{{8,99,71,97,100},{7,35,1,16}},{{105},{}},{{2,13,94,3,29},{95,9,28,7,96}},
		 {{13,27,103,112},{18,10,1,3,19}},{{29,14,71,72,44},{73,74,75,62,76}},
		 {{2,13,77,78,79},{3,29,80,81}},{{104},{}},{{114},{}},{{2,24,3,9,87},{6,43,18}},
		 {{13,42,72,1,67},{3,17,19,10,32}},{{89,78,29,88,91},{19,7,59}}},
		{{{13,29,92,19},{93,17,8,1,18}},{{8,99,71,97,100},{7,35,1,16}},{{105},{}},//九月
		 {{2,13,94,3,29},{95,9,28,7,96}},{{13,27,103,112},{18,10,1,3,19}},{{29,14,71,72,44},{73,74,75,62}},{{2,13,77,78,79},{3,29,80,81}},{{2,13,77,78,79},{3,29,80,81}},{{104},{}},
		 {{90,29,82,44,7},{83,84,17,10,85}},{{2,24,3,9,87},{6,43,18}},
		 {{13,42,72,1,67},{3,17,19,10,32}},{{89,78,29,88,91},{19,7,59}},{{13,29,92,19},{93,17,8,1,18}},{{105},{}},
		 {{60,89,8,98,10},{82,99,101,80,102}},{{2,13,94,3,29},{95,9,28,7,96}},{{13,27,103,112},{18,10,1,3,19}},
		 {{29,14,71,72,44},{73,74,75,62,76}},{{2,13,77,78,79},{3,29,80,81}},{{104},{}},
		 {{90,29,82,44,7},{83,84,17,10,85}},{{2,24,3,9,87},{6,43,18}},{{114},{}},
		 {{89,78,29,88,91},{19,7,59}},{{13,29,92,19},{93,17,8,1,18}},{{105},{}},
		 {{60,89,8,98,10},{82,99,101,80,102}},{{2,13,94,3,29},{95,9,28,7,96}},
		 {{13,27,103,112},{18,10,1,3,19}}},
		{{{29,14,71,72,44},{73,74,75,62,76}},{{2,13,77,78,79},{3,29,80,81}},{{104},{}},//十月
		 {{90,29,82,44,7},{83,84,17,10,85}},{{2,24,3,9,87},{6,43,18}},
		 {{13,42,72,1,67},{3,17,19,10,32}},{{89,78,29,88,91},{19,7,59}},{{89,78,29,88,91},{19,7,59}},{{105},{}},{{8,99,71,97,100},{7,35,1,16}},{{60,89,8,98,10},{82,99,101,80,102}},
		 {{2,13,94,3,29},{95,9,28,7,96}},{{13,27,103,112},{18,10,1,3,19}},
		 {{29,14,71,72,44},{73,74,75,62,76}},{{2,13,77,78,79},{3,29,80,81}},{{104},{}},{{108},{}},{{2,24,3,9,87},{6,43,18}},{{13,42,72,1,67},{3,17,19,10,32}},
		 {{89,78,29,88,91},{19,7,59}},{{105},{}},{{8,99,71,97,100},{7,35,1,16}},
		 {{60,89,8,98,10},{82,99,101,80,102}},{{2,13,94,3,29},{95,9,28,7,96}},{{13,27,103,112},{18,10,1,3,19}},
		 {{29,14,71,72,44},{73,74,75,62,76}},{{2,13,77,78,79},{3,29,80,81}},{{104},{}},
		 {{90,29,82,44,7},{83,84,17,10,85}},{{2,24,3,9,87},{6,43,18}},
		 {{13,42,72,1,67},{3,17,19,10,32}}},
		{{{89,78,29,88,91},{19,7,59}},{{105},{}},{{8,99,71,97,100},{7,35,1,16}},//十一月
		 {{60,89,8,98,10},{82,99,101,80,102}},{{2,13,94,3,29},{95,9,28,7,96}},{{13,27,103,112},{18,10,1,3,19}},
		 {{29,14,71,72,44},{73,74,75,62,76}},{{29,14,71,72,44},{73,74,75,62,76}},
		 {{2,13,77,78,79},{3,29,80,81}},{{104},{}},{{90,29,82,44,7},{83,84,17,10,85}},
		 {{2,24,3,9,87},{6,43,18}},{{13,42,72,1,67},{3,17,19,10,32}},{{105},{}},
		 {{13,29,92,19},{93,17,8,1,18}},{{8,99,71,97,100},{7,35,1,16}},{{60,89,8,98,10},{82,99,101,80,102}},
		 {{114},{}},{{13,27,103,112},{18,10,1,3,19}},{{29,14,71,72,44},{73,74,75,62,76}},
		 {{2,13,77,78,79},{3,29,80,81}},{{104},{}},{{90,29,82,44,7},{83,84,17,10,85}},
		 {{2,24,3,9,87},{6,43,18}},{{13,42,72,1,67},{3,17,19,10,32}},{{105},{}},
		 {{13,29,92,19},{93,17,8,1,18}},{{8,99,71,97,100},{7,35,1,16}},
		 {{60,89,8,98,10},{82,99,101,80,102}},{{2,13,94,3,29},{95,9,28,7,96}}},
		{{{13,27,103,112},{18,10,1,3,19}},{{29,14,71,72,44},{73,74,75,62,76}},//十二月
		 {{2,13,77,78,79},{3,29,80,81}},{{104},{}},{{90,29,82,44,7},{83,84,17,10,85}},
		 {{2,24,3,9,87},{6,43,18}},{{2,24,3,9,87},{6,43,18}},{{105},{}},
		 {{89,78,29,88,91},{19,7,59}},{{13,29,92,19},{93,17,8,1,18}},
		 {{8,99,71,97,100},{7,35,1,16}},
		 {{60,89,8,98,10},{82,99,101,80,102}},{{2,13,94,3,29},{95,9,28,7,96}},{{13,27,103,112},{18,10,1,3,19}},{{114},{}},{{108},{}},{{104},{}},{{90,29,82,44,7},{83,84,17,10,85}},
		 {{2,24,3,9,87},{6,43,18}},
		 {{105},{}},
		 {{89,78,29,88,91},{19,7,59}},{{13,29,92,19},{93,17,8,1,18}},
		 {{8,99,71,97,100},{7,35,1,16}},{{60,89,8,98,10},{82,99,101,80,102}},
		 {{2,13,94,3,29},{95,9,28,7,96}},{{29,14,71,72,44},{73,74,75,62,76}},
		 {{2,13,77,78,79},{3,29,80,81}},{{90,29,82,44,7},{83,84,17,10,85}},
		 {{104},{}},{{2,24,3,9,87},{6,43,18}},{{2,13,94,3,29},{82,99,101,80,102}}}
		};
    

}
