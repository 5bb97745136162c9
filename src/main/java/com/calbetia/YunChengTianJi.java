/*
 * Drives a screen where the user sets a birth date, hour and sex, picks a query date, and gets
 * yearly or monthly fortune text built from ten-god table lookups. Picker dialogs or a context
 * menu of saved births fill the birth fields (yearNum to minuteNum) and the search_* fields. Both
 * query buttons turn these into stem indices through ChineseCalendarGB, map each stem against the
 * birth day stem via shiShen, and read text from measureInfo. Results go into the static
 * jieshuo_1, jieshuo_2 and sendMsg fields before YunChengTianJi2 starts. Network requests share
 * DownNet's static handler field, so each request first points it at handlerList, handlerInfo or
 * handler_img, and the info reply can chain into an image request.
 */
package com.calbetia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View.OnClickListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

// Fortune lookup screen: sets up the views and their click handlers for the
// yearly and monthly fortune queries, depending on the layout version chosen at startup.
public class YunChengTianJi extends Activity
{
	public static final String margin = " ";

	public static final String tag = "\n";

	/**
	 * Shareable text set by each query button: the birth and sex summary from getSendMessage, then
	 * the short reading held in jieshuo_1, then a fixed closing sentence.
	 */
	public static String sendMsg;

	private ImageButton selectBirth;

	private ImageButton measureLiunian;

	private ImageButton measureLiuyue;

	private TextView tip_1;

	private TextView tip_2;

	private	TextView	title_text;
	
	private ImageView loading;

	/**
	 * Progress dialog for the news-list and image requests; handlerList and handler_img close it
	 * in both outcomes.
	 */
	private ProgressDialog proDialog;

	/**
	 * Progress dialog for the single-article request made by processNetWorking(int); handlerInfo
	 * closes it in both outcomes.
	 */
	private ProgressDialog proDialogInfo;

	private TextView birthTimeView;

	private TextView sex;

	private ImageView imgView_male;

	private ImageView imgView_female;

	private TextView searchTimeView;

	private TextView	textView_male,	textView_female;
	
	/**
	 * Short reading of the last query: for each year or month shown, an age and date header plus
	 * part 0 of its measureInfo entry, with a blank line between entries.
	 */
	public static String jieshuo_1;

	/**
	 * Full reading of the last query: the same headers, each followed by parts 0, 1 and 2 of its
	 * measureInfo entry.
	 */
	public static String jieshuo_2;

	public static final int id_year = 0;

	public static final int id_month = 1;
	
	public static final int id_birth = 2;

	// true when the selected sex is female
	private boolean sex_female;

	private ImageView line;

	private RelativeLayout reLayout;

	/**
	 * These statics are YunChengTianJi2's tables.
	 * measureInfo is read as [dayun ten-god][year ten-god][part], with parts 0 to 2.
	 */
	public static String[] stemNames = YunChengTianJi2.stemNames;

	/**
	 * shiShen[dayStem][otherStem] gives a ten-god index, which the query code uses as a row or
	 * column of measureInfo; both indices come from getStem.
	 */
	public static int[][] shiShen = YunChengTianJi2.shiShen;

	/**
	 * monthNum is 1-based. These fields take a picked date only once its time is set, so they
	 * always hold the birth that birthTimeView shows.
	 */
	private int yearNum;

	private int monthNum;

	private int dayNum;

	private int hourNum;

	private int minuteNum;

	/**
	 * Taken once in onCreate, so every date picker opens at the date the screen was created, not
	 * the date it is used.
	 */
	private Calendar calendar;

	/**
	 * Instance used for year, month and dayun stem-branch lookups; onCreate replaces it with a
	 * fresh one, while getUserSiZhu uses the static ChineseCalendarGB.getSiZhu instead.
	 */
	private ChineseCalendarGB chineseCal = new ChineseCalendarGB();

	public static String[][][] measureInfo = YunChengTianJi2.measureInfo;

	/**
	 * Query date with a 1-based month, zero until picked. A refused pick still leaves its values
	 * here, but searchTimeView is then cleared, so the query buttons won't run until an accepted
	 * date is picked.
	 */
	private int search_year, search_month, search_day;

