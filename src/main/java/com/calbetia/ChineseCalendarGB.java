package com.calbetia;

public class ChineseCalendarGB {
	public static String[] getSiZhu(int year, int month, int day, int hour) {
		return new String[4];
	}

	public String getLiunianStemBranch(int year) {
		return null;
	}

	public int[] getLiuyueYear(int year, int month, int day) {
		return new int[2];
	}

	public String getLiuyueStemBranch(int year, int month) {
		return null;
	}

	public String getMonthStemBranch(int year, int month, int day) {
		return null;
	}

	public int[] getSolarterms(int year, int month, int day) {
		return new int[2];
	}
}
