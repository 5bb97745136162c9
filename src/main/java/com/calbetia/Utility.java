/*
 * Converts between Gregorian and lunar dates and counts the days of a Gregorian month. Each call
 * delegates to the lunar library and returns the fields as plain int arrays.
 */
package com.calbetia;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.nlf.calendar.util.SolarUtil;

public class Utility {
	// 公历与农历换算，交给 cn.6tail:lunar；农历闰月的月份为负数
	public static class Calendar {
		// 公历某年某月的天数
		public static int iGetSYearMonthDays(int year, int month) {
			return SolarUtil.getDaysOfMonth(year, month);
		}

		// 公历转农历 {年, 月, 日}
		public static int[] sCalendarSolarToLundar(int year, int month, int day) {
			Lunar lunar = Solar.fromYmd(year, month, day).getLunar();
			// The month keeps the library's sign, and the widget prints a negative month as a leap
			// month.
			return new int[] { lunar.getYear(), lunar.getMonth(), lunar.getDay() };
		}

		// 农历转公历 {年, 月, 日}
		public static int[] sCalendarLundarToSolar(int year, int month, int day) {
			Solar solar = Lunar.fromYmd(year, month, day).getSolar();
			return new int[] { solar.getYear(), solar.getMonth(), solar.getDay() };
		}
	}
}
