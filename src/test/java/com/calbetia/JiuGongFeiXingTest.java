/*
 * Walks the 九宫飞星 flow. MainScreen's ImageButton01 opens JiuGongFeiXing, where a picked date feeds
 * a year (ImageButton07), month (ImageButton06) or day (ImageButton05) query. The query opens
 * JiuGongFeiXing2's grid, and tapping a star there opens JiuGongFeiXing3 with its reading. The
 * grid's nine views are read through the static JiuGongFeiXing2.starView once the grid starts.
 * JiuGongFeiXing3.jiugongInfo is likewise read statically after each star click. Each test starts
 * with cleared records and stops networking afterwards.
 */
package com.calbetia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** 九宫飞星: a date, a year, month or day query, the grid whose stars appear one a second, and a star's reading. */
@RunWith(RobolectricTestRunner.class)
public class JiuGongFeiXingTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshRecords();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopNet();
    }

    private static JiuGongFeiXing open() throws Exception {
        MainScreen main = TestSupport.startApp();
        main.findViewById(R.id.ImageButton01).performClick();
        return TestSupport.follow(main);
    }

    /** Picks the date in the picker that the date field opens. */
    private static void pick(JiuGongFeiXing screen, int year, int month, int day) {
        screen.findViewById(R.id.TextView10).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 6 is passed as 5.
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a query button and watches the grid's stars appear one a second in the flying order. */
    private static JiuGongFeiXing2 query(JiuGongFeiXing screen, int button) throws Exception {
        screen.findViewById(button).performClick();
        JiuGongFeiXing2 grid = TestSupport.follow(screen);
        long first = 0;
        for (int k = 0; k < 9; k++) {
            ImageView star = JiuGongFeiXing2.starView[k];
            // The stars are checked in the order they fly: index 0 is 中宫, index 1 is 西北, and so
            // on.
            assertEquals(Boolean.TRUE, TestSupport.waitFor(() -> star.getVisibility() == View.VISIBLE));
            first = k == 0 ? System.nanoTime() : first;
            // When star k shows, star k + 1 must still be hidden, which proves that they appear
            // one after another and not together.
            assertTrue(k == 8 || JiuGongFeiXing2.starView[k + 1].getVisibility() == View.INVISIBLE);
        }
        // Nine stars one second apart leave eight gaps. If star 0 shows at t, star 8 shows near t
        // + 8 s, which passes the 7 s bound with a second of slack.
        assertTrue(System.nanoTime() - first > 7_000_000_000L);
        return grid;
    }

    /** Taps the star in the k-th palace of the flying order (0 中宫, 1 西北, ...). */
    private static JiuGongFeiXing3 tap(JiuGongFeiXing2 grid, int k) throws Exception {
        JiuGongFeiXing2.starView[k].performClick();
        return TestSupport.follow(grid);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int picture(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private static void back(Activity screen) {
        // Both the down and the up event are sent, and the screen must be finishing after them.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void yearQueryShowsTheLoShuGridAndEachStarsReading() throws Exception {
        JiuGongFeiXing screen = open();
        pick(screen, 2010, 6, 1);
        assertEquals("2010年6月1日", text(screen, R.id.TextView10));
        JiuGongFeiXing2 grid = query(screen, R.id.ImageButton07);

        ImageView[] s = JiuGongFeiXing2.starView;
        // Each entry is a flying-order index laid out by screen position. The loop checks equal
        // tops along a row, equal lefts down a column, and strictly growing coordinates, which
        // together make a 3×3 grid with south on top.
        int[][] rows = {{8, 4, 6}, {7, 0, 2}, {3, 5, 1}}; // 东南 南 西南 / 东 中 西 / 东北 北 西北
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                assertEquals(s[rows[r][0]].getTop(), s[rows[r][c]].getTop());
                assertEquals(s[rows[0][c]].getLeft(), s[rows[r][c]].getLeft());
                assertTrue(r == 0 || s[rows[r][c]].getTop() > s[rows[r - 1][c]].getTop());
                assertTrue(c == 0 || s[rows[r][c]].getLeft() > s[rows[r][c - 1]].getLeft());
            }
        }
        String[] palaces = {"中宫：八白", "西北方：九紫", "西方：一白", "东北方：二黑", "南方：三碧", "北方：四绿", "西南方：五黄",
            "东方：六白", "东南方：七赤"};
        // In the year query for 2010, 八白 is in the centre, and each later palace holds the next
        // number, wrapping from 9 to 1. Each star is drawn from xiao_da_N.
        int[] numbers = {8, 9, 1, 2, 3, 4, 5, 6, 7};
        for (int k = 0; k < 9; k++) {
            assertEquals(grid.getResources().getIdentifier("xiao_da_" + numbers[k], "drawable", "com.calbetia"),
                picture(s[k]));
            // A click starts JiuGongFeiXing3 and sets jiugongInfo to that palace's label, so each
            // label is checked without building the screen.
            s[k].performClick();
            assertEquals(JiuGongFeiXing3.class.getName(),
                shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
            assertEquals(palaces[k], JiuGongFeiXing3.jiugongInfo);
        }

        // Flying index 1 is 西北, which holds 九紫.
        JiuGongFeiXing3 star = tap(grid, 1);
        assertEquals("公历：2010年\n农历：2010年", text(star, R.id.TextView01));
        assertEquals("西北方：九紫", text(star, R.id.TextView02));
        assertEquals(R.drawable.da_9, picture(star.findViewById(R.id.ImageView01)));
        assertTrue(text(star, R.id.TextView03).startsWith("九紫右弼火星专管婚姻喜庆"));
        star.findViewById(R.id.ImageButton01).performClick();
        // The remedy alert for star N is JiuGongMethod[N - 1], so 九紫 uses index 8.
        assertEquals(JiuGongFeiXing3.JiuGongMethod[8], TestSupport.alertMessage());

        // Menu item 3 sends the date lines, the palace label and the reading by SMS.
        shadowOf(star).clickMenuItem(3);
        Intent sms = shadowOf(star).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("sms:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").startsWith("公历：2010年\n农历：2010年西北方：九紫九紫右弼火星当令，吉"));
        back(star);
        back(grid);
    }

    @Test
    public void monthAndDayQueriesReadThePeriodWithoutRemedy() throws Exception {
        JiuGongFeiXing screen = open();
        pick(screen, 2010, 7, 21);
        // A month query for the picked day reads lunar month 6 with 六白 in the centre.
        JiuGongFeiXing3 month = tap(query(screen, R.id.ImageButton06), 0);
        assertEquals("公历：2010年7月\n农历：2010年6月", text(month, R.id.TextView01));
        assertEquals("中宫：六白", text(month, R.id.TextView02));
        assertTrue(text(month, R.id.TextView03).startsWith("六白武曲金星为吉星，本月"));
        // Month and day readings hide the remedy button (GONE), unlike the year reading.
        assertEquals(View.GONE, month.findViewById(R.id.ImageButton01).getVisibility());

        JiuGongFeiXing3 day = tap(query(screen, R.id.ImageButton05), 0);
        assertEquals("公历：2010年7月21日\n农历：2010年6月10日", text(day, R.id.TextView01));
        assertEquals("中宫：一白", text(day, R.id.TextView02));
        assertTrue(text(day, R.id.TextView03).startsWith("一白贪狼水星为吉星，本日"));
        assertEquals(View.GONE, day.findViewById(R.id.ImageButton01).getVisibility());
    }

    /** The centre star by year and by day (counted from the solar terms); years without their data give an alert. */
    @Test
    public void centreStarFollowsTheYearAndTheSolarTerms() throws Exception {
        JiuGongFeiXing screen = open();
        String today = text(screen, R.id.TextView10);
        screen.findViewById(R.id.ImageButton05).performClick();
        // The date field starts at today, which lies outside the supported years, so a query
        // alerts instead of opening the grid.
        assertEquals("请选择2010年至2011年之间的年份！", TestSupport.alertMessage());
        pick(screen, 2012, 1, 1);
        assertEquals("请选择2010年至2011年之间的年份！", TestSupport.alertMessage());
        // A rejected pick leaves the date field unchanged and starts no screen.
        assertEquals(today, text(screen, R.id.TextView10));
        assertNull(shadowOf(screen).getNextStartedActivity());

        pick(screen, 2011, 6, 1);
        assertEquals("中宫：七赤", text(tap(query(screen, R.id.ImageButton07), 0), R.id.TextView02));
        // Consecutive days straddle a change of the centre star: in January it rises from 一白 to
        // 二黑, and in July it falls from 九紫 to 八白.
        int[][] days = {{1, 14}, {1, 15}, {7, 13}, {7, 14}};
        String[] centre = {"一白", "二黑", "九紫", "八白"};
        for (int i = 0; i < days.length; i++) {
            pick(screen, 2010, days[i][0], days[i][1]);
            assertEquals("中宫：" + centre[i], text(tap(query(screen, R.id.ImageButton05), 0), R.id.TextView02));
        }
    }

    /** Version 1 shows and opens the small pictures, which JiuGongFeiXing3 reads as their own stars. */
    @Test
    @Config(qualifiers = "w240dp-h320dp")
    public void version1ReadsTheSmallPictures() throws Exception {
        JiuGongFeiXing screen = open();
        pick(screen, 2010, 6, 1);
        JiuGongFeiXing2 grid = query(screen, R.id.ImageButton07);
        assertEquals(R.drawable.xiao_8, picture(JiuGongFeiXing2.starView[0]));
        JiuGongFeiXing3 star = tap(grid, 0);
        assertEquals(R.drawable.xiao_8, picture(star.findViewById(R.id.ImageView01)));
        assertTrue(text(star, R.id.TextView03).startsWith("八白左辅土星"));
        star.findViewById(R.id.ImageButton01).performClick();
        assertEquals(JiuGongFeiXing3.JiuGongMethod[7], TestSupport.alertMessage());
    }
}
