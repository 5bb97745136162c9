/*
 * Checks the calendar wrappers against fixed dates around the 2011 lunar new year and 立春, plus one
 * set of birth pillars. A change in the lunar library or in the month arithmetic shows up here.
 */
package com.calbetia;

import static org.junit.Assert.*;

import org.junit.Test;

/** The calendar rules that 黄历查询, 九宫飞星 and 运程天机 rest on, on known dates. */
public class CalendarTest {
    private final ChineseCalendarGB cal = new ChineseCalendarGB();

    @Test
    public void solarAndLunarDatesRoundTripAcrossTheLunarNewYear() {
        // 2011-02-03 is 正月初一 of 2011; the day before is 腊月三十 of 2010.
        assertArrayEquals(new int[] { 2010, 12, 30 }, Utility.Calendar.sCalendarSolarToLundar(2011, 2, 2));
        assertArrayEquals(new int[] { 2011, 1, 1 }, Utility.Calendar.sCalendarSolarToLundar(2011, 2, 3));
        assertArrayEquals(new int[] { 2011, 2, 2 }, Utility.Calendar.sCalendarLundarToSolar(2010, 12, 30));
        assertArrayEquals(new int[] { 2011, 2, 3 }, Utility.Calendar.sCalendarLundarToSolar(2011, 1, 1));
    }

    @Test
    public void fourPillarsOfABirthTime() {
        assertArrayEquals(new String[] { "庚午", "辛巳", "丁丑", "甲辰" }, ChineseCalendarGB.getSiZhu(1990, 5, 12, 8));
    }

    @Test
    public void theSolarTermMonthTurnsOnTheDayOfLiChun() {
        // 2011-02-03 is still in 丑, month 12 of the 2010 solar-term year, while 2011-02-04 starts
        // month 1 of 2011.
        assertArrayEquals(new int[] { 2010, 12 }, cal.getLiuyueYear(2011, 2, 3));
        assertArrayEquals(new int[] { 2011, 1 }, cal.getLiuyueYear(2011, 2, 4));
        // Month 12 of 2010 is read on 2011-01-15, and month 1 of 2011 is read on 2011-02-15.
        assertEquals("己丑", cal.getLiuyueStemBranch(2010, 12));
        assertEquals("庚寅", cal.getLiuyueStemBranch(2011, 1));
        assertEquals("己丑", cal.getMonthStemBranch(2011, 2, 3));
        assertEquals("庚寅", cal.getMonthStemBranch(2011, 2, 4));
        assertEquals("辛卯", cal.getLiunianStemBranch(2011));
    }

    /**
     * Only the month reaches the lookup, which starts from its first day, so day 25 has no effect.
     */
    @Test
    public void solarTermDaysOfAMonthComeEarlierFirst() {
        // 2011: 立春 on February 4, 雨水 on February 19.
        assertArrayEquals(new int[] { 4, 19 }, cal.getSolarterms(2011, 2, 25));
    }
}
