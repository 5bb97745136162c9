package com.calbetia;

public class Utility {
	public static void write(byte[] data, String name) {
	}

	public static class Calendar {
		public static int iGetSYearMonthDays(int year, int month) {
			return 30;
		}

		public static int[] sCalendarSolarToLundar(int year, int month, int day) {
			return new int[] { year, month, day };
		}

		public static int[] sCalendarLundarToSolar(int year, int month, int day) {
			return new int[] { year, month, day };
		}
	}
}
