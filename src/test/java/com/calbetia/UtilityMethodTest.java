/*
 * Plain JUnit checks, without Robolectric, of how UtilityMethod splits server replies and counts
 * days.
 */
package com.calbetia;

import static org.junit.Assert.*;

import org.junit.Test;

/** The rules by which UtilityMethod reads the server's replies. */
public class UtilityMethodTest {
    @Test
    public void anEmptyNewsListHasNoRows() {
        assertEquals(0, UtilityMethod.getList("").length);
    }

    @Test
    public void anItemWithoutImageGivesTheTextNullAndItsParagraphs() {
        String[] info = UtilityMethod.getInfo("null\n第一段$第二段");
        assertEquals("null", info[0]);
        assertArrayEquals(new String[] { "第一段", "第二段" }, UtilityMethod.parseString(info[1], '$'));
    }

    @Test
    public void aReplyWithoutACodeGivesNoCodeAndNoUrl() {
        assertArrayEquals(new String[2], UtilityMethod.getUpdate("ok"));
    }

    @Test
    public void dayDifferCountsFromTheSecondDateToTheFirst() {
        // From 2010/12/31 to 2011/3/1: 1 day to January 1, then 31 and 28 more, giving 60.
        assertEquals(60, UtilityMethod.getDayDiffer("2011/3/1", "2010/12/31"));
    }
}
