/*
 * Derives stem-branch pillars, solar-term months and the days of a month's solar terms. Each
 * method converts a Gregorian date with Solar.fromYmd and reads fields from the resulting Lunar.
 */
package com.calbetia;

import com.nlf.calendar.EightChar;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarYear;
import com.nlf.calendar.Solar;

// 干支与节气，交给 cn.6tail:lunar；节气月以立春起的寅月为 1 月，交节当日算新月
public class ChineseCalendarGB {
	// 出生时间的四柱 {年, 月, 日, 时}，年柱、月柱按交节时刻更替
	public static String[] getSiZhu(int year, int month, int day, int hour) {
		EightChar bazi = Solar.fromYmdHms(year, month, day, hour, 0, 0).getLunar().getEightChar();
		return new String[] { bazi.getYear(), bazi.getMonth(), bazi.getDay(), bazi.getTime() };
	}

	// 流年干支
	public String getLiunianStemBranch(int year) {
		return LunarYear.fromYear(year).getGanZhi();
	}

	// 公历日期所在节气月 {年, 月}
	public int[] getLiuyueYear(int year, int month, int day) {
		// The branch index counts 子 as 0, so 寅 (2) becomes month 1 and 丑 (1) becomes 12. For
		// example, 2011-02-03 gives (1+10)%12+1 = 12.
		int liuyue = (Solar.fromYmd(year, month, day).getLunar().getMonthZhiIndex() + 10) % 12 + 1;
		// Months 11 and 12 met in January or February belong to the solar-term year that started a
		// 立春 earlier.
		return new int[] { month <= 2 && liuyue >= 11 ? year - 1 : year, liuyue };
	}

	// 节气月的干支：取该月中一天（节在公历月初，故取下一公历月的 15 日）
	public String getLiuyueStemBranch(int year, int month) {
		// Month 12 is read in the next January, hence the year step; month 1 is read on February
		// 15.
		return Solar.fromYmd(month == 12 ? year + 1 : year, month % 12 + 1, 15).getLunar().getMonthInGanZhi();
	}

	// 公历日期的月柱
	public String getMonthStemBranch(int year, int month, int day) {
		return Solar.fromYmd(year, month, day).getLunar().getMonthInGanZhi();
	}

	// 公历某月两个节气所在的日 {节, 气}，前者在先
	public int[] getSolarterms(int year, int month, int day) {
		Lunar lunar = Solar.fromYmd(year, month, 1).getLunar();
		return new int[] { lunar.getNextJie().getSolar().getDay(), lunar.getNextQi().getSolar().getDay() };
	}
}