	// Handles the downloaded info text: shows it directly or loads its image first
	private Handler handlerInfo = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// what 1 means the article text is in DownNet.str_dl; what 2 closes the progress
			// dialog and shows the connection-failure message.
			switch (msg.what)
			{
			case 1:
			{
				// data[0] is the image address and data[1] the body, which is split on '$' into
				// ZhiMingJianXun.con.
				String[] data = UtilityMethod.getInfo(DownNet.str_dl);
				ZhiMingJianXun.imgUrl = data[0];
				ZhiMingJianXun.con = UtilityMethod.parseString(data[1], '$');
				// The literal text null, not a null reference, marks an article without an image;
				// that article opens at once with img cleared, and the break leaves the switch
				// before the image request.
				if (ZhiMingJianXun.imgUrl.equals("null"))
				{
					proDialogInfo.dismiss();
					ZhiMingJianXun.img = null;
					startActivity(new Intent(YunChengTianJi.this, ZhiMingJianXun2.class));
					break;
				}
				proDialogInfo.dismiss();
				// The image result arrives in handler_img, which dismisses proDialog, not
				// proDialogInfo.
				processNetWorkingImg();
			}
				break;
			case 2:
			{
				proDialogInfo.dismiss();

				// Message dialog whose single button only closes it; no retry is offered.
				new AlertDialog.Builder(YunChengTianJi.this).setTitle("").setMessage("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff01").setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}

				}).show();
			}
				break;

			default:
				break;
			}
		}
	};

	// Handles the downloaded image
	private Handler handler_img = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			// Success: the bitmap DownNet left in bitmap_dl becomes the article image before
			// ZhiMingJianXun2 starts.
			case 1:
				proDialog.dismiss();
				ZhiMingJianXun.img = DownNet.bitmap_dl;
				startActivity(new Intent(YunChengTianJi.this, ZhiMingJianXun2.class));
				break;
			// Failure only closes the progress dialog; no message is shown and the article screen
			// does not open.
			case 2:
				proDialog.dismiss();
				break;

			default:
				break;
			}
		}
	};

	// Handles the downloaded list of ids and names
	private Handler handlerList = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case 1:
			{
				// Each row holds an id at index 0 and a name at index 1; both arrays are rebuilt
				// at the row count so index i names the same entry in each, which
				// processNetWorking(int) relies on.
				String[][] data = UtilityMethod.getList(DownNet.str_dl);

				{
					ZhiMingJianXun.zhiming_id = new String[data.length];
					ZhiMingJianXun.zhiming_name = new String[data.length];

					for (int i = 0; i < data.length; i++)
					{
						ZhiMingJianXun.zhiming_id[i] = data[i][0];
						ZhiMingJianXun.zhiming_name[i] = data[i][1];
					}

					proDialog.dismiss();
					startActivity(new Intent(YunChengTianJi.this, ZhiMingJianXun.class));
				}
			}
				break;
			case 2:
			{
				// Failure leaves ZhiMingJianXun's id and name arrays as they were before the
				// request.
				proDialog.dismiss();

				new AlertDialog.Builder(YunChengTianJi.this).setTitle("").setMessage("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff01").setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}

				}).show();
			}

				break;

			default:
				break;
			}
		}
	};


	/**
	 * Builds the screen for LoadingScreen.version 1, 2 or 3; any other value sets no content view
	 * and attaches no listeners. The three cases differ only in full-screen mode, title size and
	 * colour, and whether the loading image is set; every listener behaves the same in all three.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        switch (LoadingScreen.version) {
		case 1:
			// Only layout version 1 runs full screen.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // 全屏主题
			// requestWindowFeature has to run before setContentView, or the platform throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE); // 应用程序无标题
			setContentView(R.layout.yunchengtianji);
			calendar = Calendar.getInstance();
			chineseCal = new ChineseCalendarGB();
			reLayout = (RelativeLayout) this.findViewById(R.id.RelativeLayout01);
			reLayout.setBackgroundResource(R.drawable.bj);
			title_text = (TextView) this.findViewById(R.id.TextView01);
			title_text.setTextColor(Color.BLACK);
			title_text.setTextSize(24);
			title_text.setText("运程天机");
			sex = (TextView) this.findViewById(R.id.TextView02);
			sex.setTextColor(Color.BLACK);
			sex.setTextSize(18);
			sex.setText("性别:");
			imgView_male = (ImageView) this.findViewById(R.id.ImageView02);
			imgView_male.setImageResource(R.drawable.dxan_2);
			imgView_male.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// sex_female starts false and the male image starts selected, so a user who
					// never taps either is treated as male by getDayunStemBranch and
					// getSendMessage.
					sex_female = false;
					imgView_male.setImageResource(R.drawable.dxan_2); // 男
					imgView_female.setImageResource(R.drawable.dxan_1); // 女
				}
			});

			textView_male = (TextView) this.findViewById(R.id.TextView03);
			textView_male.setTextColor(Color.BLACK);
			textView_male.setTextSize(18);
			textView_male.setText(" 男    ");
			imgView_female = (ImageView) this.findViewById(R.id.ImageView03);
			imgView_female.setImageResource(R.drawable.dxan_1);
			imgView_female.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					sex_female = true;
					imgView_female.setImageResource(R.drawable.dxan_2); // 女
					imgView_male.setImageResource(R.drawable.dxan_1); // 男
				}
			});
			textView_female = (TextView) this.findViewById(R.id.TextView04);
			textView_female.setTextColor(Color.BLACK);
			textView_female.setTextSize(18);
			textView_female.setText(" 女    ");
			birthTimeView = (TextView) this.findViewById(R.id.TextView05);
			birthTimeView.setBackgroundResource(R.drawable.srk_shuzi_1);
			birthTimeView.setTextColor(Color.WHITE);
			birthTimeView.setTextSize(18);
			// A single space is the empty marker: parseStr trims it to the empty string, which the
			// query handlers test for.
			birthTimeView.setText(" ");
			birthTimeView.setOnClickListener(new OnClickListener() { // 日期，时间选择：
						@Override
						public void onClick(View v) {
							// The date picker opens at the screen's creation date; the time picker
							// only appears after a year within 1910 to 2090 is accepted.
							new DatePickerDialog(YunChengTianJi.this,
									new OnDateSetListener() {
										@Override
										public void onDateSet(
												DatePicker view,
												int year,
												int monthOfYear,
												int dayOfMonth) {
											// Years outside 1910 to 2090 are refused here and the
											// time picker never appears, so the birth fields and
											// view keep their previous values.
											if (year < 1910
													|| year > 2090) {
												new AlertDialog.Builder(
														YunChengTianJi.this)
														.setTitle("")
														.setMessage(
																"请输入1910年 — 2090年之间的年份！")
														.setPositiveButton(
																"确定",
																new AlertDialog.OnClickListener() {
																	@Override
																	public void onClick(
																			DialogInterface dialog,
																			int which) {
																		dialog.dismiss();
																	}
																}).show();
												return;
											}
											// The time picker starts at 0:00 in 12-hour mode (the
											// false argument); cancelling it discards the picked
											// date, since the fields are only written in
											// onTimeSet.
											new TimePickerDialog(
													YunChengTianJi.this,
													new OnTimeSetListener() {
														@Override
														public void onTimeSet(
																TimePicker view,
																int hourOfDay,
																int minute) {
															yearNum = year;
															// DatePicker months are 0-based, so January arrives
															// as 0 and is stored as 1.
															monthNum = monthOfYear + 1;
															dayNum = dayOfMonth;
															hourNum = hourOfDay;
															minuteNum = minute;
															// Minutes are stored but not shown; the text ends at
															// the hour, for example 1990年5月10日8点.
															birthTimeView.setText(yearNum
																	+ "年"
																	+ monthNum
																	+ "月"
																	+ dayNum
																	+ "日"
																	+ hourNum
																	+ "点");
															// A new birth clears the query date view, so a query
															// date must be picked again and rechecked against
															// this birth.
															searchTimeView
																	.setText(" ");
														}
													}, 0, 0, false)
													.show();
										}
									}, calendar.get(Calendar.YEAR),
									calendar.get(Calendar.MONTH), calendar
											.get(Calendar.DAY_OF_MONTH)).show();
						}
					});

			tip_1 = (TextView) this.findViewById(R.id.TextView06);
			tip_1.setTextColor(Color.BLACK);
			tip_1.setTextSize(18);
			tip_1.setText("请输入阳历生日");
			selectBirth = (ImageButton) this.findViewById(R.id.ImageButton01);
			selectBirth.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Saved births live in MainScreen.infoVec; with none, an alert is shown
					// instead of the menu.
					if (MainScreen.infoVec == null
							|| MainScreen.infoVec.size() == 0) {
						new AlertDialog.Builder(YunChengTianJi.this)
								.setTitle("").setMessage("常用生辰设置记录为空")
								.setPositiveButton("确定",
										new AlertDialog.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										}).show();
						return;
					}
					// Opens the context menu built by the listener below; a selection returns
					// through onContextItemSelected.
					v.showContextMenu();
				}
			});
			selectBirth
					.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
						@Override
						public void onCreateContextMenu(
								ContextMenu menu,
								View v,
								ContextMenu.ContextMenuInfo menuInfo) {
							// Repeats the empty check so a missing or empty list adds no items.
							if (MainScreen.infoVec == null
									|| MainScreen.infoVec.size() == 0) {
								return;
							}
							for (int i = 0; i < MainScreen.infoVec.size(); i++) {
								// Group 2 marks these items for onContextItemSelected; the item id
								// and order are the infoVec index, and the title is the saved
								// name.
								menu.add(2, i, i, parseInfoVecData(i)[0]);
							}
						}
					});
			line = (ImageView) this.findViewById(R.id.ImageView04);
			line.setImageResource(R.drawable.fgx_1);
			searchTimeView = (TextView) this.findViewById(R.id.TextView18);
			searchTimeView.setBackgroundResource(R.drawable.srk_shuzi_1);
			searchTimeView.setTextColor(Color.WHITE);
			searchTimeView.setTextSize(18);
			searchTimeView.setText(" ");
			search_year = 0;
			search_month = 0;
			search_day = 0;
			searchTimeView.setOnClickListener(new OnClickListener() { // 查询日期选择：
						@Override
						public void onClick(View v) {
							// A query date can only be picked once a birth is set, because it is
							// compared with the birth below.
							if (parseStr(birthTimeView).equals("")) {
								new AlertDialog.Builder(YunChengTianJi.this)
										.setTitle("").setMessage("请输入阳历生日")
										.setPositiveButton("确定",
												new AlertDialog.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														dialog.dismiss();
													}
												}).show();
								return;
							}
							new DatePickerDialog(YunChengTianJi.this,
									new OnDateSetListener() {
										@Override
										public void onDateSet(
												DatePicker view,
												int year,
												int monthOfYear,
												int dayOfMonth) {
											search_year = year;
											search_month = monthOfYear + 1;
											search_day = dayOfMonth;
											// Compares year, then month, then day, so a query on
											// the birth day itself passes. For a birth of
											// 1990-5-10, picking 1990-5-9 is refused and 1990-5-10
											// is accepted.
											if (search_year < yearNum
													|| (search_year == yearNum && search_month < monthNum)
													|| (search_year == yearNum
															&& search_month == monthNum && search_day < dayNum)) { // 查询时间小于出生时间的提示：
												new AlertDialog.Builder(
														YunChengTianJi.this)
														.setTitle("")
														.setMessage("此时您还未临世")
														.setPositiveButton(
																"确定",
																new AlertDialog.OnClickListener() {
																	@Override
																	public void onClick(
																			DialogInterface dialog,
																			int which) {
																		dialog.dismiss();
																	}
																}).show();
												// Clearing the view makes both query buttons refuse
												// to run, even though search_year, search_month and
												// search_day now hold the refused date.
												searchTimeView.setText(" ");
												return;
											}
											searchTimeView.setText(search_year
													+ "年" + search_month + "月"
													+ search_day + "日");
										}
									}, calendar.get(Calendar.YEAR),
									calendar.get(Calendar.MONTH), calendar
											.get(Calendar.DAY_OF_MONTH)).show();
						}
					});

			tip_2 = (TextView) this.findViewById(R.id.TextView07);
			tip_2.setTextColor(Color.BLACK);
			tip_2.setTextSize(18);
			tip_2.setText("请输入所要查询的日期");
			measureLiunian = (ImageButton) this.findViewById(R.id.ImageButton02);
			measureLiunian.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Both views are checked by their trimmed text; the search_* fields themselves
					// are not tested.
					if (parseStr(birthTimeView).equals("")) {
						ShowDialog("请输入您的生日");
						return;
					}	
					if (parseStr(searchTimeView).equals("")) {
						ShowDialog("请输入需要查询的日期");
						return;
					}

					// Shared static counter on UtilityMethod, bumped before the reading is built.
					UtilityMethod.par_yuncheng ++; //查询流年运程时的次数
					
					int liunian_year = search_year; // 查询的流年
					int[] shiShen_d = new int[4]; // 大运十神
					int[] shiShen_l = new int[4]; // 流年十神
					int[] ages = new int[4]; // 各流年的年龄
					// These locals shadow the static jieshuo_1 and jieshuo_2, which are set by
					// their qualified names after the loops.
					String[] jieshuo_1 = new String[4];
					String[] jieshuo_2 = new String[4];
					int liunian = liunian_year - 2; // 从查询年份的前两年开始，共算四个流年
					int dayStemIndex = getDayStemIndex(); // 十神以日干为主
					// Example: birth year 2000 and query year 2001 give years 1999 to 2002 with
					// ages -1, 0, 1 and 2, so 1999 is dropped and three readings remain.
					for (int i = 0; i < 4; i++, liunian++) { // 每次循环一个流年
						// The row is the ten-god of the dayun stem for that year and the column
						// the ten-god of the year's own stem, both against the birth day stem,
						// which is computed once for all four years.
						shiShen_d[i] = shiShen[dayStemIndex][getDayunStemIndex(liunian)];
						shiShen_l[i] = shiShen[dayStemIndex][getYearStemIndex(liunian)];
						ages[i] = liunian - yearNum; // 流年 - 出生年
						jieshuo_1[i] = ages[i] + "岁，" + liunian + "年";
						jieshuo_1[i] = jieshuo_1[i] + "\n"
								+ measureInfo[shiShen_d[i]][shiShen_l[i]][0];
						// jieshuo_2 is built on top of jieshuo_1, so the header and part 0 appear
						// once at the start of each full entry.
						jieshuo_2[i] = jieshuo_1[i] + "\n"
								+ measureInfo[shiShen_d[i]][shiShen_l[i]][1] + "\n"
								+ measureInfo[shiShen_d[i]][shiShen_l[i]][2];
						if (ages[i] < 0){ // 出生之前的流年不显示
							jieshuo_1[i] = null;
							jieshuo_2[i] = null;
						}
					}
					StringBuffer sb_1 = new StringBuffer();
					StringBuffer sb_2 = new StringBuffer();
					for (int i = 0; i < 4; i++) {
						// Skips years before birth; each kept entry is followed by a blank line in
						// both texts.
						if (jieshuo_1[i] == null || jieshuo_2[i] == null)
							continue;
						sb_1.append(jieshuo_1[i]);
						sb_1.append("\n");
						sb_1.append("\n");
						sb_2.append(jieshuo_2[i]);
						sb_2.append("\n");
						sb_2.append("\n");
					}
					YunChengTianJi.jieshuo_1 = sb_1.toString();
					YunChengTianJi.jieshuo_2 = sb_2.toString();
					// The qualified name is needed here, because the local array called jieshuo_1
					// is still in scope.
					sendMsg = getSendMessage() + YunChengTianJi.jieshuo_1 + "这是《大仙》告诉我的哦，"
							+ "你可以到http://download.example/index.html" +"免费下载"
							+ "，查看详情。";
					// The readings travel in static fields, not in Intent extras.
					startActivity(new Intent(YunChengTianJi.this,YunChengTianJi2.class));
				}
			});

			measureLiuyue = (ImageButton) this.findViewById(R.id.ImageButton03);
			measureLiuyue.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (parseStr(birthTimeView).equals("")) {
						ShowDialog("请输入您的生日");
						return;
					}
					if (parseStr(searchTimeView).equals("")) {
						ShowDialog("请输入需要查询的日期");
						return;
					}
					
					UtilityMethod.par_yuncheng ++; // 查询流月运程时的次数
					
					int liuyue_year = search_year;// 流月年
					int liuyue_month = search_month; // 查询的月
					int liuyue_day = search_day; // 流月日
					String[][] liuyueList = new String[4][]; // 四个流月的解说
					// The four months run from two before the query month to one after it. Months
					// 3 to 11 stay in one year, for example 11 gives 9, 10, 11 and 12; months 1, 2
					// and 12 spill into the adjacent year through the tables below.
					if (liuyue_month >= 3 && liuyue_month <= 11) {
						for (int i = 0, offset = liuyue_month - 2; i < 4; i++, offset++) {					
							// The query day is passed along for every month, not only for the
							// query month.
							liuyueList[i] = logic_measureLiuyue(liuyue_year, offset,liuyue_day);
						}
					} else if (liuyue_month == 12) {
						// December: October to December of the query year, then January of the
						// next year.
						int[][] date = { { liuyue_year, liuyue_month - 2 },
								{ liuyue_year, liuyue_month - 1 },
								{ liuyue_year, liuyue_month },
								{ liuyue_year + 1, 1 } };
						for (int i = 0; i < date.length; i++) {
							liuyueList[i] = logic_measureLiuyue(date[i][0],date[i][1], liuyue_day);
						}
					} else if (liuyue_month == 2) {
						// February: December of the previous year, then January to March.
						int[][] date = { { liuyue_year - 1, 12 },
								{ liuyue_year, liuyue_month - 1 },
								{ liuyue_year, liuyue_month },
								{ liuyue_year, liuyue_month + 1 } };
						for (int i = 0; i < date.length; i++) {
							liuyueList[i] = logic_measureLiuyue(date[i][0],date[i][1], liuyue_day);
						}
					} else if (liuyue_month == 1) {
						// January: November and December of the previous year, then January and
						// February.
						int[][] date = { { liuyue_year - 1, 11 },
								{ liuyue_year - 1, 12 },
								{ liuyue_year, liuyue_month },
								{ liuyue_year, liuyue_month + 1 } };
						for (int i = 0; i < date.length; i++) {
							liuyueList[i] = logic_measureLiuyue(date[i][0],date[i][1], liuyue_day);
						}
					}
					StringBuffer sb_1 = new StringBuffer();
					StringBuffer sb_2 = new StringBuffer();
					for (int i = 0; i < 4; i++) {
						// logic_measureLiuyue returns null for months before the birth month, and
						// those are left out of both texts.
						if (liuyueList[i] == null){
							continue;
						}
						sb_1.append(liuyueList[i][0]);
						sb_1.append("\n");
						sb_1.append("\n");
						sb_2.append(liuyueList[i][1]);
						sb_2.append("\n");
						sb_2.append("\n");
					}
					YunChengTianJi.jieshuo_1 = sb_1.toString();
					YunChengTianJi.jieshuo_2 = sb_2.toString();
					// jieshuo_1 here is the static field set just above, since this handler
					// declares no local of that name.
					sendMsg = getSendMessage() + jieshuo_1 + "这是《大仙》告诉我的哦，"
							+ "你可以到http://download.example/index.html" +"免费下载"
							+ "，查看详情。";
					startActivity(new Intent(YunChengTianJi.this,YunChengTianJi2.class));
				}
			});
			break;
			
		// Layout version 2 hides the title bar without going full screen, shows the loading image
		// and uses a size-20 title; the rest repeats the version 1 setup step for step.
		case 2:
			requestWindowFeature(Window.FEATURE_NO_TITLE); // 应用程序无标题
			setContentView(R.layout.yunchengtianji);
			calendar = Calendar.getInstance();
			chineseCal = new ChineseCalendarGB();
			reLayout = (RelativeLayout) this.findViewById(R.id.RelativeLayout01);
			reLayout.setBackgroundResource(R.drawable.bj);
			loading = (ImageView) this.findViewById(R.id.ImageView01);
			// Only layout version 2 fills the loading image view.
			loading.setImageResource(R.drawable.loading);
			title_text = (TextView) this.findViewById(R.id.TextView01);
			title_text.setTextColor(Color.BLACK);
			title_text.setTextSize(20);
			title_text.setText("运程天机");
			sex = (TextView) this.findViewById(R.id.TextView02);
			sex.setTextColor(Color.BLACK);
			sex.setTextSize(18);
			sex.setText("性别:");
			imgView_male = (ImageView) this.findViewById(R.id.ImageView02);
			imgView_male.setImageResource(R.drawable.dxan_2);
			imgView_male.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					sex_female = false;
					imgView_male.setImageResource(R.drawable.dxan_2); // 男
					imgView_female.setImageResource(R.drawable.dxan_1); // 女
				}
			});

			textView_male = (TextView) this.findViewById(R.id.TextView03);
			textView_male.setTextColor(Color.BLACK);
			textView_male.setTextSize(18);
			textView_male.setText(" 男    ");
			imgView_female = (ImageView) this.findViewById(R.id.ImageView03);
			imgView_female.setImageResource(R.drawable.dxan_1);
			imgView_female.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					sex_female = true;
					imgView_female.setImageResource(R.drawable.dxan_2); // 女
					imgView_male.setImageResource(R.drawable.dxan_1); // 男
				}
			});
			textView_female = (TextView) this.findViewById(R.id.TextView04);
			textView_female.setTextColor(Color.BLACK);
			textView_female.setTextSize(18);
			textView_female.setText(" 女    ");
			birthTimeView = (TextView) this.findViewById(R.id.TextView05);
			birthTimeView.setBackgroundResource(R.drawable.srk_shuzi_1);
			birthTimeView.setTextColor(Color.WHITE);
			birthTimeView.setTextSize(18);
			birthTimeView.setText(" ");
			// Same birth picking as layout version 1: the 1910 to 2090 range, a time picker at
			// 0:00, and the query date view cleared once a birth is set.
			birthTimeView.setOnClickListener(new OnClickListener() { // 日期，时间选择：
						@Override
						public void onClick(View v) {
							new DatePickerDialog(YunChengTianJi.this,
									new OnDateSetListener() {
										@Override
										public void onDateSet(
												DatePicker view,
												int year,
												int monthOfYear,
												int dayOfMonth) {
											if (year < 1910
													|| year > 2090) {
												new AlertDialog.Builder(
														YunChengTianJi.this)
														.setTitle("")
														.setMessage(
																"请输入1910年 — 2090年之间的年份！")
														.setPositiveButton(
																"确定",
																new AlertDialog.OnClickListener() {
																	@Override
																	public void onClick(
																			DialogInterface dialog,
																			int which) {
																		dialog.dismiss();
																	}
																}).show();
												return;
											}
											new TimePickerDialog(
													YunChengTianJi.this,
													new OnTimeSetListener() {
														@Override
														public void onTimeSet(
																TimePicker view,
																int hourOfDay,
																int minute) {
															yearNum = year;
															// Converts the picker's 0-based month to the 1-based
															// value the other methods expect.
															monthNum = monthOfYear + 1;
															dayNum = dayOfMonth;
															hourNum = hourOfDay;
															minuteNum = minute;
															birthTimeView.setText(yearNum
																	+ "年"
																	+ monthNum
																	+ "月"
																	+ dayNum
																	+ "日"
																	+ hourNum
																	+ "点");
															searchTimeView
																	.setText(" ");
														}
													}, 0, 0, false)
													.show();
										}
									}, calendar.get(Calendar.YEAR),
									calendar.get(Calendar.MONTH), calendar
											.get(Calendar.DAY_OF_MONTH)).show();
						}
					});

			tip_1 = (TextView) this.findViewById(R.id.TextView06);
			tip_1.setTextColor(Color.BLACK);
			tip_1.setTextSize(18);
			tip_1.setText("请输入阳历生日");
			selectBirth = (ImageButton) this.findViewById(R.id.ImageButton01);
			// Shows the saved-birth menu, or an alert when MainScreen.infoVec is missing or empty.
			selectBirth.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MainScreen.infoVec == null
							|| MainScreen.infoVec.size() == 0) {
						new AlertDialog.Builder(YunChengTianJi.this)
								.setTitle("").setMessage("常用生辰设置记录为空")
								.setPositiveButton("确定",
										new AlertDialog.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										}).show();
						return;
					}
					v.showContextMenu();
				}
			});
			selectBirth
					.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
						@Override
						public void onCreateContextMenu(
								ContextMenu menu,
								View v,
								ContextMenu.ContextMenuInfo menuInfo) {
							if (MainScreen.infoVec == null
									|| MainScreen.infoVec.size() == 0) {
								return;
							}
							for (int i = 0; i < MainScreen.infoVec.size(); i++) {
								// Group 2 and index-based ids, as onContextItemSelected expects.
								menu.add(2, i, i, parseInfoVecData(i)[0]);
							}
						}
					});
			line = (ImageView) this.findViewById(R.id.ImageView04);
			line.setImageResource(R.drawable.fgx_1);
			searchTimeView = (TextView) this.findViewById(R.id.TextView18);
			searchTimeView.setBackgroundResource(R.drawable.srk_shuzi_1);
			searchTimeView.setTextColor(Color.WHITE);
			searchTimeView.setTextSize(18);
			searchTimeView.setText(" ");
			search_year = 0;
			search_month = 0;
			search_day = 0;
			searchTimeView.setOnClickListener(new OnClickListener() { // 查询日期选择：
						@Override
						public void onClick(View v) {
							if (parseStr(birthTimeView).equals("")) {
								new AlertDialog.Builder(YunChengTianJi.this)
										.setTitle("").setMessage("请输入阳历生日")
										.setPositiveButton("确定",
												new AlertDialog.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														dialog.dismiss();
													}
												}).show();
								return;
							}
							new DatePickerDialog(YunChengTianJi.this,
									new OnDateSetListener() {
										@Override
										public void onDateSet(
												DatePicker view,
												int year,
												int monthOfYear,
												int dayOfMonth) {
											search_year = year;
											search_month = monthOfYear + 1;
											search_day = dayOfMonth;
											// Birth-day queries pass; any earlier date is refused
											// and the view cleared.
											if (search_year < yearNum
													|| (search_year == yearNum && search_month < monthNum)
													|| (search_year == yearNum
															&& search_month == monthNum && search_day < dayNum)) { // 查询时间小于出生时间的提示：
												new AlertDialog.Builder(
														YunChengTianJi.this)
														.setTitle("")
														.setMessage("此时您还未临世")
														.setPositiveButton(
																"确定",
																new AlertDialog.OnClickListener() {
																	@Override
																	public void onClick(
																			DialogInterface dialog,
																			int which) {
																		dialog.dismiss();
																	}
																}).show();
												searchTimeView.setText(" ");
												return;
											}
											searchTimeView.setText(search_year
													+ "年" + search_month + "月"
													+ search_day + "日");
										}
									}, calendar.get(Calendar.YEAR),
									calendar.get(Calendar.MONTH), calendar
											.get(Calendar.DAY_OF_MONTH)).show();
						}
					});

			tip_2 = (TextView) this.findViewById(R.id.TextView07);
			tip_2.setTextColor(Color.BLACK);
			tip_2.setTextSize(18);
			tip_2.setText("请输入所要查询的日期");
			measureLiunian = (ImageButton) this.findViewById(R.id.ImageButton02);
			// Year reading: four years from two before the query year, dropping those before the
			// birth year.
			measureLiunian.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (parseStr(birthTimeView).equals("")) {
						ShowDialog("请输入您的生日");
						return;
					}	
					if (parseStr(searchTimeView).equals("")) {
						ShowDialog("请输入需要查询的日期");
						return;
					}

					UtilityMethod.par_yuncheng ++; //查询流年运程时的次数
					
					int liunian_year = search_year; // 查询的流年
					int[] shiShen_d = new int[4]; // 大运十神
					int[] shiShen_l = new int[4]; // 流年十神
					int[] ages = new int[4]; // 各流年的年龄
					String[] jieshuo_1 = new String[4];
					String[] jieshuo_2 = new String[4];
					int liunian = liunian_year - 2; // 从查询年份的前两年开始，共算四个流年
					int dayStemIndex = getDayStemIndex(); // 十神以日干为主
					for (int i = 0; i < 4; i++, liunian++) { // 每次循环一个流年
						shiShen_d[i] = shiShen[dayStemIndex][getDayunStemIndex(liunian)];
						shiShen_l[i] = shiShen[dayStemIndex][getYearStemIndex(liunian)];
						ages[i] = liunian - yearNum; // 流年 - 出生年
						jieshuo_1[i] = ages[i] + "岁，" + liunian + "年";
						jieshuo_1[i] = jieshuo_1[i] + "\n"
								+ measureInfo[shiShen_d[i]][shiShen_l[i]][0];
						jieshuo_2[i] = jieshuo_1[i] + "\n"
								+ measureInfo[shiShen_d[i]][shiShen_l[i]][1] + "\n"
								+ measureInfo[shiShen_d[i]][shiShen_l[i]][2];
						if (ages[i] < 0){ // 出生之前的流年不显示
							jieshuo_1[i] = null;
							jieshuo_2[i] = null;
						}
					}
					StringBuffer sb_1 = new StringBuffer();
					StringBuffer sb_2 = new StringBuffer();
					for (int i = 0; i < 4; i++) {
						if (jieshuo_1[i] == null || jieshuo_2[i] == null)
							continue;
						sb_1.append(jieshuo_1[i]);
						sb_1.append("\n");
						sb_1.append("\n");
						sb_2.append(jieshuo_2[i]);
						sb_2.append("\n");
						sb_2.append("\n");
					}
					YunChengTianJi.jieshuo_1 = sb_1.toString();
					YunChengTianJi.jieshuo_2 = sb_2.toString();
					sendMsg = getSendMessage() + YunChengTianJi.jieshuo_1 + "这是《大仙》告诉我的哦，"
							+ "你可以到http://download.example/index.html" +"免费下载"
							+ "，查看详情。";
					startActivity(new Intent(YunChengTianJi.this,YunChengTianJi2.class));
				}
			});

			measureLiuyue = (ImageButton) this.findViewById(R.id.ImageButton03);
			// Month reading: four months around the query month, dropping those before the birth
			// month.
			measureLiuyue.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (parseStr(birthTimeView).equals("")) {
						ShowDialog("请输入您的生日");
						return;
					}
					if (parseStr(searchTimeView).equals("")) {
						ShowDialog("请输入需要查询的日期");
						return;
					}
					
					UtilityMethod.par_yuncheng ++; // 查询流月运程时的次数
					
					int liuyue_year = search_year;// 流月年
					int liuyue_month = search_month; // 查询的月
					int liuyue_day = search_day; // 流月日
					String[][] liuyueList = new String[4][]; // 四个流月的解说
					if (liuyue_month >= 3 && liuyue_month <= 11) {
						for (int i = 0, offset = liuyue_month - 2; i < 4; i++, offset++) {					
							liuyueList[i] = logic_measureLiuyue(liuyue_year, offset,liuyue_day);
						}
					} else if (liuyue_month == 12) {
						int[][] date = { { liuyue_year, liuyue_month - 2 },
								{ liuyue_year, liuyue_month - 1 },
								{ liuyue_year, liuyue_month },
								{ liuyue_year + 1, 1 } };
						for (int i = 0; i < date.length; i++) {
							liuyueList[i] = logic_measureLiuyue(date[i][0],date[i][1], liuyue_day);
						}
					} else if (liuyue_month == 2) {
						int[][] date = { { liuyue_year - 1, 12 },
								{ liuyue_year, liuyue_month - 1 },
								{ liuyue_year, liuyue_month },
								{ liuyue_year, liuyue_month + 1 } };
						for (int i = 0; i < date.length; i++) {
							liuyueList[i] = logic_measureLiuyue(date[i][0],date[i][1], liuyue_day);
						}
					} else if (liuyue_month == 1) {
						int[][] date = { { liuyue_year - 1, 11 },
								{ liuyue_year - 1, 12 },
								{ liuyue_year, liuyue_month },
								{ liuyue_year, liuyue_month + 1 } };
						for (int i = 0; i < date.length; i++) {
							liuyueList[i] = logic_measureLiuyue(date[i][0],date[i][1], liuyue_day);
						}
					}
					StringBuffer sb_1 = new StringBuffer();
					StringBuffer sb_2 = new StringBuffer();
					for (int i = 0; i < 4; i++) {
						if (liuyueList[i] == null){
							continue;
						}
						sb_1.append(liuyueList[i][0]);
						sb_1.append("\n");
						sb_1.append("\n");
						sb_2.append(liuyueList[i][1]);
						sb_2.append("\n");
						sb_2.append("\n");
					}
					YunChengTianJi.jieshuo_1 = sb_1.toString();
					YunChengTianJi.jieshuo_2 = sb_2.toString();
					sendMsg = getSendMessage() + jieshuo_1 + "这是《大仙》告诉我的哦，"
							+ "你可以到http://download.example/index.html" +"免费下载"
							+ "，查看详情。";
					startActivity(new Intent(YunChengTianJi.this,YunChengTianJi2.class));					
				}
			});
			break;
			
		// Layout version 3 hides the title bar, skips the loading image and shows a white size-20
		// title; every listener repeats the version 1 setup.
		case 3:
			requestWindowFeature(Window.FEATURE_NO_TITLE); // 应用程序无标题
			setContentView(R.layout.yunchengtianji);
			calendar = Calendar.getInstance();
			chineseCal = new ChineseCalendarGB();
			reLayout = (RelativeLayout) this.findViewById(R.id.RelativeLayout01);
			reLayout.setBackgroundResource(R.drawable.bj);
			title_text = (TextView) this.findViewById(R.id.TextView01);
			title_text.setTextColor(Color.WHITE);
			title_text.setTextSize(20);
			title_text.setText("运程天机");
			sex = (TextView) this.findViewById(R.id.TextView02);
			sex.setTextColor(Color.BLACK);
			sex.setTextSize(18);
			sex.setText("性别:");
			imgView_male = (ImageView) this.findViewById(R.id.ImageView02);
			imgView_male.setImageResource(R.drawable.dxan_2);
			imgView_male.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					sex_female = false;
					imgView_male.setImageResource(R.drawable.dxan_2); // 男
					imgView_female.setImageResource(R.drawable.dxan_1); // 女
				}
			});

			textView_male = (TextView) this.findViewById(R.id.TextView03);
			textView_male.setTextColor(Color.BLACK);
			textView_male.setTextSize(18);
			textView_male.setText(" 男    ");
			imgView_female = (ImageView) this.findViewById(R.id.ImageView03);
			imgView_female.setImageResource(R.drawable.dxan_1);
			imgView_female.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					sex_female = true;
					imgView_female.setImageResource(R.drawable.dxan_2); // 女
					imgView_male.setImageResource(R.drawable.dxan_1); // 男
				}
			});
			textView_female = (TextView) this.findViewById(R.id.TextView04);
			textView_female.setTextColor(Color.BLACK);
			textView_female.setTextSize(18);
			textView_female.setText(" 女    ");
			birthTimeView = (TextView) this.findViewById(R.id.TextView05);
			birthTimeView.setBackgroundResource(R.drawable.srk_shuzi_1);
			birthTimeView.setTextColor(Color.WHITE);
			birthTimeView.setTextSize(18);
			birthTimeView.setText(" ");
			// Birth picking as in the other layouts: range check, then the time picker writes the
			// fields.
			birthTimeView.setOnClickListener(new OnClickListener() { // 日期，时间选择：
						@Override
						public void onClick(View v) {
							new DatePickerDialog(YunChengTianJi.this,
									new OnDateSetListener() {
										@Override
										public void onDateSet(
												DatePicker view,
												int year,
												int monthOfYear,
												int dayOfMonth) {
											if (year < 1910
													|| year > 2090) {
												new AlertDialog.Builder(
														YunChengTianJi.this)
														.setTitle("")
														.setMessage(
																"请输入1910年 — 2090年之间的年份！")
														.setPositiveButton(
																"确定",
																new AlertDialog.OnClickListener() {
																	@Override
																	public void onClick(
																			DialogInterface dialog,
																			int which) {
																		dialog.dismiss();
																	}
																}).show();
												return;
											}
											new TimePickerDialog(
													YunChengTianJi.this,
													new OnTimeSetListener() {
														@Override
														public void onTimeSet(
																TimePicker view,
																int hourOfDay,
																int minute) {
															yearNum = year;
															monthNum = monthOfYear + 1;
															dayNum = dayOfMonth;
															hourNum = hourOfDay;
															minuteNum = minute;
															birthTimeView.setText(yearNum
																	+ "年"
																	+ monthNum
																	+ "月"
																	+ dayNum
																	+ "日"
																	+ hourNum
																	+ "点");
															searchTimeView
																	.setText(" ");
														}
													}, 0, 0, false)
													.show();
										}
									}, calendar.get(Calendar.YEAR),
									calendar.get(Calendar.MONTH), calendar
											.get(Calendar.DAY_OF_MONTH)).show();
						}
					});

			tip_1 = (TextView) this.findViewById(R.id.TextView06);
			tip_1.setTextColor(Color.BLACK);
			tip_1.setTextSize(18);
			tip_1.setText("请输入阳历生日");
			// Saved-birth menu trigger, empty-list alert included.
			selectBirth = (ImageButton) this.findViewById(R.id.ImageButton01);
			selectBirth.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MainScreen.infoVec == null
							|| MainScreen.infoVec.size() == 0) {
						new AlertDialog.Builder(YunChengTianJi.this)
								.setTitle("").setMessage("常用生辰设置记录为空")
								.setPositiveButton("确定",
										new AlertDialog.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										}).show();
						return;
					}
					v.showContextMenu();
				}
			});
			selectBirth
					.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
						@Override
						public void onCreateContextMenu(
								ContextMenu menu,
								View v,
								ContextMenu.ContextMenuInfo menuInfo) {
							if (MainScreen.infoVec == null
									|| MainScreen.infoVec.size() == 0) {
								return;
							}
							for (int i = 0; i < MainScreen.infoVec.size(); i++) {
								menu.add(2, i, i, parseInfoVecData(i)[0]);
							}
						}
					});
			line = (ImageView) this.findViewById(R.id.ImageView04);
			line.setImageResource(R.drawable.fgx_1);
			searchTimeView = (TextView) this.findViewById(R.id.TextView18);
			searchTimeView.setBackgroundResource(R.drawable.srk_shuzi_1);
			searchTimeView.setTextColor(Color.WHITE);
			searchTimeView.setTextSize(18);
			searchTimeView.setText(" ");
			search_year = 0;
			search_month = 0;
			search_day = 0;
			// Query date picking, refused when earlier than the birth date.
			searchTimeView.setOnClickListener(new OnClickListener() { // 查询日期选择：
						@Override
						public void onClick(View v) {
							if (parseStr(birthTimeView).equals("")) {
								new AlertDialog.Builder(YunChengTianJi.this)
										.setTitle("").setMessage("请输入阳历生日")
										.setPositiveButton("确定",
												new AlertDialog.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														dialog.dismiss();
													}
												}).show();
								return;
							}
							new DatePickerDialog(YunChengTianJi.this,
									new OnDateSetListener() {
										@Override
										public void onDateSet(
												DatePicker view,
												int year,
												int monthOfYear,
												int dayOfMonth) {
											search_year = year;
											search_month = monthOfYear + 1;
											search_day = dayOfMonth;
											if (search_year < yearNum
													|| (search_year == yearNum && search_month < monthNum)
													|| (search_year == yearNum
															&& search_month == monthNum && search_day < dayNum)) { // 查询时间小于出生时间的提示：
												new AlertDialog.Builder(
														YunChengTianJi.this)
														.setTitle("")
														.setMessage("此时您还未临世")
														.setPositiveButton(
																"确定",
																new AlertDialog.OnClickListener() {
																	@Override
																	public void onClick(
																			DialogInterface dialog,
																			int which) {
																		dialog.dismiss();
																	}
																}).show();
												searchTimeView.setText(" ");
												return;
											}
											searchTimeView.setText(search_year
													+ "年" + search_month + "月"
													+ search_day + "日");
										}
									}, calendar.get(Calendar.YEAR),
									calendar.get(Calendar.MONTH), calendar
											.get(Calendar.DAY_OF_MONTH)).show();
						}
					});

			tip_2 = (TextView) this.findViewById(R.id.TextView07);
			tip_2.setTextColor(Color.BLACK);
			tip_2.setTextSize(18);
			tip_2.setText("请输入所要查询的日期");
			measureLiunian = (ImageButton) this.findViewById(R.id.ImageButton02);
			// Year reading over four years around the query year.
			measureLiunian.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (parseStr(birthTimeView).equals("")) {
						ShowDialog("请输入您的生日");
						return;
					}	
					if (parseStr(searchTimeView).equals("")) {
						ShowDialog("请输入需要查询的日期");
						return;
					}

					UtilityMethod.par_yuncheng ++; //查询流年运程时的次数
					
					int liunian_year = search_year; // 查询的流年
					int[] shiShen_d = new int[4]; // 大运十神
					int[] shiShen_l = new int[4]; // 流年十神
					int[] ages = new int[4]; // 各流年的年龄
					String[] jieshuo_1 = new String[4];
					String[] jieshuo_2 = new String[4];
					int liunian = liunian_year - 2; // 从查询年份的前两年开始，共算四个流年
					int dayStemIndex = getDayStemIndex(); // 十神以日干为主
					for (int i = 0; i < 4; i++, liunian++) { // 每次循环一个流年
						shiShen_d[i] = shiShen[dayStemIndex][getDayunStemIndex(liunian)];
						shiShen_l[i] = shiShen[dayStemIndex][getYearStemIndex(liunian)];
						ages[i] = liunian - yearNum; // 流年 - 出生年
						jieshuo_1[i] = ages[i] + "岁，" + liunian + "年";
						jieshuo_1[i] = jieshuo_1[i] + "\n"
								+ measureInfo[shiShen_d[i]][shiShen_l[i]][0];
						jieshuo_2[i] = jieshuo_1[i] + "\n"
								+ measureInfo[shiShen_d[i]][shiShen_l[i]][1] + "\n"
								+ measureInfo[shiShen_d[i]][shiShen_l[i]][2];
						if (ages[i] < 0){ // 出生之前的流年不显示
							jieshuo_1[i] = null;
							jieshuo_2[i] = null;
						}
					}
					StringBuffer sb_1 = new StringBuffer();
					StringBuffer sb_2 = new StringBuffer();
					for (int i = 0; i < 4; i++) {
						if (jieshuo_1[i] == null || jieshuo_2[i] == null)
							continue;
						sb_1.append(jieshuo_1[i]);
						sb_1.append("\n");
						sb_1.append("\n");
						sb_2.append(jieshuo_2[i]);
						sb_2.append("\n");
						sb_2.append("\n");
					}
					YunChengTianJi.jieshuo_1 = sb_1.toString();
					YunChengTianJi.jieshuo_2 = sb_2.toString();
					sendMsg = getSendMessage() + YunChengTianJi.jieshuo_1 + "这是《大仙》告诉我的哦，"
							+ "你可以到http://download.example/index.html" +"免费下载"
							+ "，查看详情。";
					startActivity(new Intent(YunChengTianJi.this,YunChengTianJi2.class));
				}
			});

			measureLiuyue = (ImageButton) this.findViewById(R.id.ImageButton03);
			// Month reading over four months around the query month.
			measureLiuyue.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (parseStr(birthTimeView).equals("")) {
						ShowDialog("请输入您的生日");
						return;
					}
					if (parseStr(searchTimeView).equals("")) {
						ShowDialog("请输入需要查询的日期");
						return;
					}
					
					UtilityMethod.par_yuncheng ++; // 查询流月运程时的次数
					
					int liuyue_year = search_year;// 流月年
					int liuyue_month = search_month; // 查询的月
					int liuyue_day = search_day; // 流月日
					String[][] liuyueList = new String[4][]; // 四个流月的解说
					if (liuyue_month >= 3 && liuyue_month <= 11) {
						for (int i = 0, offset = liuyue_month - 2; i < 4; i++, offset++) {					
							liuyueList[i] = logic_measureLiuyue(liuyue_year, offset,liuyue_day);
						}
					} else if (liuyue_month == 12) {
						int[][] date = { { liuyue_year, liuyue_month - 2 },
								{ liuyue_year, liuyue_month - 1 },
								{ liuyue_year, liuyue_month },
								{ liuyue_year + 1, 1 } };
						for (int i = 0; i < date.length; i++) {
							liuyueList[i] = logic_measureLiuyue(date[i][0],date[i][1], liuyue_day);
						}
					} else if (liuyue_month == 2) {
						int[][] date = { { liuyue_year - 1, 12 },
								{ liuyue_year, liuyue_month - 1 },
								{ liuyue_year, liuyue_month },
								{ liuyue_year, liuyue_month + 1 } };
						for (int i = 0; i < date.length; i++) {
							liuyueList[i] = logic_measureLiuyue(date[i][0],date[i][1], liuyue_day);
						}
					} else if (liuyue_month == 1) {
						int[][] date = { { liuyue_year - 1, 11 },
								{ liuyue_year - 1, 12 },
								{ liuyue_year, liuyue_month },
								{ liuyue_year, liuyue_month + 1 } };
						for (int i = 0; i < date.length; i++) {
							liuyueList[i] = logic_measureLiuyue(date[i][0],date[i][1], liuyue_day);
						}
					}
					StringBuffer sb_1 = new StringBuffer();
					StringBuffer sb_2 = new StringBuffer();
					for (int i = 0; i < 4; i++) {
						if (liuyueList[i] == null){
							continue;
						}
						sb_1.append(liuyueList[i][0]);
						sb_1.append("\n");
						sb_1.append("\n");
						sb_2.append(liuyueList[i][1]);
						sb_2.append("\n");
						sb_2.append("\n");
					}
					YunChengTianJi.jieshuo_1 = sb_1.toString();
					YunChengTianJi.jieshuo_2 = sb_2.toString();
					sendMsg = getSendMessage() + jieshuo_1 + "这是《大仙》告诉我的哦，"
							+ "你可以到http://download.example/index.html" +"免费下载"
							+ "，查看详情。";
					startActivity(new Intent(YunChengTianJi.this,YunChengTianJi2.class));					
				}
			});
			break;
		}
    }
	
	/**
	 * Requests one article by its index into ZhiMingJianXun.zhiming_id, after bumping
	 * UtilityMethod.par_jianxun, and sets the article title from the same index in zhiming_name.
	 * id must be valid in both arrays, which handlerList fills together. The reply reaches
	 * handlerInfo, which either opens ZhiMingJianXun2 or starts processNetWorkingImg.
	 */
	public void processNetWorking(int id) {
		UtilityMethod.par_jianxun++;

		proDialogInfo = ProgressDialog.show(this, "", "网络连接中...");

		// The handler is assigned before the request is issued, so the reply goes to handlerInfo.
		DownNet.handler = handlerInfo;
		DownNet.setRequest("http://app.example:80/zmtd/News.do?Newsid="
				+ ZhiMingJianXun.zhiming_id[id], DownNet.TYPE_STRING);

		ZhiMingJianXun.title = ZhiMingJianXun.zhiming_name[id];
	}

	/**
	 * Fetches the image at ZhiMingJianXun.imgUrl; handler_img stores the bitmap, closes proDialog
	 * and opens the article screen.
	 */
	public void processNetWorkingImg() {

		proDialog = ProgressDialog.show(this, "", "网络连接中...");

		DownNet.handler = handler_img;
		DownNet.setRequest(ZhiMingJianXun.imgUrl, DownNet.TYPE_IMAGE);
	}

	/**
	 * Builds the short and full reading for one month, or returns null when it falls before the
	 * birth month. Returns {short, full}, where full extends short with parts 1 and 2 of
	 * measureInfo[row][column].
	 */
	public String[] logic_measureLiuyue(int liuyue_year, int liuyue_month,
			int liuyue_day) {
		
		int dayStemIndex = getDayStemIndex();// 日主天干 Y
		int liunianStemIndex = this.getYearStemIndex(liuyue_year);// 流年天干
		// Unlike the year query, the row comes from the year stem of the month's own year, not
		// from the dayun stem.
		int row = shiShen[dayStemIndex][liunianStemIndex];
		
		// The day goes into the month stem-branch lookup as well as the year and month.
		String liuyueStemBranch = this.getMonthStemBranch(liuyue_year, liuyue_month, liuyue_day);// 流月干支
		int liuyueStemIndex = this.getStem(liuyueStemBranch);// 流月天干
		int column = shiShen[dayStemIndex][liuyueStemIndex];// 流月天干星神

		int age = liuyue_year - yearNum;//年龄

		// Example for a birth in May 2000: any month of 1999 gives null, April 2000 gives null,
		// May 2000 and later are kept; the birth day is not compared.
		if(age < 0)
			return null;
		else if( age == 0)//流月判断时，先排不参与合参的月份。
		{
			if(liuyue_month < monthNum)
				return null;
		}

		// The header reads as age, year and month, for example 3岁，2003年7月.
		String jieshuo_1 = age + "岁，" + liuyue_year + "年" + liuyue_month
				+ "月" + "\n" + measureInfo[row][column][0];
		String jieshuo_2 = jieshuo_1 + "\n" + measureInfo[row][column][1]
				+ "\n" + measureInfo[row][column][2];

		String[] jieshuo = { jieshuo_1, jieshuo_2 };

		return jieshuo;
	}
	
	/**
	 * Same lookup as logic_measureLiuyue but for saved person id. It first loads that person's
	 * birth into yearNum to minuteNum and leaves it there, so afterwards the birth fields no
	 * longer match birthTimeView. Returns the saved name followed by part 0 only, or null for
	 * months before the birth month.
	 */
	public String logic_measureLiuyue2(int liuyue_year, int liuyue_month,
			int liuyue_day, int id) {
		String jieshuo_1 = null;
		
		// MainScreen.infoVec must hold an entry at id; parseInfoVecData always gives minute 0.
		String[] idInfo = parseInfoVecData(id);//选择的候选人信息
		yearNum = Integer.parseInt(idInfo[2]);
		monthNum = Integer.parseInt(idInfo[3]);
		dayNum = Integer.parseInt(idInfo[4]);
		hourNum = Integer.parseInt(idInfo[5]);
		minuteNum = Integer.parseInt(idInfo[6]);
		
		int dayStemIndex = getDayStemIndex();// 日主天干 Y
		int liunianStemIndex = this.getYearStemIndex(liuyue_year);// 流年天干
		int row = shiShen[dayStemIndex][liunianStemIndex];
		
		String liuyueStemBranch = this.getMonthStemBranch(liuyue_year, liuyue_month, liuyue_day);// 流月干支
		int liuyueStemIndex = this.getStem(liuyueStemBranch);// 流月天干
		int column = shiShen[dayStemIndex][liuyueStemIndex];// 流月天干星神

		int age = liuyue_year - yearNum;//年龄

		if(age < 0)
			return null;
		else if( age == 0)//流月判断时，先排不参与合参的月份。
		{
			if(liuyue_month < monthNum)
				return null;
		}

		// No age or date header here; the saved name takes its place.
		jieshuo_1 = idInfo[0]+" " + measureInfo[row][column][0];
		
		return jieshuo_1;
	}

	/**
	 * Handles picks from the saved-birth menu in group 2; items from any other group fall through,
	 * and the method still reports the item handled.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		super.onContextItemSelected(item);

		String[] idInfo;
		switch (item.getGroupId()) {

		case 2:
			idInfo = parseInfoVecData(item.getItemId());//选择的候选人信息
			// A sex value other than the two expected strings leaves the previous selection in
			// place.
			if (idInfo[1].equals("男")) {
				sex_female = false;
				imgView_male.setImageResource(R.drawable.dxan_2);
				imgView_female.setImageResource(R.drawable.dxan_1);
			} else if (idInfo[1].equals("女")) {
				sex_female = true;
				imgView_male.setImageResource(R.drawable.dxan_1);
				imgView_female.setImageResource(R.drawable.dxan_2);
			}

			// parseInt throws NumberFormatException if the saved text has anything but digits
			// between its markers.
			yearNum = Integer.parseInt(idInfo[2]);
			monthNum = Integer.parseInt(idInfo[3]);
			dayNum = Integer.parseInt(idInfo[4]);
			hourNum = Integer.parseInt(idInfo[5]);
			minuteNum = Integer.parseInt(idInfo[6]);

			// Clears the query date, as a manual birth pick does, so it has to be picked and
			// checked again.
			searchTimeView.setText(" ");

			birthTimeView.setText(yearNum + "年" + monthNum + "月" + dayNum + "日"
					+ hourNum + "点");
			break;
		}

		return true;
	}

	/**
	 * @return 所带天干
	 */
	public int getStem(String stemBranch) {
		// Only the first character is matched, so the argument must start with a stem name; an
		// empty string throws StringIndexOutOfBoundsException.
		String stem = stemBranch.substring(0, 1);// 天干
		// Stays -1 when nothing matches; callers use the result to index shiShen without checking,
		// so -1 throws there.
		int index = -1;
		for (int i = 0; i < stemNames.length; ++i) {
			if (stem.equals(stemNames[i])) {
				index = i;
				break;
			}
		}
		return index;
	}

	// 获取某一出生时间四柱
	public String[] getUserSiZhu() {
		// The minute field is not passed; the pillars depend on the hour only.
		return ChineseCalendarGB.getSiZhu(this.yearNum, this.monthNum,
				this.dayNum, this.hourNum);
	}

	// 获取日主天干
	public String getBirthDayStemBranch() {
		String[] sizhu = this.getUserSiZhu();
		// Index 2 of the four pillars is the day pillar, whose first character getDayStemIndex
		// reads as the day stem.
		return sizhu[2];
	}

	/**
	 * Recomputes the four pillars on every call; the month query calls this once per month through
	 * logic_measureLiuyue.
	 */
	public int getDayStemIndex() {
		String dayStemBranch = this.getBirthDayStemBranch();
		return this.getStem(dayStemBranch);
	}

	// 得到流年干支
	public String getYearStemBranch(TextView text) {
		// The view text must be a plain year number after trimming, or parseInt throws.
		int liunian = Integer.parseInt(text.getText().toString().trim());
		return chineseCal.getLiunianStemBranch(liunian);
	}

	public String getYearStemBranch(int liunian) {
		return chineseCal.getLiunianStemBranch(liunian);
	}

	// 获取流年天干
	public int getYearStemIndex(TextView text) {
		// Year stem index read from a view holding a bare year number.
		String str = this.getYearStemBranch(text);

		return this.getStem(str);

	}

	/**
	 * Year stem index for a numeric year, used by both query buttons and by logic_measureLiuyue.
	 */
	public int getYearStemIndex(int liunian_year) {
		String str = this.getYearStemBranch(liunian_year);

		return this.getStem(str);

	}

	// 得到流月干支
	public String getMonthStemBranch(int liuyue_year, int liuyue_month,
			int liuyue_day) {

		// The day is passed to getLiuyueYear, whose first two result elements feed
		// getLiuyueStemBranch.
		int[] liuyueNum = chineseCal.getLiuyueYear(liuyue_year, liuyue_month,
				liuyue_day);
		return chineseCal.getLiuyueStemBranch(liuyueNum[0], liuyueNum[1]);

	}

	// 获取流月天干
	public int getMonthStemIndex(int liuyue_year, int liuyue_month,
			int liuyue_day) {
		// Same two steps as inside logic_measureLiuyue, returning the month stem index or -1.
		String liuyueStemBranch = this.getMonthStemBranch(liuyue_year,
				liuyue_month, liuyue_day);// 流月干支
		int liuyueStemIndex = this.getStem(liuyueStemBranch);// 流月天干
		return liuyueStemIndex;
	}

	/**
	 * 
	 * 大运干支计算
	 * 
	 */
	public String getDayunStemBranch(int liunian_year) {

		// 依据 liunian_year 值依次算出大运干支

		int dayun_month = 0;

		// The direction below depends on the birth year's stem, not on the query year.
		String yearStemBranch = getYearStemBranch(yearNum);
		String yearStemStr = yearStemBranch.substring(0, 1);// 出生流年天干

		// Stays 0 if the first character matches no stem name, which then takes the even-index
		// branch.
		int yearStemIndex = 0;

		for (int i = 0; i < stemNames.length; ++i) {
			if (yearStemStr.equals(stemNames[i])) {
				yearStemIndex = i;
				break;
			}
		}

		// Forward for a male with an even (yang) stem index or a female with an odd (yin) one,
		// backward otherwise. Since the index is never negative, one of the two parity tests
		// always matches.
		if (sex_female == false) // 男命

		{

			if (yearStemIndex % 2 == 0)// 阳干
			{
				int yearsSinceBirth = liunian_year - yearNum;//liunian_year 年份减离出生年
				int nextSolarDay = nextSolartermsSubBirth(yearNum, monthNum,
						dayNum);
				// Every 3 days to the next solar term count as one year, and each 10 remaining
				// years move the month by one. Example: birth month 5, next term 9 days away,
				// query 1 year after birth: 9/3 = 3, 1 - 3 = -2, and -2/10 = 0 in Java's
				// truncating division, so dayun_month = 5 + 0 + 1 = 6. A query 25 years after
				// gives (25 - 3)/10 = 2 and month 8.
				int dayDifUseYear = nextSolarDay / 3;
				int monDifUseYear = yearsSinceBirth - dayDifUseYear;
				dayun_month = monthNum + (monDifUseYear / 10) + 1;

			}

			else if (yearStemIndex % 2 == 1)// 阴干
			{
				// A yin-stem male counts back to the previous solar term, and the month moves
				// backward by the same 3-days-per-year and 10-years-per-month steps, starting at the
				// month before birth.
				int yearsSinceBirth = liunian_year - yearNum;
				int preSolarDay = birthSubPreSolarterms(yearNum, monthNum,
						dayNum);
				int dayDifUseYear = preSolarDay / 3;
				int monDifUseYear = yearsSinceBirth - dayDifUseYear;
				// Example: birth month 5, previous term 6 days back, query 25 years after birth:
				// 6/3 = 2, (25 - 2)/10 = 2, so the month is 5 - 2 - 1 = 2; a query 1 year after
				// gives 5 - 0 - 1 = 4.
				dayun_month = monthNum - (monDifUseYear / 10) - 1;

			}

		}

		else // 女命

		{

				// The female branches mirror the male ones with the parity swapped.
				if (yearStemIndex % 2 == 1)// 阴干
				{
					int yearsSinceBirth = liunian_year - yearNum;
					int nextSolarDay = nextSolartermsSubBirth(yearNum, monthNum,
							dayNum);
					int dayDifUseYear = nextSolarDay / 3;
					int monDifUseYear = yearsSinceBirth - dayDifUseYear;
					dayun_month = monthNum + (monDifUseYear / 10) + 1;
				}

				else if (yearStemIndex % 2 == 0)// 阳干
				{
					int yearsSinceBirth = liunian_year - yearNum;
					int preSolarDay = birthSubPreSolarterms(yearNum, monthNum,
							dayNum);
					int dayDifUseYear = preSolarDay / 3;
					int monDifUseYear = yearsSinceBirth - dayDifUseYear;
					dayun_month = monthNum - (monDifUseYear / 10) - 1;

				}
		}

		int dayunYearNum = 0;
		int dayunMonthNum = 0;

		// Folds dayun_month into a real year and month. Example: 14 becomes month 2 and 24 month 12
		// of the year after birth, and -1 becomes month 11 of the year before birth.
		if (dayun_month > 0 && dayun_month <= 12) {
			dayunYearNum = this.yearNum;
			dayunMonthNum = dayun_month;
		} else if (dayun_month > 12) {
			dayunYearNum = this.yearNum + 1;
			// The year moves by at most one in either direction, whatever the size of dayun_month.
			dayunMonthNum = (dayun_month - 1) % 12 + 1;
		} else if (dayun_month <= 0) {
			dayunYearNum = this.yearNum - 1;
			dayunMonthNum = dayun_month + 12;
		}

		// The birth day is used as the day within the dayun month.
		int dayunDayNum = dayNum;

		// Calls chineseCal.getMonthStemBranch directly, not this class's getMonthStemBranch, which
		// goes through getLiuyueYear.
		return chineseCal.getMonthStemBranch(dayunYearNum, dayunMonthNum,
				dayunDayNum);

	}

	// 获取大运天干
	public int getDayunStemIndex(int liunian_year) {

		// Called for each of the four years in the year query; each call recomputes the birth year
		// stem and the solar-term distance.
		String dayunStemBranch = getDayunStemBranch(liunian_year);
		int dayunStemIndex = getStem(dayunStemBranch);
		return dayunStemIndex;
	}

	// 出生与下一节气变化所含天数
	public int nextSolartermsSubBirth(int birth_year, int birth_month,
			int birth_day) {
		// Treats birthSolarTerms[0] and [1] as the birth month's two term days, in order. With
		// terms on days 6 and 21, birth day 3 gives 3, day 10 gives 11, and day 25 in a 31-day
		// month gives 6 plus the first term day of the next month.
		int[] birthSolarTerms = chineseCal.getSolarterms(birth_year,
				birth_month, birth_day);
		int days = 0;

		// Strict less-than: a birth on day 6 itself counts on to day 21, never 0.
		if (birth_day < birthSolarTerms[0])
			days = (birthSolarTerms[0] - birth_day);

		else if (birth_day < birthSolarTerms[1])
			days = (birthSolarTerms[1] - birth_day);

		else {
			// Days left in the birth month, using the month length from
			// Utility.Calendar.iGetSYearMonthDays.
			int dayMonthLast = Utility.Calendar.iGetSYearMonthDays(birth_year, birth_month)
					- birth_day;
			int dayMonthFollow = 0;
			// December rolls over to January of the next year to find the following term.
			if (birth_month == 12) {
				int[] birthNextSolarTerms = chineseCal.getSolarterms(
						birth_year + 1, 1, 1);
				dayMonthFollow = birthNextSolarTerms[0];
			} else {
				int[] birthNextSolarTerms = chineseCal.getSolarterms(
						birth_year, birth_month + 1, 1);
				dayMonthFollow = birthNextSolarTerms[0];
			}
			days = dayMonthLast + dayMonthFollow;
		}

		return days;

	}

	// 出生与前一节气变化所含天数
	public int birthSubPreSolarterms(int birth_year, int birth_month,
			int birth_day) {
		// Counts backward to the most recent term before the birth, mirroring
		// nextSolartermsSubBirth.
		int[] birthSolarTerms = chineseCal.getSolarterms(birth_year,
				birth_month, birth_day);

		int days = 0;

		// With terms on days 6 and 21: day 25 gives 4 and day 10 gives 4, while day 6 or earlier
		// counts back into the previous month. Example: day 4, previous month of 30 days with its
		// later term on day 22, gives 4 + 8 = 12.
		if (birth_day > birthSolarTerms[1])
			days = birth_day - birthSolarTerms[1];

		else if (birth_day > birthSolarTerms[0])
			days = birth_day - birthSolarTerms[0];

		else {
			int daysIntoMonth = birth_day;
			int daysAfterPreviousTerm = 0;
			// January looks back to December of the previous year.
			if (birth_month == 1) {
				int[] birthPreSolarTerms = chineseCal.getSolarterms(
						birth_year - 1, 12, 1);
				daysAfterPreviousTerm = Utility.Calendar.iGetSYearMonthDays(birth_year - 1, 12)
						- birthPreSolarTerms[1];
			} else {
				int[] birthPreSolarTerms = chineseCal.getSolarterms(
						birth_year, birth_month - 1, 1);
				daysAfterPreviousTerm = Utility.Calendar.iGetSYearMonthDays(birth_year,
						birth_month - 1)
						- birthPreSolarTerms[1];
			}
			days = daysIntoMonth + daysAfterPreviousTerm;
		}

		return days;
	}

	/**
	 * Trims before parsing; throws NumberFormatException on empty or non-numeric text.
	 */
	public int parseToInt(TextView text) {
		return Integer.parseInt(text.getText().toString().trim());
	}

	/**
	 * Reads the number before the first delStr, for example 25 from 25岁 with 岁; if delStr is
	 * absent, indexOf gives -1 and substring throws.
	 */
	public int parseToInt(TextView text, String delStr) {
		String age = text.getText().toString().trim();
		String numStr = age.substring(0, age.indexOf(delStr));
		return Integer.parseInt(numStr);
	}

	/**
	 * Splits saved entry id of MainScreen.infoVec into {name, sex, year, month, day, hour,
	 * minute}, all strings; if a separator is missing, indexOf gives -1 and substring throws.
	 */
	public String[] parseInfoVecData(int id) {
		String data = (String) MainScreen.infoVec.elementAt(id);

		// The search starts at index 3, so a space in the first three characters never ends the
		// name. Expected layout, as ChangYongShengChen saves it: name, space, sex, space, then
		// year年month月day日hour时. No minute is saved, so the minute reads as 0.
		int delIdx = data.indexOf(" ", 3);
		String name = data.substring(0, delIdx).trim();// 姓名
		int delIdx_2 = data.indexOf(" ", delIdx + 1);
		String sex = data.substring(delIdx + 1, delIdx_2).trim();// 性别
		// Each marker search starts from the previous marker, so each number is cut out between
		// two consecutive markers.
		int delIdx_3 = data.indexOf("年", delIdx_2);
		String year = data.substring(delIdx_2 + 1, delIdx_3).trim();// 年
		int delIdx_4 = data.indexOf("月", delIdx_3);
		String month = data.substring(delIdx_3 + 1, delIdx_4).trim();// 月
		int delIdx_5 = data.indexOf("日", delIdx_4);
		String day = data.substring(delIdx_4 + 1, delIdx_5).trim();// 日
		int delIdx_6 = data.indexOf("时", delIdx_5);
		String hour = data.substring(delIdx_5 + 1, delIdx_6).trim();// 时
		String min = "0";// 分

		return new String[] { name, sex, year, month, day, hour, min };
	}

	// 格式化输出值
	public String parseStr(TextView text) {
		// The input views use a single space as their empty marker, which the trim removes.
		return text.getText().toString().trim();
	}

	/**
	 * Adds four items in group 0 with ids 0, 1, 2 and 4, the ids onOptionsItemSelected switches
	 * on.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		super.onCreateOptionsMenu(menu);

		menu.add(0, 0, 0, "常用生辰设置").setIcon(R.drawable.tb_2);

		menu.add(0, 1, 1, "黄历查询").setIcon(R.drawable.tb_3);

		menu.add(0, 2, 2, "大仙简讯").setIcon(R.drawable.tb_4);

		menu.add(0, 4, 4, "帮助与更新").setIcon(R.drawable.tb_1);

		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		super.onOptionsItemSelected(item);

		switch (item.getItemId()) {
		case 0:

			Intent intent = new Intent(this, ChangYongShengChen.class);
			startActivity(intent);

			break;

		case 1:

			Intent intent2 = new Intent(this, HuangLiChaXun.class);
			startActivity(intent2);

			break;

		case 2:

			// The list reply goes to handlerList, which fills ZhiMingJianXun's id and name arrays
			// and opens the list screen.
			String URL = "http://app.example/zmtd/NewsList.do";
			processNetWorking(URL);
			break;

		case 4:

			Intent intent4 = new Intent(this, HelpAndUpdate.class);
			startActivity(intent4);

			break;

		case 5:

			Intent intent5 = new Intent(this, ChaJianSheZhi.class);
			startActivity(intent5);

			break;
		default:
			break;
		}

		// Reports every item as handled, unknown ids included.
		return true;

	}

	/**
	 * Opens the platform SMS composer with the text prefilled through the sms_body extra; the
	 * empty sms: address leaves the recipient to the user. Each call bumps
	 * UtilityMethod.par_tuijian.
	 */
	public void sendMessage(String message) {
		
		UtilityMethod.par_tuijian++;

		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:"));

		intent.putExtra("sms_body", message);

		startActivity(intent);

	}

	/**
	 * Summarizes the birth as year, month, day and hour plus the sex, for example 1990年5月10日8时男;
	 * minutes are left out. It reads the current fields, so after logic_measureLiuyue2 it
	 * describes that saved person.
	 */
	public String getSendMessage() {

		String sexText = sex_female ? "女" : "男";
		String message = yearNum + "年" + monthNum + "月" + dayNum + "日" + hourNum
				+ "时" + sexText;

		return message;

	}

	/**
	 * Private overload for the list request; the public int overload fetches a single article
	 * instead.
	 */
	private void processNetWorking(String url) {

		proDialog = ProgressDialog.show(this, "", "网络连接中...");

		DownNet.handler = handlerList;
		DownNet.setRequest(url, DownNet.TYPE_STRING);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back closes this screen with finish() and consumes the key; other keys get the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();

			return true;

		} else {

			return super.onKeyDown(keyCode, event);
		}

	}

	/**
	 * Shows msg with an OK button. The listener is empty; the dialog still closes because
	 * AlertDialog dismisses itself when a button is tapped.
	 */
	public void ShowDialog(String msg) {
		new AlertDialog.Builder(this).setMessage(msg).setPositiveButton(
				"确定", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

					}

				}).show();
	}

}
