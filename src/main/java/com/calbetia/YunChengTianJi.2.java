package com.calbetia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

// Fortune lookup screen: sets up the views and their click handlers for the
// yearly and monthly fortune queries, depending on the layout version chosen at startup.
public class YunChengTianJi extends Activity{
	private ChineseCalendarGB chineseCal = new ChineseCalendarGB();;
	//UI 控件
	private RelativeLayout reLayout;
	private TextView title_text,tip_1,tip_2,sex,textView_male,textView_femal,birthTimeView,searchTimeView;
	private ImageView loading,imgView_male,imgView_female,line;
	private ImageButton selectBirth,measureLiunian,measureLiuyue;
	private Calendar calendar;
	
	/**
	 * monthNum is 1-based. These fields are overwritten as soon as a date is picked, even when the
	 * year is then rejected.
	 */
	private int yearNum,monthNum,dayNum,hourNum,minuteNum; //选择的出生时间
	private int search_year,search_month,search_day; //查询的日期
	/**
	 * These statics are filled outside this class and must be non-null before a query runs.
	 * measureInfo is read as [dayun ten-god][year ten-god][part], with parts 0 to 2.
	 */
	public static int[][] shiShen;
	private boolean sex_female;
	public static String[][][] measureInfo;
	/**
	 * jieshuo_1, jieshuo_2 and sendMsg carry the result to YunChengTianJi2. Each query overwrites
	 * all three.
	 */
	public static String jieshuo_1,jieshuo_2,sendMsg;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The three versions share this layout and the same handlers. Version 1 adds full screen
        // and a 24 sp title, version 2 shows the loading image with a 20 sp title, and version 3
        // uses a white title. Any other value sets no content view at all.
        switch (LoadingScreen.version) {
		case 1:
			// Window flags and requestWindowFeature must be applied before setContentView, or the
			// title feature request throws.
			getWindow().setFlags(0x00000400, 0x00000400); // 全屏主题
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
			// Male is preselected here to match sex_female's default of false. The two images are
			// always swapped together so exactly one shows as chosen.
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
			textView_femal = (TextView) this.findViewById(R.id.TextView04);
			textView_femal.setTextColor(Color.BLACK);
			textView_femal.setTextSize(18);
			textView_femal.setText(" 女    ");
			birthTimeView = (TextView) this.findViewById(R.id.TextView05);
			birthTimeView.setBackgroundResource(R.drawable.srk_shuzi_1);
			birthTimeView.setTextColor(Color.WHITE);
			birthTimeView.setTextSize(18);
			birthTimeView.setText(" ");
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
											yearNum = year;
											// DatePicker months are zero-based, and +1 stores them
											// as 1..12. The comparison in the query-date picker
											// and the date text both rely on this.
											monthNum = monthOfYear + 1;
											dayNum = dayOfMonth;
											// Only birth years 1910 to 2090 go on to the time
											// picker. A year outside that range shows the prompt
											// and returns before birthTimeView is updated.
											if (yearNum < 1910
													|| yearNum > 2090) {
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
											// The time picker opens at 0:00 in 12-hour mode. Only
											// the hour is shown in the birth text, though the
											// minute is stored as well.
											new TimePickerDialog(
													YunChengTianJi.this,
													new OnTimeSetListener() {
														@Override
														public void onTimeSet(
																TimePicker view,
																int hourOfDay,
																int minute) {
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
															// Picking a new birth time clears the query date.
															// The "not yet born" check then runs again against
															// the new birth date before any query can proceed.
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
							// Registering this listener also lets a long press open the menu
							// without going through the click check above. The emptiness test is
							// repeated here so that path builds no menu.
							if (MainScreen.infoVec == null
									|| MainScreen.infoVec.size() == 0) {
								return;
							}
							for (int i = 0; i < MainScreen.infoVec.size(); i++) {
								// Each item's id and order are its index in MainScreen.infoVec, in
								// group 2. The title is element [0] of the parsed record.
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
			// The query fields are zeroed and only hold a real date once searchTimeView shows one.
			// Both query buttons check the view text rather than these numbers.
			search_year = 0;
			search_month = 0;
			search_day = 0;
			searchTimeView.setOnClickListener(new OnClickListener() { // 查询日期选择：
						@Override
						public void onClick(View v) {
							// Both date views start as, and are reset to, a single space. This
							// test is what keeps the query picker closed until a birth time has
							// been chosen.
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
											// Query and birth dates are compared field by field as
											// year, then month, then day, all months 1-based. A
											// query on the birth day itself is accepted, and the
											// birth hour plays no part.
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
												// The view is reset to a single space on rejection,
												// so the query buttons still see no query date.
												// search_year, search_month and search_day keep the
												// rejected values until the next pick.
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
					if (parseStr(birthTimeView).equals("")) {
						ShowDialog("请输入您的生日");
						return;
					}	
					if (parseStr(searchTimeView).equals("")) {
						ShowDialog("请输入需要查询的日期");
						return;
					}

					// The counter is bumped only after both inputs pass their checks, so rejected
					// taps are not counted.
					UtilityMethod.par_yuncheng ++; //查询流年运程时的次数
					
					int liunian_year = search_year; // 查询的流年
					int[] shiShen_d = new int[4]; // 大运十神
					int[] shiShen_l = new int[4]; // 流年十神
					int[] jinsuiByM = new int[4]; // 各流年的年龄
					String[] jieshuo_1 = new String[4];
					String[] jieshuo_2 = new String[4];
					// The window covers four years, from two before the query year to one after
					// it. A query for 2012 with birth year 2011 gives 2010..2013 with ages -1, 0,
					// 1, 2, and only the negative one is dropped below.
					int jinsuiLing = liunian_year - 2; // 从查询年份的前两年开始，共算四个流年
					// The day stem depends only on the birth data, so it is read once per query
					// rather than once per year.
					int dayD = getDayStemIndex(); // 十神以日干为主
					for (int i = 0; i < 4; i++, jinsuiLing++) { // 每次循环一个流年
						// shiShen is indexed [day stem][other stem], and its value is the first or
						// second index of measureInfo. Every value stored in shiShen must
						// therefore be a valid index into measureInfo.
						shiShen_d[i] = shiShen[dayD][getDayunStemIndex(jinsuiLing)];
						shiShen_l[i] = shiShen[dayD][getYearStemIndex(jinsuiLing)];
						jinsuiByM[i] = jinsuiLing - yearNum; // 流年 - 出生年
						// The age is the plain difference of years, ignoring month and day.
						// Someone born late in the year is shown a year older for most of it.
						jieshuo_1[i] = jinsuiByM[i] + "岁，" + jinsuiLing + "年";
						jieshuo_1[i] = jieshuo_1[i] + "\n"
								+ measureInfo[shiShen_d[i]][shiShen_l[i]][0];
						// jieshuo_2 starts with the whole of jieshuo_1, the age line and
						// measureInfo[..][0]. It then adds parts [1] and [2], so the long text
						// always contains the short one.
						jieshuo_2[i] = jieshuo_1[i] + "\n"
								+ measureInfo[shiShen_d[i]][shiShen_l[i]][1] + "\n"
								+ measureInfo[shiShen_d[i]][shiShen_l[i]][2];
						// Entries are built first and discarded afterwards, so the stem and
						// measureInfo lookups still run for years before birth. Those indexes must
						// stay valid for such years too. Both arrays are nulled together, so the
						// skip test below never sees just one of them null.
						if (jinsuiByM[i] < 0){ // 出生之前的流年不显示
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
					// The handler's local jieshuo_1 and jieshuo_2 arrays shadow the static fields,
					// so the class name is needed here. Without it the assignment would target the
					// local array and fail to compile. YunChengTianJi2 is started right after, so
					// these statics must be set before startActivity.
					YunChengTianJi.jieshuo_1 = sb_1.toString();
					YunChengTianJi.jieshuo_2 = sb_2.toString();
					sendMsg = getSendMessage() + YunChengTianJi.jieshuo_1 + "这是《大仙》告诉我的哦，"
							+ "你可以到http://download.example/index.html" +"免费下载"
							+ "，查看详情。";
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
					// The month window is always two months before the query month, the query
					// month, and one month after. For months 3 to 11 all four fall in the same
					// year, e.g. month 3 gives 1,2,3,4 and month 11 gives 9,10,11,12. The other
					// branches roll the year where the window crosses January or December. The
					// query day is passed unchanged for every month.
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
						// An entry stays null if the call gave null for it. Such months are left
						// out, and if all four are null both texts end up empty.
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
					// No local jieshuo_1 exists in the monthly handler, so this reads the static
					// field assigned two lines above. The share text therefore carries only the
					// short interpretations, never the long ones in jieshuo_2.
					sendMsg = getSendMessage() + jieshuo_1 + "这是《大仙》告诉我的哦，"
							+ "你可以到http://download.example/index.html" +"免费下载"
							+ "，查看详情。";
					startActivity(new Intent(YunChengTianJi.this,YunChengTianJi2.class));
				}
			});
			break;
			
		case 2:
			// Same flow as version 1, without the full-screen flag.
			requestWindowFeature(Window.FEATURE_NO_TITLE); // 应用程序无标题
			setContentView(R.layout.yunchengtianji);
			calendar = Calendar.getInstance();
			chineseCal = new ChineseCalendarGB();
			reLayout = (RelativeLayout) this.findViewById(R.id.RelativeLayout01);
			reLayout.setBackgroundResource(R.drawable.bj);
			loading = (ImageView) this.findViewById(R.id.ImageView01);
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
			textView_femal = (TextView) this.findViewById(R.id.TextView04);
			textView_femal.setTextColor(Color.BLACK);
			textView_femal.setTextSize(18);
			textView_femal.setText(" 女    ");
			birthTimeView = (TextView) this.findViewById(R.id.TextView05);
			birthTimeView.setBackgroundResource(R.drawable.srk_shuzi_1);
			birthTimeView.setTextColor(Color.WHITE);
			birthTimeView.setTextSize(18);
			birthTimeView.setText(" ");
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
											yearNum = year;
											monthNum = monthOfYear + 1;
											dayNum = dayOfMonth;
											if (yearNum < 1910
													|| yearNum > 2090) {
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
					int[] jinsuiByM = new int[4]; // 各流年的年龄
					String[] jieshuo_1 = new String[4];
					String[] jieshuo_2 = new String[4];
					// Same four-year window as version 1: two years before the query year through
					// one after.
					int jinsuiLing = liunian_year - 2; // 从查询年份的前两年开始，共算四个流年
					int dayD = getDayStemIndex(); // 十神以日干为主
					for (int i = 0; i < 4; i++, jinsuiLing++) { // 每次循环一个流年
						shiShen_d[i] = shiShen[dayD][getDayunStemIndex(jinsuiLing)];
						shiShen_l[i] = shiShen[dayD][getYearStemIndex(jinsuiLing)];
						jinsuiByM[i] = jinsuiLing - yearNum; // 流年 - 出生年
						jieshuo_1[i] = jinsuiByM[i] + "岁，" + jinsuiLing + "年";
						jieshuo_1[i] = jieshuo_1[i] + "\n"
								+ measureInfo[shiShen_d[i]][shiShen_l[i]][0];
						jieshuo_2[i] = jieshuo_1[i] + "\n"
								+ measureInfo[shiShen_d[i]][shiShen_l[i]][1] + "\n"
								+ measureInfo[shiShen_d[i]][shiShen_l[i]][2];
						if (jinsuiByM[i] < 0){ // 出生之前的流年不显示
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
					// Same four-month window as version 1: two months before the query month
					// through one after, rolling the year at the ends.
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
			
		case 3:
			// Same flow as version 1, without the full-screen flag and with a white title.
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
			textView_femal = (TextView) this.findViewById(R.id.TextView04);
			textView_femal.setTextColor(Color.BLACK);
			textView_femal.setTextSize(18);
			textView_femal.setText(" 女    ");
			birthTimeView = (TextView) this.findViewById(R.id.TextView05);
			birthTimeView.setBackgroundResource(R.drawable.srk_shuzi_1);
			birthTimeView.setTextColor(Color.WHITE);
			birthTimeView.setTextSize(18);
			birthTimeView.setText(" ");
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
											yearNum = year;
											monthNum = monthOfYear + 1;
											dayNum = dayOfMonth;
											if (yearNum < 1910
													|| yearNum > 2090) {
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
					int[] jinsuiByM = new int[4]; // 各流年的年龄
					String[] jieshuo_1 = new String[4];
					String[] jieshuo_2 = new String[4];
					// Same four-year window as version 1: two years before the query year through
					// one after.
					int jinsuiLing = liunian_year - 2; // 从查询年份的前两年开始，共算四个流年
					int dayD = getDayStemIndex(); // 十神以日干为主
					for (int i = 0; i < 4; i++, jinsuiLing++) { // 每次循环一个流年
						shiShen_d[i] = shiShen[dayD][getDayunStemIndex(jinsuiLing)];
						shiShen_l[i] = shiShen[dayD][getYearStemIndex(jinsuiLing)];
						jinsuiByM[i] = jinsuiLing - yearNum; // 流年 - 出生年
						jieshuo_1[i] = jinsuiByM[i] + "岁，" + jinsuiLing + "年";
						jieshuo_1[i] = jieshuo_1[i] + "\n"
								+ measureInfo[shiShen_d[i]][shiShen_l[i]][0];
						jieshuo_2[i] = jieshuo_1[i] + "\n"
								+ measureInfo[shiShen_d[i]][shiShen_l[i]][1] + "\n"
								+ measureInfo[shiShen_d[i]][shiShen_l[i]][2];
						if (jinsuiByM[i] < 0){ // 出生之前的流年不显示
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
					// Same four-month window as version 1: two months before the query month
					// through one after, rolling the year at the ends.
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
	
}
