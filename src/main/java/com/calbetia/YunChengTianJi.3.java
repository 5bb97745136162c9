package com.calbetia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

public class YunChengTianJi extends Activity {

	public static String jieshuo_1;
	public static String jieshuo_2;
	public static int[][] shiShen;
	public static String[][][] measureInfo;
	public static String[] stemNames;

	private int yearNum;
	private int monthNum;
	private int dayNum;
	private int hourNum;
	private int minuteNum;
	private boolean sex_female;

	private ProgressDialog proDialog;
	private ProgressDialog proDialog_2;

	private ChineseCalendarGB chineseCal = new ChineseCalendarGB();

	private TextView searchTimeView;

	private TextView birthTimeView;

	private ImageView imgView_male;
	private ImageView imgView_female;

	public void processNetWorking(int id) {
		UtilityMethod.par_jianxun++;

		proDialog_2 = ProgressDialog.show(this, "", "网络连接中...");

		// The handler is assigned before the request is issued, so the reply goes to handler_2.
		DownNet.handler = handler_2;
		DownNet.setRequest("http://app.example:80/zmtd/News.do?Newsid="
				+ ZhiMingJianXun.zhiming_id[id], 0);

		ZhiMingJianXun.title = ZhiMingJianXun.zhiming_name[id];
	}

	public void processNetWorkingImg() {

		proDialog = ProgressDialog.show(this, "", "网络连接中...");

		DownNet.handler = handler_img;
		DownNet.setRequest(ZhiMingJianXun.imgUrl, 1);
	}

	public String[] logic_measureLiuyue(int liuyue_year, int liuyue_month,
			int liuyue_day) {
		
		int dayStemIndex = getDayStemIndex();// 日主天干 Y
		int liunianStemIndex = this.getYearStemIndex(liuyue_year);// 流年天干
		// Day stem against year stem picks the row, and day stem against month stem picks the
		// column of measureInfo. getStem returns -1 for an unknown stem, and that index throws
		// here.
		int row = shiShen[dayStemIndex][liunianStemIndex];
		
		String liuyueStemBranch = this.getMonthStemBranch(liuyue_year, liuyue_month, liuyue_day);// 流月干支
		int liuyueStemIndex = this.getStem(liuyueStemBranch);// 流月天干
		int column = shiShen[dayStemIndex][liuyueStemIndex];// 流月天干星神

		int age = liuyue_year - yearNum;//年龄

		// Returns null before the birth year and before the birth month in the birth year, so
		// callers must handle null.
		if(age < 0)
			return null;
		else if( age == 0)//流月判断时，先排不参与合参的月份。
		{
			if(liuyue_month < monthNum)
				return null;
		}

		// These locals shadow the static jieshuo_1 and jieshuo_2, which stay unchanged.
		String jieshuo_1 = age + "岁，" + liuyue_year + "年" + liuyue_month
				+ "月" + "\n" + measureInfo[row][column][0];
		String jieshuo_2 = jieshuo_1 + "\n" + measureInfo[row][column][1]
				+ "\n" + measureInfo[row][column][2];

		String[] jieshuo = { jieshuo_1, jieshuo_2 };

		return jieshuo;
	}
	
