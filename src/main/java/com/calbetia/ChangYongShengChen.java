/*
 * An Android activity collects a name, a sex and a solar birth date with hour, and saves them as
 * one formatted line in the shared MainScreen.infoVec, keeping at most ten distinct lines. Each
 * save rebuilds ChangYongShengChen2.adapter from the whole vector and appends the new line as its
 * last row. The layout is built in one of three near-identical branches chosen by
 * LoadingScreen.version. The options menu opens other screens or starts DownNet requests, and the
 * Handler stored in DownNet.handler decides where each reply goes. The fetch runs list, then item,
 * then image, and the last step is skipped when the item has no image.
 */
package com.calbetia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangYongShengChen extends Activity {
	public static final int groupID_yearNum = 0;
	public static final int groupID_monthNum = 1;
	public static final int groupID_dayNum = 2;
	public static final int groupID_hourNum = 3;
	public static final int groupID_minuteNum = 4;
	public static final int groupID_liunian_year = 5;
	public static final int groupID_liuyue_year = 6;
	public static final int groupID_liuyue_month = 7;
	/**
	 * Every saved record starts with two copies of this prefix, and the duplicate check compares
	 * whole strings. Changing it would make new records stop matching the ones already stored.
	 */
	public static final String margin = " ";
	
	/**
	 * Together with birth_end this bounds the accepted birth year. The date check uses birth_end +
	 * 70 as the upper bound, so years 1910 through 2090 pass, both inclusive.
	 */
	private final int birth_start = 1910;
	private final int birth_end = 2020;
	
	private ImageButton viewBirthButton;
	private RelativeLayout reLayout;
	private TextView title_text, name_textView, sex_textView, 
					man, woman, dateTimeView, tip;
	private ImageView male, female, line;
	private EditText name;
	
	private ImageButton button_save;
	
	private Calendar calendar;
	/**
	 * The pickers fill these fields, but saving reads only the dateTimeView label. The fields are
	 * written before the year check, so after a refused year they hold that date while the label
	 * still shows the earlier one.
	 */
	private int yearNum, monthNum, dayNum, hourNum, minuteNum;
	
	/**
	 * This starts false, which matches the male image being drawn as selected in onCreate. Only
	 * the two image click listeners change it.
	 */
	private boolean sex_female;
	
	/**
	 * proDialog belongs to the list request and the image request, and proDialogInfo to the
	 * single-item request. Each handler dismisses the dialog that its own request showed.
	 */
	private ProgressDialog proDialog, proDialogInfo;
	
	private ImageView imgView_month, imgView_sun;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Only versions 1, 2 and 3 build the screen. With any other value no content view is set,
		// no view fields are assigned and no listeners are attached.
		switch(LoadingScreen.version) {
			case 1:
				// Only the first branch goes fullscreen. requestWindowFeature must run before
				// setContentView, which every branch keeps.
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				setContentView(R.layout.changyongshengchen);
				
				reLayout = (RelativeLayout) findViewById(R.id.RelativeLayout01);
				reLayout.setBackgroundResource(R.drawable.bj);
				
				// The calendar is read once here. The date dialog therefore opens at the date the
				// activity was created, even if it stays open into the next day.
				calendar = Calendar.getInstance();
				
				title_text = (TextView) findViewById(R.id.TextView01);
				title_text.setTextColor(Color.BLACK);
				title_text.setTextSize(24);
				title_text.setText("常用生辰设置");
				
				name_textView = (TextView) findViewById(R.id.TextView02);
				name_textView.setTextColor(Color.BLACK);
				name_textView.setTextSize(18);
				name_textView.setText("请输入姓名");
				
				name = (EditText) findViewById(R.id.EditText01);
				name.setTextSize(16);
				name.setText(null);
				// The name is capped at four characters as typed. The save handler trims it, so a
				// name made only of spaces counts as empty.
				name.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
				
				sex_textView = (TextView) findViewById(R.id.TextView03);
				sex_textView.setTextColor(Color.BLACK);
				sex_textView.setTextSize(18);
				sex_textView.setText("性别:");
				
				male = (ImageView) findViewById(R.id.ImageView01);
				// At start the male image gets the same drawable that a tap gives the chosen
				// option, so it matches sex_female being false.
				male.setImageResource(R.drawable.dxan_2);
				// Each sex listener sets the flag and swaps both images, so exactly one option
				// shows the selected drawable. Tapping the already chosen option changes nothing.
				male.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						sex_female = false;
						
						male.setImageResource(R.drawable.dxan_2);
						female.setImageResource(R.drawable.dxan_1);
					}
				});
				
				man = (TextView) findViewById(R.id.TextView04);
				man.setTextColor(Color.BLACK);
				man.setTextSize(18);
				man.setText(" 男    ");
				
				female = (ImageView) findViewById(R.id.ImageView02);
				female.setImageResource(R.drawable.dxan_1);
				female.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						sex_female = true;
						
						female.setImageResource(R.drawable.dxan_2);
						male.setImageResource(R.drawable.dxan_1);
					}
				});
				
				woman = (TextView) findViewById(R.id.TextView05);
				woman.setTextColor(Color.BLACK);
				woman.setTextSize(18);
				woman.setText(" 女    ");
				
				dateTimeView = (TextView) findViewById(R.id.TextView06);
				dateTimeView.setBackgroundResource(R.drawable.srk_shuzi_1);
				dateTimeView.setTextColor(Color.WHITE);
				dateTimeView.setTextSize(18);
				// A single space keeps the label non-empty, yet the save check trims it to "" and
				// treats it as "no birth date yet". Only a completed time pick replaces it.
				dateTimeView.setText(" ");
				
				dateTimeView.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						new DatePickerDialog(ChangYongShengChen.this,     
                                new DatePickerDialog.OnDateSetListener() { 
                                    // The dialog gives a zero-based month, so picking May gives
                                    // monthOfYear 4, and monthNum becomes 5.
                                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                    	yearNum = year;
                                    	monthNum = monthOfYear + 1;
                                    	dayNum = dayOfMonth;
                                    	
                                    	// A year outside 1910–2090, for example 1905, shows the
                                    	// range alert and ends here. No time dialog opens and the
                                    	// label keeps its previous text.
                                    	if(yearNum < birth_start || yearNum > birth_end + 70) {
											new AlertDialog.Builder(ChangYongShengChen.this)
											.setTitle("")
											.setMessage("请输入" + birth_start + "年 — " + (birth_end + 70) + "年之间的年份！")
											.setPositiveButton("确定",
													new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialogInterface,int i) {
															dialogInterface.dismiss();
														}
													}).show();
										}
										else {
											// The time dialog opens only after an accepted year.
											// It starts at 00:00, and false turns off the 24-hour
											// display.
											new TimePickerDialog(ChangYongShengChen.this,    
													new TimePickerDialog.OnTimeSetListener() {
														public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
															hourNum = hourOfDay;
															minuteNum = minute;
															
															// hourOfDay is 0–23 whichever display mode is used.
															// So 1990-05-03 at 14:25 shows as 1990年5月3日14点, and
															// the minute is dropped.
															dateTimeView.setText(yearNum + "年" + monthNum + "月" + dayNum + "日" + hourNum + "点");
														} 
													}, 
													0, 
													0, 
													false).show();
										}
                                    } 
                                }, 
                                calendar.get(Calendar.YEAR), 
                                calendar.get(Calendar.MONTH), 
                                calendar.get(Calendar.DATE)).show();
					}
				});
				
				tip = (TextView) findViewById(R.id.TextView07);
				tip.setTextColor(Color.BLACK);
				tip.setTextSize(18);
				tip.setText("请输入阳历生日");
				
				button_save = (ImageButton) findViewById(R.id.ImageButton01);
				button_save.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// The ten-record limit is checked first, so a full store refuses to save
						// even when the name or date is missing.
						if(MainScreen.infoVec.size() >= 10) {
							new AlertDialog.Builder(ChangYongShengChen.this)
							.setTitle("")
							.setMessage("常用生辰存储记录已满")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialogInterface,int i) {
											dialogInterface.dismiss();
										}
									}).show();
							return;
						}
						
						// The trimmed name goes into the record, so leading or trailing spaces
						// cannot create a second entry that looks the same.
						String str_name = name.getText().toString().trim();
						
						if(str_name.equals("")) {
							new AlertDialog.Builder(ChangYongShengChen.this)
							.setTitle("")
							.setMessage("请输入姓名")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialogInterface,int i) {
											dialogInterface.dismiss();
										}
									}).show();
							return;
						}
						
						// The spaces around the sex marker separate the name from the sex and the
						// sex from the date inside the single record string.
						String str_sex = null;
						
						if(sex_female)
							str_sex = " 女 ";
						else
							str_sex = " 男 ";
						
						// This passes only once a time has been picked, because until then the
						// label holds just the initial space.
						if(dateTimeView.getText().toString().trim().equals("")) {
							new AlertDialog.Builder(ChangYongShengChen.this)
							.setTitle("")
							.setMessage("请输入阳历生日")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialogInterface,int i) {
											dialogInterface.dismiss();
										}
									}).show();
							return;
						}
							
						// The record takes the date and hour the label shows, with "时" for its "点",
						// so a later pick that is refused or cancelled changes neither. The minute
						// picked in the time dialog is stored in minuteNum but appears in neither
						// string.
						String str_birth = parseStr(dateTimeView).replace("点", "时");
						
						// With name AB, male, and the label 1990年5月3日14点, info becomes "  AB 男
						// 1990年5月3日14时".
						String info = margin + margin + str_name + str_sex + str_birth;
						
						// The whole string must match for a duplicate. The same name with a
						// different sex or hour is stored as a separate record.
						for(int i = 0; i < MainScreen.infoVec.size(); i++) {
							String str = (String)MainScreen.infoVec.elementAt(i);
							if(info.equals(str)) {
								new AlertDialog.Builder(ChangYongShengChen.this)
								.setTitle("")
								.setMessage("该条记录已存在")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialogInterface,int which) {
												dialogInterface.dismiss();
											}
										}).show();
								return;
							}
						}
						
						// getData adds info to MainScreen.infoVec as a side effect, so this
						// assignment is the save itself. Moving or skipping it changes whether the
						// record is kept.
						ChangYongShengChen2.adapter = new SimpleAdapter(ChangYongShengChen.this,
								getData(info), 
								R.layout.list,
								new String[]{
										"info",
										"img"}, 
				                 new int[]{
										R.id.list_TextView01,
										R.id.list_ImageView01
				                 });
						
						new AlertDialog.Builder(ChangYongShengChen.this)
						.setTitle("")
						.setMessage("保存成功")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialogInterface,int i) {
										dialogInterface.dismiss();
									}
								}).show();
					}
				});
				
				line = (ImageView) findViewById(R.id.ImageView03);
				line.setImageResource(R.drawable.fgx_1);
				
				viewBirthButton = (ImageButton) findViewById(R.id.ImageButton02);
				viewBirthButton.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// The list screen is started with no extras attached to the intent.
						startActivity(new Intent(ChangYongShengChen.this, ChangYongShengChen2.class));
					}
				});
			break;
			
			case 2:
				// This branch matches the first except for no fullscreen flag, title size 20 and
				// the extra loading image. Any change to the save flow must be repeated in all
				// three branches.
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				setContentView(R.layout.changyongshengchen);
				
				reLayout = (RelativeLayout) findViewById(R.id.RelativeLayout01);
				reLayout.setBackgroundResource(R.drawable.bj);
				
				calendar = Calendar.getInstance();
				
				title_text = (TextView) findViewById(R.id.TextView01);
				title_text.setTextColor(Color.BLACK);
				title_text.setTextSize(20);
				title_text.setText("常用生辰设置");
				
				((ImageView) findViewById(R.id.ImageView04)).setImageResource(R.drawable.loading);
				
				name_textView = (TextView) findViewById(R.id.TextView02);
				name_textView.setTextColor(Color.BLACK);
				name_textView.setTextSize(18);
				name_textView.setText("请输入姓名");
				
				name = (EditText) findViewById(R.id.EditText01);
				name.setTextSize(16);
				name.setText(null);
				name.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
				
				sex_textView = (TextView) findViewById(R.id.TextView03);
				sex_textView.setTextColor(Color.BLACK);
				sex_textView.setTextSize(18);
				sex_textView.setText("性别:");
				
				male = (ImageView) findViewById(R.id.ImageView01);
				male.setImageResource(R.drawable.dxan_2);
				male.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						sex_female = false;
						
						male.setImageResource(R.drawable.dxan_2);
						female.setImageResource(R.drawable.dxan_1);
					}
				});
				
				man = (TextView) findViewById(R.id.TextView04);
				man.setTextColor(Color.BLACK);
				man.setTextSize(18);
				man.setText(" 男    ");
				
				female = (ImageView) findViewById(R.id.ImageView02);
				female.setImageResource(R.drawable.dxan_1);
				female.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						sex_female = true;
						
						female.setImageResource(R.drawable.dxan_2);
						male.setImageResource(R.drawable.dxan_1);
					}
				});
				
				woman = (TextView) findViewById(R.id.TextView05);
				woman.setTextColor(Color.BLACK);
				woman.setTextSize(18);
				woman.setText(" 女    ");
				
				dateTimeView = (TextView) findViewById(R.id.TextView06);
				dateTimeView.setBackgroundResource(R.drawable.srk_shuzi_1);
				dateTimeView.setTextColor(Color.WHITE);
				dateTimeView.setTextSize(18);
				dateTimeView.setText(" ");
				
				dateTimeView.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						new DatePickerDialog(ChangYongShengChen.this,     
                                new DatePickerDialog.OnDateSetListener() { 
                                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                    	yearNum = year;
                                    	monthNum = monthOfYear + 1;
                                    	dayNum = dayOfMonth;
                                    	
                                    	if(yearNum < birth_start || yearNum > birth_end + 70) {
											new AlertDialog.Builder(ChangYongShengChen.this)
											.setTitle("")
											.setMessage("请输入" + birth_start + "年 — " + (birth_end + 70) + "年之间的年份！")
											.setPositiveButton("确定",
													new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialogInterface,int i) {
															dialogInterface.dismiss();
														}
													}).show();
										}
										else {
											new TimePickerDialog(ChangYongShengChen.this,    
													new TimePickerDialog.OnTimeSetListener() {
														public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
															hourNum = hourOfDay;
															minuteNum = minute;
															
															dateTimeView.setText(yearNum + "年" + monthNum + "月" + dayNum + "日" + hourNum + "点");
														} 
													}, 
													0, 
													0, 
													false).show();
										}
                                    } 
                                }, 
                                calendar.get(Calendar.YEAR), 
                                calendar.get(Calendar.MONTH), 
                                calendar.get(Calendar.DATE)).show();
					}
				});
				
				tip = (TextView) findViewById(R.id.TextView07);
				tip.setTextColor(Color.BLACK);
				tip.setTextSize(18);
				tip.setText("请输入阳历生日");
				
				button_save = (ImageButton) findViewById(R.id.ImageButton01);
				button_save.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// This save flow is the same as the first branch's: limit, name, date,
						// duplicate check, then the adapter rebuild, which appends the record.
						if(MainScreen.infoVec.size() >= 10) {
							new AlertDialog.Builder(ChangYongShengChen.this)
							.setTitle("")
							.setMessage("常用生辰存储记录已满")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialogInterface,int i) {
											dialogInterface.dismiss();
										}
									}).show();
							return;
						}
						
						String str_name = name.getText().toString().trim();
						
						if(str_name.equals("")) {
							new AlertDialog.Builder(ChangYongShengChen.this)
							.setTitle("")
							.setMessage("请输入姓名")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialogInterface,int i) {
											dialogInterface.dismiss();
										}
									}).show();
							return;
						}
						
						String str_sex = null;
						
						if(sex_female)
							str_sex = " 女 ";
						else
							str_sex = " 男 ";
						
						if(dateTimeView.getText().toString().trim().equals("")) {
							new AlertDialog.Builder(ChangYongShengChen.this)
							.setTitle("")
							.setMessage("请输入阳历生日")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialogInterface,int i) {
											dialogInterface.dismiss();
										}
									}).show();
							return;
						}
							
						String str_birth = parseStr(dateTimeView).replace("点", "时");
						
						String info = margin + margin + str_name + str_sex + str_birth;
						
						for(int i = 0; i < MainScreen.infoVec.size(); i++) {
							String str = (String)MainScreen.infoVec.elementAt(i);
							if(info.equals(str)) {
								new AlertDialog.Builder(ChangYongShengChen.this)
								.setTitle("")
								.setMessage("该条记录已存在")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialogInterface,int which) {
												dialogInterface.dismiss();
											}
										}).show();
								return;
							}
						}
						
						ChangYongShengChen2.adapter = new SimpleAdapter(ChangYongShengChen.this,
								getData(info), 
								R.layout.list,
								new String[]{
										"info",
										"img"}, 
				                 new int[]{
										R.id.list_TextView01,
										R.id.list_ImageView01
				                 });
						
						new AlertDialog.Builder(ChangYongShengChen.this)
						.setTitle("")
						.setMessage("保存成功")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialogInterface,int i) {
										dialogInterface.dismiss();
									}
								}).show();
					}
				});
				
				line = (ImageView) findViewById(R.id.ImageView03);
				line.setImageResource(R.drawable.fgx_1);
				
				viewBirthButton = (ImageButton) findViewById(R.id.ImageButton02);
				viewBirthButton.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						startActivity(new Intent(ChangYongShengChen.this, ChangYongShengChen2.class));
					}
				});
			break;
			
			case 3:
				// This third branch differs from the second only by a white title and no
				// ImageView04 image.
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				setContentView(R.layout.changyongshengchen);
				
				reLayout = (RelativeLayout) findViewById(R.id.RelativeLayout01);
				reLayout.setBackgroundResource(R.drawable.bj);
				
				calendar = Calendar.getInstance();
				
				title_text = (TextView) findViewById(R.id.TextView01);
				// Only this branch draws the title in white. The other labels stay black.
				title_text.setTextColor(Color.WHITE);
				title_text.setTextSize(20);
				title_text.setText("常用生辰设置");
				
				name_textView = (TextView) findViewById(R.id.TextView02);
				name_textView.setTextColor(Color.BLACK);
				name_textView.setTextSize(18);
				name_textView.setText("请输入姓名");
				
				name = (EditText) findViewById(R.id.EditText01);
				name.setTextSize(16);
				name.setText(null);
				name.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
				
				sex_textView = (TextView) findViewById(R.id.TextView03);
				sex_textView.setTextColor(Color.BLACK);
				sex_textView.setTextSize(18);
				sex_textView.setText("性别:");
				
				male = (ImageView) findViewById(R.id.ImageView01);
				male.setImageResource(R.drawable.dxan_2);
				male.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						sex_female = false;
						
						male.setImageResource(R.drawable.dxan_2);
						female.setImageResource(R.drawable.dxan_1);
					}
				});
				
				man = (TextView) findViewById(R.id.TextView04);
				man.setTextColor(Color.BLACK);
				man.setTextSize(18);
				man.setText(" 男    ");
				
				female = (ImageView) findViewById(R.id.ImageView02);
				female.setImageResource(R.drawable.dxan_1);
				female.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						sex_female = true;
						
						female.setImageResource(R.drawable.dxan_2);
						male.setImageResource(R.drawable.dxan_1);
					}
				});
				
				woman = (TextView) findViewById(R.id.TextView05);
				woman.setTextColor(Color.BLACK);
				woman.setTextSize(18);
				woman.setText(" 女    ");
				
				dateTimeView = (TextView) findViewById(R.id.TextView06);
				dateTimeView.setBackgroundResource(R.drawable.srk_shuzi_1);
				dateTimeView.setTextColor(Color.WHITE);
				dateTimeView.setTextSize(18);
				dateTimeView.setText(" ");
				
				dateTimeView.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						new DatePickerDialog(ChangYongShengChen.this,     
                                new DatePickerDialog.OnDateSetListener() { 
                                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                    	yearNum = year;
                                    	monthNum = monthOfYear + 1;
                                    	dayNum = dayOfMonth;
                                    	
                                    	if(yearNum < birth_start || yearNum > birth_end + 70) {
											new AlertDialog.Builder(ChangYongShengChen.this)
											.setTitle("")
											.setMessage("请输入" + birth_start + "年 — " + (birth_end + 70) + "年之间的年份！")
											.setPositiveButton("确定",
													new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialogInterface,int i) {
															dialogInterface.dismiss();
														}
													}).show();
										}
										else {
											new TimePickerDialog(ChangYongShengChen.this,    
													new TimePickerDialog.OnTimeSetListener() {
														public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
															hourNum = hourOfDay;
															minuteNum = minute;
															
															dateTimeView.setText(yearNum + "年" + monthNum + "月" + dayNum + "日" + hourNum + "点");
														} 
													}, 
													0, 
													0, 
													false).show();
										}
                                    } 
                                }, 
                                calendar.get(Calendar.YEAR), 
                                calendar.get(Calendar.MONTH), 
                                calendar.get(Calendar.DATE)).show();
					}
				});
				
				tip = (TextView) findViewById(R.id.TextView07);
				tip.setTextColor(Color.BLACK);
				tip.setTextSize(18);
				tip.setText("请输入阳历生日");
				
				button_save = (ImageButton) findViewById(R.id.ImageButton01);
				button_save.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// This is the same ten-record limit as in the other branches. The three
						// checks must stay in the same order everywhere so the same alert appears
						// first.
						if(MainScreen.infoVec.size() >= 10) {
							new AlertDialog.Builder(ChangYongShengChen.this)
							.setTitle("")
							.setMessage("常用生辰存储记录已满")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialogInterface,int i) {
											dialogInterface.dismiss();
										}
									}).show();
							return;
						}
						
						String str_name = name.getText().toString().trim();
						
						if(str_name.equals("")) {
							new AlertDialog.Builder(ChangYongShengChen.this)
							.setTitle("")
							.setMessage("请输入姓名")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialogInterface,int i) {
											dialogInterface.dismiss();
										}
									}).show();
							return;
						}
						
						String str_sex = null;
						
						if(sex_female)
							str_sex = " 女 ";
						else
							str_sex = " 男 ";
						
						if(dateTimeView.getText().toString().trim().equals("")) {
							new AlertDialog.Builder(ChangYongShengChen.this)
							.setTitle("")
							.setMessage("请输入阳历生日")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialogInterface,int i) {
											dialogInterface.dismiss();
										}
									}).show();
							return;
						}
							
						String str_birth = parseStr(dateTimeView).replace("点", "时");
						
						String info = margin + margin + str_name + str_sex + str_birth;
						
						for(int i = 0; i < MainScreen.infoVec.size(); i++) {
							String str = (String)MainScreen.infoVec.elementAt(i);
							if(info.equals(str)) {
								new AlertDialog.Builder(ChangYongShengChen.this)
								.setTitle("")
								.setMessage("该条记录已存在")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialogInterface,int which) {
												dialogInterface.dismiss();
											}
										}).show();
								return;
							}
						}
						
						ChangYongShengChen2.adapter = new SimpleAdapter(ChangYongShengChen.this,
								getData(info), 
								R.layout.list,
								new String[]{
										"info",
										"img"}, 
				                 new int[]{
										R.id.list_TextView01,
										R.id.list_ImageView01
				                 });
						
						new AlertDialog.Builder(ChangYongShengChen.this)
						.setTitle("")
						.setMessage("保存成功")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialogInterface,int i) {
										dialogInterface.dismiss();
									}
								}).show();
					}
				});
				
				line = (ImageView) findViewById(R.id.ImageView03);
				line.setImageResource(R.drawable.fgx_1);
				
				viewBirthButton = (ImageButton) findViewById(R.id.ImageButton02);
				viewBirthButton.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						startActivity(new Intent(ChangYongShengChen.this, ChangYongShengChen2.class));
					}
				});
			break;
		}
	}
	
	/**
	 * DownNet holds one static handler, so the handler set last receives the next result. A reply
	 * to an earlier request started from another method would also arrive in handlerInfo. The
	 * counter is raised before the dialog is shown and the request is sent. The title is taken
	 * from the same index as the id.
	 */
	public void processNetWorking(int id) {
		UtilityMethod.par_jianxun++;
		proDialogInfo = ProgressDialog.show(ChangYongShengChen.this, "", "网络连接中...");
    	DownNet.handler = handlerInfo;
    	DownNet.setRequest("http://app.example:80/zmtd/News.do?Newsid=" + ZhiMingJianXun.zhiming_id[id], DownNet.TYPE_STRING);
    	
    	ZhiMingJianXun.title = ZhiMingJianXun.zhiming_name[id];
	}
	
	/**
	 * This handles the reply to the single-item request. what 1 means DownNet.str_dl holds the
	 * text, and what 2 means the request failed.
	 */
	private Handler handlerInfo = new Handler() {
		public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what) {
            case 1:
            	// Element 0 of the parsed reply is taken as the image URL, and element 1 is split
            	// on '$' into the content that ZhiMingJianXun2 later shows.
            	String[] info = UtilityMethod.getInfo(DownNet.str_dl);
            	ZhiMingJianXun.imgUrl = info[0];
            	ZhiMingJianXun.con = UtilityMethod.parseString(info[1], '$');
            	//防止图片不存在
            	if(ZhiMingJianXun.imgUrl.equals("null")) {
            		proDialogInfo.dismiss();
            		ZhiMingJianXun.img = null;
            		startActivity(new Intent(ChangYongShengChen.this, ZhiMingJianXun2.class));
            		return;
            	}
            	
            	// The item dialog is dismissed before processNetWorkingImg shows proDialog, so
            	// only one progress dialog is on screen at a time.
            	proDialogInfo.dismiss();
            	processNetWorkingImg();
            break;
            case 2:
            	proDialogInfo.dismiss();
            	
            	new AlertDialog.Builder(ChangYongShengChen.this)
     			.setTitle("")
     			.setMessage("网络连接失败！")
     			.setPositiveButton("确定",
     					new DialogInterface.OnClickListener() {
     						public void onClick(DialogInterface dialogInterface,int i) {
     							dialogInterface.dismiss();
     						}
     					}).show();
            break;
            }
		}
	};
	
	/**
	 * The method is static and changes the shared vector. It appends addStr and then returns one
	 * row for every stored record, so the adapter built from it lists all records with the new one
	 * last.
	 */
	private static List<Map<String, Object>> getData(String addStr) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		
		MainScreen.infoVec.add(addStr);
		
		for(int i = 0; i < MainScreen.infoVec.size(); i++) {
			String str = (String)MainScreen.infoVec.elementAt(i);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("info", str);
			// Every row gets the same delete icon. The keys "info" and "img" must match the
			// from-array given to SimpleAdapter.
			map.put("img", R.drawable.an_delete1);
			list.add(map);
		}
		
		return list;
	}
	
	/**
	 * This relies on handlerInfo having just set ZhiMingJianXun.imgUrl. Pointing DownNet.handler
	 * at handler_img sends the image reply there and not to the text handlers.
	 */
	public void processNetWorkingImg() {
		proDialog = ProgressDialog.show(ChangYongShengChen.this, "", "网络连接中...");
		DownNet.handler = handler_img;
    	DownNet.setRequest(ZhiMingJianXun.imgUrl, DownNet.TYPE_IMAGE);
	}
	
	/**
	 * On success the downloaded bitmap is stored before the detail screen starts, so that screen
	 * can read it when it opens.
	 */
	private Handler handler_img = new Handler() {
		public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what) {
            case 1:
            	proDialog.dismiss();
            	
            	ZhiMingJianXun.img = DownNet.bitmap_dl;
            	startActivity(new Intent(ChangYongShengChen.this, ZhiMingJianXun2.class));
            break;
            // A failed image download only closes the dialog. Unlike the text handlers, it shows
            // no alert and opens no screen.
            case 2:
            	proDialog.dismiss();
            break;
            }
		}
	};
	
	/**
	 * This handles the news list requested from the menu. It fills the parallel id and name arrays
	 * that processNetWorking(int) later indexes.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what) {
            case 1:
            	// Each parsed row is read as column 0 for the id and column 1 for the name. Both
            	// arrays get the row count as their length, so an empty reply leaves them empty
            	// and the list screen still opens.
            	String[][] list = UtilityMethod.getList(DownNet.str_dl);
            	ZhiMingJianXun.zhiming_id = new String[list.length];
            	ZhiMingJianXun.zhiming_name = new String[list.length];
            	for(int i = 0; i < list.length; i++) {
            		ZhiMingJianXun.zhiming_id[i] = list[i][0];
            		ZhiMingJianXun.zhiming_name[i] = list[i][1];
            	}
            	proDialog.dismiss();
            	startActivity(new Intent(ChangYongShengChen.this, ZhiMingJianXun.class));
            break;
            case 2:
            	proDialog.dismiss();
            	
            	new AlertDialog.Builder(ChangYongShengChen.this)
     			.setTitle("")
     			.setMessage("网络连接失败！")
     			.setPositiveButton("确定",
     					new DialogInterface.OnClickListener() {
     						public void onClick(DialogInterface dialogInterface,int i) {
     							dialogInterface.dismiss();
     						}
     					}).show();
            break;
            }
		}
	};
	
	/**
	 * Both the empty-date check and the stored birth text go through this trim, so the initial
	 * single-space label reads as "".
	 */
	public String parseStr(TextView tv) {
		return tv.getText().toString().trim();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		
		// The item ids 1, 2 and 4 are the cases onOptionsItemSelected handles, and the order
		// values place the items in that sequence.
		menu.add(0, 1, 1, "黄历查询").setIcon(R.drawable.tb_3);
		menu.add(0, 2, 2, "大仙简讯").setIcon(R.drawable.tb_4);
		menu.add(0, 4, 4, "帮助与更新").setIcon(R.drawable.tb_1);
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The superclass result is ignored, and true is returned for every item, whether or not a
		// case matched.
		super.onOptionsItemSelected(item);
		
		switch (item.getItemId()) {
		case 1:
			startActivity(new Intent(this, HuangLiChaXun.class));
		break;
		case 2:
			// This goes to the String overload, so the reply reaches handler and fills the id and
			// name lists before the list screen opens.
			processNetWorking("http://app.example/zmtd/NewsList.do");
		break;
		case 4:
			startActivity(new Intent(this, HelpAndUpdate.class));
		break;
		case 5:
			startActivity(new Intent(this, ChaJianSheZhi.class));
		break;
		}
		
		return true;
	}
	
	/**
	 * This overload routes the reply to handler, which fills the id and name lists. The int
	 * overload above instead fetches a single item through handlerInfo.
	 */
	private void processNetWorking(String url) {
		proDialog = ProgressDialog.show(ChangYongShengChen.this, "", "网络连接中...");
    	DownNet.handler = handler;
    	DownNet.setRequest(url, DownNet.TYPE_STRING);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;

		// Back finishes this activity directly and reports the key as handled. Every other key
		// goes to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			handled = true;
		}
		else
			handled = super.onKeyDown(keyCode, event);
		
		return handled;
	}
}
