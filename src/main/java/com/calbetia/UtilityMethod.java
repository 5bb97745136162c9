package com.calbetia;

public class UtilityMethod {
	public static int par_jiugong, par_yuncheng, par_zhixiang, par_huanjing, par_huangli, par_jianxun, par_tuijian;

	public static String[][] getList(String str) {
		return new String[0][];
	}

	public static String[] getInfo(String str) {
		return new String[] { "null", "" };
	}

	public static String[] parseString(String str, char tag) {
		return new String[] { str };
	}

	public static String[] getUpdate(String str) {
		return new String[2];
	}

	public static String getPlatformID() {
		return "";
	}

	public static long getDayDiffer(String date1, String date2) {
		return 0;
	}
}