	public String logic_measureLiuyue2(int liuyue_year, int liuyue_month,
			int liuyue_day, int id) {
		String jieshuo_1 = null;
		
		String[] idInfo = parseInfoVecData(id);//选择的候选人信息
		// Overwrites this activity's birth fields with the chosen entry, so later calls use that
		// entry. sex_female is not changed.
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

		jieshuo_1 = idInfo[0]+" " + measureInfo[row][column][0];
		
		return jieshuo_1;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		super.onContextItemSelected(item);

		String[] idInfo;
		switch (item.getGroupId()) {

		case 2:
			// The item id is the index into MainScreen.infoVec. A sex other than 男 or 女 leaves
			// sex_female and both images as they were.
			idInfo = parseInfoVecData(item.getItemId());//选择的候选人信息
			if (idInfo[1].equals("男")) {
				sex_female = false;
				imgView_male.setImageResource(R.drawable.dxan_2);
				imgView_female.setImageResource(R.drawable.dxan_1);
			} else if (idInfo[1].equals("女")) {
				sex_female = true;
				imgView_male.setImageResource(R.drawable.dxan_1);
				imgView_female.setImageResource(R.drawable.dxan_2);
			}

			yearNum = Integer.parseInt(idInfo[2]);
			monthNum = Integer.parseInt(idInfo[3]);
			dayNum = Integer.parseInt(idInfo[4]);
			hourNum = Integer.parseInt(idInfo[5]);
			minuteNum = Integer.parseInt(idInfo[6]);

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
		// Only the first character is matched. An empty string throws, and no match returns -1.
		String stem = stemBranch.substring(0, 1);// 天干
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
		return ChineseCalendarGB.getSiZhu(this.yearNum, this.monthNum,
				this.dayNum, this.hourNum);
	}

	// 获取日主天干
	public String getBirthDayStemBranch() {
		String[] sizhu = this.getUserSiZhu();
		// Index 2 of the four pillars is the day pillar.
		return sizhu[2];
	}

	public int getDayStemIndex() {
		String dayStemBranch = this.getBirthDayStemBranch();
		return this.getStem(dayStemBranch);
	}

	// 得到流年干支
	public String getYearStemBranch(TextView text) {
		int liunian = Integer.parseInt(text.getText().toString().trim());
		return chineseCal.getLiunianStemBranch(liunian);
	}

	public String getYearStemBranch(int liunian) {
		return chineseCal.getLiunianStemBranch(liunian);
	}

	// 获取流年天干
	public int getYearStemIndex(TextView text) {
		String str = this.getYearStemBranch(text);

		return this.getStem(str);

	}

	public int getYearStemIndex(int liunian_year) {
		String str = this.getYearStemBranch(liunian_year);

		return this.getStem(str);

	}

	// 得到流月干支
	public String getMonthStemBranch(int liuyue_year, int liuyue_month,
			int liuyue_day) {

		int[] liuyueNum = chineseCal.getLiuyueYear(liuyue_year, liuyue_month,
				liuyue_day);
		return chineseCal.getLiuyueStemBranch(liuyueNum[0], liuyueNum[1]);

	}

	// 获取流月天干
	public int getMonthStemIndex(int liuyue_year, int liuyue_month,
			int liuyue_day) {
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

		String yearStemBranch = getYearStemBranch(yearNum);
		// This lookup defaults to 0 when nothing matches, unlike getStem, so an unknown stem is
		// treated as index 0, which is even.
		String yearStemStr = yearStemBranch.substring(0, 1);// 出生流年天干

		int yearStemIndex = 0;

		for (int i = 0; i < stemNames.length; ++i) {
			if (yearStemStr.equals(stemNames[i])) {
				yearStemIndex = i;
				break;
			}
		}

		if (sex_female == false) // 男命

		{

			if (yearStemIndex % 2 == 0)// 阳干
			{
				// Even stem index counts as yang; a yang-stem male counts forward to the next
				// solar term. Integer division turns days into years at 3 days per year, and each
				// full 10 years moves the month on by one. Example: 10 days and liunian_year 35
				// years after birth gives 10/3=3, 35-3=32, 32/10=3, so dayun_month = monthNum + 4.
				int l_y_num = liunian_year - yearNum;//liunian_year 年份减离出生年
				int nextSolarDay = nextSolartermsSubBirth(yearNum, monthNum,
						dayNum);
				int dayDifUseYear = nextSolarDay / 3;
				int monDifUseYear = l_y_num - dayDifUseYear;
				dayun_month = monthNum + (monDifUseYear / 10) + 1;

			}

			else if (yearStemIndex % 2 == 1)// 阴干
			{
				// A yin-stem male counts back to the previous solar term, and the month moves
				// backward by the same 3-days-per-year and 10-years-per-month steps.
				int l_y_num = liunian_year - yearNum;
				int preSolarDay = birthSubPreSolarterms(yearNum, monthNum,
						dayNum);
				int dayDifUseYear = preSolarDay / 3;
				int monDifUseYear = l_y_num - dayDifUseYear;
				dayun_month = monthNum - (monDifUseYear / 10) + 1;

			}

		}

		else // 女命

		{

			if ( liunian_year == 2011 ) {

				if (yearStemIndex % 2 == 1)// 阴干
				{
					int l_y_num = liunian_year - yearNum;
					int nextSolarDay = nextSolartermsSubBirth(yearNum, monthNum,
							dayNum);
					int dayDifUseYear = nextSolarDay / 3;
					int monDifUseYear = l_y_num - dayDifUseYear;
					dayun_month = monthNum + (monDifUseYear / 10) + 1;
				}

				else if (yearStemIndex % 2 == 0)// 阳干
				{
					int l_y_num = liunian_year - yearNum;
					int preSolarDay = birthSubPreSolarterms(yearNum, monthNum,
							dayNum);
					int dayDifUseYear = preSolarDay / 3;
					int monDifUseYear = l_y_num - dayDifUseYear;
					dayun_month = monthNum - (monDifUseYear / 10) + 1;

				}
			}
		}

		int dayunYearNum = 0;
		int dayunMonthNum = 0;

		// Folds dayun_month into a real year and month. Example: 14 becomes month 2 of the year
		// after birth, and -1 becomes month 11 of the year before birth.
		if (dayun_month > 0 && dayun_month <= 12) {
			dayunYearNum = this.yearNum;
			dayunMonthNum = dayun_month;
		} else if (dayun_month > 12) {
			dayunYearNum = this.yearNum + 1;
			dayunMonthNum = dayun_month % 12;
		} else if (dayun_month <= 0) {
			dayunYearNum = this.yearNum - 1;
			dayunMonthNum = dayun_month + 12;
		}

		// The birth day is reused as the day in the derived month.
		int dayu_day = dayNum;

		return chineseCal.getMonthStemBranch(dayunYearNum, dayunMonthNum,
				dayu_day);

	}

	// 获取大运天干
	public int getDayunStemIndex(int liunian_year) {

		String dayunStemBranch = getDayunStemBranch(liunian_year);
		int dayunStemIndex = getStem(dayunStemBranch);
		return dayunStemIndex;
	}

	// 出生与下一节气变化所含天数
	public int nextSolartermsSubBirth(int birth_year, int birth_month,
			int birth_day) {
		int[] birthSolarTerms = chineseCal.getSolarterms(birth_year,
				birth_month, birth_day);
		int days = 0;

		// getSolarterms gives the two term days of the month, earlier in [0] and later in [1]. A
		// birth on or after the later term counts to the first term of the next month. Example:
		// born on the 25th of a 31-day month, with the next term on the 6th, gives 6 + 6 = 12.
		if (birth_day < birthSolarTerms[0])
			days = (birthSolarTerms[0] - birth_day);

		else if (birth_day < birthSolarTerms[1])
			days = (birthSolarTerms[1] - birth_day);

		else {
			int dayMonthLast = Utility.Calendar.iGetSYearMonthDays(birth_year, birth_month)
					- birth_day;
			int dayMonthFollow = 0;
			// December rolls over to January of the following year.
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
		int[] birthSolarTerms = chineseCal.getSolarterms(birth_year,
				birth_month, birth_day);

		int days = 0;

		// A birth on or before the earlier term counts back to the later term of the previous
		// month. That distance is days into this month plus days from that term to the end of the
		// previous month.
		if (birth_day > birthSolarTerms[1])
			days = birth_day - birthSolarTerms[1];

		else if (birth_day > birthSolarTerms[0])
			days = birth_day - birthSolarTerms[0];

		else {
			int dayMonthLast = birth_day;
			int dayMonthFollow = 0;
			// January rolls back to December of the previous year.
			if (birth_month == 1) {
				int[] birthPreSolarTerms = chineseCal.getSolarterms(
						birth_year - 1, 12, 1);
				dayMonthFollow = Utility.Calendar.iGetSYearMonthDays(birth_year - 1, 12)
						- birthPreSolarTerms[1];
			} else {
				int[] birthPreSolarTerms = chineseCal.getSolarterms(
						birth_year, birth_month - 1, 1);
				dayMonthFollow = Utility.Calendar.iGetSYearMonthDays(birth_year,
						birth_month - 1)
						- birthPreSolarTerms[1];
			}
			days = dayMonthLast + dayMonthFollow;
		}

		return days;
	}

	public int parseToInt(TextView text) {
		return Integer.parseInt(text.getText().toString().trim());
	}

	public int parseToInt(TextView text, String delStr) {
		String age = text.getText().toString().trim();
		// Keeps the text before the first delStr, so "35岁" with "岁" gives 35. If delStr is absent,
		// substring throws.
		String numStr = age.substring(0, age.indexOf(delStr));
		return Integer.parseInt(numStr);
	}

	public String[] parseInfoVecData(int id) {
		String data = (String) MainScreen.infoVec.elementAt(id);

		// The search starts at index 3, so a space in the first three characters never ends the
		// name. Expected layout: name, space, sex, space, then year年month月day日hour时minute分.
		int delIdx = data.indexOf(" ", 3);
		String name = data.substring(0, delIdx).trim();// 姓名
		int delIdx_2 = data.indexOf(" ", delIdx + 1);
		String sex = data.substring(delIdx + 1, delIdx_2).trim();// 性别
		int delIdx_3 = data.indexOf("年", delIdx_2);
		String year = data.substring(delIdx_2 + 1, delIdx_3).trim();// 年
		int delIdx_4 = data.indexOf("月", delIdx_3);
		String month = data.substring(delIdx_3 + 1, delIdx_4).trim();// 月
		int delIdx_5 = data.indexOf("日", delIdx_4);
		String day = data.substring(delIdx_4 + 1, delIdx_5).trim();// 日
		int delIdx_6 = data.indexOf("时", delIdx_5);
		String hour = data.substring(delIdx_5 + 1, delIdx_6).trim();// 时
		int delIdx_7 = data.indexOf("分", delIdx_6);
		String min = data.substring(delIdx_6 + 1, delIdx_7).trim();// 分

		// Order is fixed: callers read sex from [1] and the numbers from [2] to [6]. A missing
		// delimiter makes indexOf return -1 and substring throw.
		return new String[] { name, sex, year, month, day, hour, min };
	}

	// 格式化输出值
	public String parseStr(TextView text) {
		return text.getText().toString().trim();
	}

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

		return true;

	}

	public void sendMessage(String message) {
		
		UtilityMethod.par_tuijian++;

		// An sms: URI with no number opens the message composer with only the body filled in.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:"));

		intent.putExtra("sms_body", message);

		startActivity(intent);

	}

	public String getSendMessage() {

		String sex_num = sex_female ? "女" : "男";
		String message = yearNum + "年" + monthNum + "月" + dayNum + "日" + hourNum
				+ "时" + sex_num;

		return message;

	}

	private void processNetWorking(String URI) {

		proDialog = ProgressDialog.show(this, "", "网络连接中...");

		DownNet.handler = handler_3;
		DownNet.setRequest(URI, 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();

			return true;

		} else {

			return super.onKeyDown(keyCode, event);
		}

	}

	public void ShowDialog(String msg) {
		new AlertDialog.Builder(this).setMessage(msg).setPositiveButton(
				"确定", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

					}

				}).show();
	}

}
