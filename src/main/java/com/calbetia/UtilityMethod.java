/*
 * Turns the server's text replies into string arrays, keeps per-feature use counters in static
 * fields, and measures the day gap between slash-separated dates.
 */
package com.calbetia;

import com.nlf.calendar.Solar;

import java.util.ArrayList;
import java.util.regex.Pattern;

// 读取服务器的回复（UTF-8 文本），并记下各功能的使用次数（退出时由 Analysis.do 发送）
public class UtilityMethod {
	public static int par_jiugong, par_yuncheng, par_zhixiang, par_huanjing, par_huangli, par_jianxun, par_tuijian;

	// 知命简讯列表：每行一条 "id,title"，空回复即空列表
	public static String[][] getList(String str) {
		ArrayList<String[]> list = new ArrayList<String[]>();
		for (String line : parseString(str, '\n')) {
			int comma = line.indexOf(',');
			// A line with no comma, or with a comma in first place, is dropped, so blank lines and
			// an empty reply add nothing.
			if (comma > 0) {
				list.add(new String[] { line.substring(0, comma).trim(), line.substring(comma + 1).trim() });
			}
		}
		return list.toArray(new String[0][]);
	}

	// 一条简讯：首行是图片地址（无图为 "null"），其后是正文，段落以 '$' 分隔
	public static String[] getInfo(String str) {
		String[] lines = str.split("\r?\n", 2);
		// With no line break the body is "" rather than missing, so info[1] is never null.
		return new String[] { lines[0].trim(), lines.length > 1 ? lines[1] : "" };
	}

	// 在每个 tag 字符处拆开
	public static String[] parseString(String str, char tag) {
		// Quoting makes the tag literal even for regex characters such as '$', and the limit of -1
		// keeps trailing empty fields.
		return str.split(Pattern.quote(String.valueOf(tag)), -1);
	}

	// 版本检查 "code,url"：没有代码和地址的回复两者皆为 null
	public static String[] getUpdate(String str) {
		String[] data = str.trim().split(",", 2);
		// Only a numeric code followed by a non-empty address passes; anything else yields two
		// nulls.
		return data.length == 2 && data[0].matches("\\d+") && data[1].length() > 0 ? data : new String[2];
	}

	// Version.do 与 Analysis.do 发送的平台代码
	public static String getPlatformID() {
		return "Android";
	}

	// 从第二个日期到第一个日期的天数，日期形如 "2011/3/1"
	public static long getDayDiffer(String date1, String date2) {
		// The result is positive when date1 is later; "2011/3/1" against "2011/2/1" gives 28.
		return toSolar(date1).subtract(toSolar(date2));
	}

	private static Solar toSolar(String date) {
		String[] ymd = parseString(date, '/');
		return Solar.fromYmd(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
	}
}
