package com.calbetia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 运程天机 through MainScreen's ImageButton03, and the rules its texts rest on. */
@RunWith(RobolectricTestRunner.class)
public class YunChengTianJiTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshRecords();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopNet();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    private static void pickDate(Activity screen, int view, int y, int m, int d) {
        click(screen, view);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(y, m - 1, d);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Picks a date in the view's date picker, then an hour (and minute 30) in the time picker it opens. */
    private static void pickDateTime(Activity screen, int view, int y, int m, int d, int h) {
        pickDate(screen, view, y, m, d);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(h, 30);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static YunChengTianJi open(MainScreen main) throws Exception {
        click(main, R.id.ImageButton03);
        return TestSupport.follow(main);
    }

    /** Clicks 流年运程 (ImageButton02) or 流月运程 (ImageButton03) and returns the screen it opens. */
    private static YunChengTianJi2 measure(YunChengTianJi screen, int button) throws Exception {
        click(screen, button);
        return TestSupport.follow(screen);
    }

    /** The heading line ("21岁，2011年") of each entry of the shown text. */
    private static List<String> headings(YunChengTianJi2 two) {
        List<String> list = new ArrayList<>();
        for (String line : text(two, R.id.TextView24).split("\n")) {
            if (line.contains("岁，")) {
                list.add(line);
            }
        }
        return list;
    }

    /** An entry of the short text: its heading and the verse of measureInfo[row][column]. */
    private static String entry(String heading, int row, int column) {
        return heading + "\n" + YunChengTianJi2.measureInfo[row][column][0] + "\n\n";
    }

    private static int picture(Activity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void yearlyFortuneShowsTheYearsAroundTheQueryYearAndTheirExplanation() throws Exception {
        YunChengTianJi screen = open(TestSupport.startApp());
        click(screen, R.id.ImageView03);
        assertEquals(R.drawable.dxan_2, picture(screen, R.id.ImageView03));
        pickDate(screen, R.id.TextView05, 1909, 5, 12);
        assertEquals("请输入1910年 — 2090年之间的年份！", TestSupport.alertMessage());
        assertEquals(" ", text(screen, R.id.TextView05));
        pickDateTime(screen, R.id.TextView05, 1990, 5, 12, 8);
        assertEquals("1990年5月12日8点", text(screen, R.id.TextView05));
        pickDate(screen, R.id.TextView18, 1990, 5, 11);
        assertEquals("此时您还未临世", TestSupport.alertMessage());
        assertEquals(" ", text(screen, R.id.TextView18));
        pickDate(screen, R.id.TextView18, 1991, 3, 1);
        assertEquals("1991年3月1日", text(screen, R.id.TextView18));

        YunChengTianJi2 two = measure(screen, R.id.ImageButton02);
        assertEquals(Arrays.asList("0岁，1990年", "1岁，1991年", "2岁，1992年"), headings(two));
        String shortText = text(two, R.id.TextView24);
        assertFalse(shortText.contains("主事："));
        click(two, R.id.ImageButton04);
        assertEquals(View.VISIBLE, two.findViewById(R.id.ImageButton05).getVisibility());
        String longText = text(two, R.id.TextView24);
        assertEquals(Arrays.asList("0岁，1990年", "1岁，1991年", "2岁，1992年"), headings(two));
        assertEquals(3, longText.split("主事：", -1).length - 1);
        click(two, R.id.ImageButton05);
        assertEquals(shortText, text(two, R.id.TextView24));
        assertEquals(View.VISIBLE, two.findViewById(R.id.ImageButton04).getVisibility());
    }

    @Test
    public void aRefusedOrUnfinishedBirthPickKeepsTheBirthTheLabelShows() throws Exception {
        YunChengTianJi screen = open(TestSupport.startApp());
        pickDateTime(screen, R.id.TextView05, 1990, 5, 12, 8);
        pickDate(screen, R.id.TextView18, 1991, 3, 1);
        pickDate(screen, R.id.TextView05, 1909, 3, 1);
        assertEquals("请输入1910年 — 2090年之间的年份！", TestSupport.alertMessage());
        pickDate(screen, R.id.TextView05, 1960, 1, 1);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("1990年5月12日8点", text(screen, R.id.TextView05));
        YunChengTianJi2 two = measure(screen, R.id.ImageButton02);
        assertEquals(Arrays.asList("0岁，1990年", "1岁，1991年", "2岁，1992年"), headings(two));
    }

    @Test
    public void monthlyFortuneShowsFourMonthsAroundTheQueryMonthAcrossTheYearsEnds() throws Exception {
        YunChengTianJi screen = open(TestSupport.startApp());
        pickDateTime(screen, R.id.TextView05, 1990, 5, 12, 8);
        int[][] queries = { { 6, 2011 }, { 1, 2011 }, { 2, 2011 }, { 12, 2011 } };
        String[][] expected = {
                { "21岁，2011年4月", "21岁，2011年5月", "21岁，2011年6月", "21岁，2011年7月" },
                { "20岁，2010年11月", "20岁，2010年12月", "21岁，2011年1月", "21岁，2011年2月" },
                { "20岁，2010年12月", "21岁，2011年1月", "21岁，2011年2月", "21岁，2011年3月" },
                { "21岁，2011年10月", "21岁，2011年11月", "21岁，2011年12月", "22岁，2012年1月" } };
        for (int i = 0; i < queries.length; i++) {
            pickDate(screen, R.id.TextView18, queries[i][1], queries[i][0], 20);
            assertEquals(Arrays.asList(expected[i]), headings(measure(screen, R.id.ImageButton03)));
        }
    }

    @Test
    public void theButtonsAskForTheBirthDateThenTheQueryDate() throws Exception {
        YunChengTianJi screen = open(TestSupport.startApp());
        for (int button : new int[] { R.id.ImageButton02, R.id.ImageButton03 }) {
            click(screen, button);
            assertEquals("请输入您的生日", TestSupport.alertMessage());
        }
        pickDateTime(screen, R.id.TextView05, 1990, 5, 12, 8);
        for (int button : new int[] { R.id.ImageButton02, R.id.ImageButton03 }) {
            click(screen, button);
            assertEquals("请输入需要查询的日期", TestSupport.alertMessage());
        }
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** Saves a record in 常用生辰设置, reached from MainScreen's menu item 0. */
    private static void save(MainScreen main, String name, boolean female, int y, int m, int d, int h) throws Exception {
        shadowOf(main).clickMenuItem(0);
        ChangYongShengChen settings = TestSupport.follow(main);
        ((EditText) settings.findViewById(R.id.EditText01)).setText(name);
        click(settings, female ? R.id.ImageView02 : R.id.ImageView01);
        pickDateTime(settings, R.id.TextView06, y, m, d, h);
        click(settings, R.id.ImageButton01);
        assertEquals("保存成功", TestSupport.alertMessage());
    }

    @Test
    public void savedBirthsAreOfferedByNameAndPickingOneSetsSexAndBirth() throws Exception {
        MainScreen main = TestSupport.startApp();
        YunChengTianJi screen = open(main);
        click(screen, R.id.ImageButton01);
        assertEquals("常用生辰设置记录为空", TestSupport.alertMessage());

        save(main, "李四", false, 1985, 10, 3, 22);
        save(main, "张三", true, 1990, 5, 12, 8);
        click(screen, R.id.ImageButton01);
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, menu.getAdapter().getCount());
        assertEquals("李四", menu.getAdapter().getItem(0).toString());
        assertEquals("张三", menu.getAdapter().getItem(1).toString());
        menu.performItemClick(null, 1, 1);
        idle();
        assertEquals("1990年5月12日8点", text(screen, R.id.TextView05));
        assertEquals(R.drawable.dxan_1, picture(screen, R.id.ImageView02));
        assertEquals(R.drawable.dxan_2, picture(screen, R.id.ImageView03));
    }

    @Test
    public void recommendingOpensTheMessageComposerWithTheBirthAndTheShortText() throws Exception {
        YunChengTianJi screen = open(TestSupport.startApp());
        pickDateTime(screen, R.id.TextView05, 1990, 5, 12, 8);
        pickDate(screen, R.id.TextView18, 2011, 6, 20);
        YunChengTianJi2 two = measure(screen, R.id.ImageButton03);
        shadowOf(two).clickMenuItem(3);
        Intent sms = shadowOf(two).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("sms:", sms.getDataString());
        assertEquals("1990年5月12日8时男" + text(two, R.id.TextView24)
                + "这是《大仙》告诉我的哦，你可以到http://download.example/index.html免费下载，查看详情。",
                sms.getStringExtra("sms_body"));
    }

    /**
     * Row: the ten-god of the 大运 stem, column: that of the year's stem, both against the day stem
     * (shiShen[r][c] = (c - r + 10) % 10). The 大运 is the month pillar of the birth month moved by one month
     * for every ten years after the start age (a third of the days to the next/previous solar term).
     */
    @Test
    public void tenGodRowAndColumnOfKnownBirthsAndYears() throws Exception {
        YunChengTianJi screen = open(TestSupport.startApp());
        // 1990-05-12 8时, 丁 day (3), 庚 year: yang, so a man counts forward. 9 days to 小满 (May 21): starts at 3.
        // 2010..2012: 大运 month 7, 癸未, 癸 -> 6; 2013: month 8, 甲申, 甲 -> 7.
        // Years 庚 辛 壬 癸 -> 3 4 5 6.
        pickDateTime(screen, R.id.TextView05, 1990, 5, 12, 8);
        pickDate(screen, R.id.TextView18, 2012, 6, 1);
        assertEquals(entry("20岁，2010年", 6, 3) + entry("21岁，2011年", 6, 4) + entry("22岁，2012年", 6, 5)
                + entry("23岁，2013年", 7, 6), text(measure(screen, R.id.ImageButton02), R.id.TextView24));

        // A woman of a yang year counts back: 6 days from 立夏 (May 6), starts at 2. 2010, 2011: month 5 - 1 - 1,
        // 己卯, 己 -> 2; 2012, 2013: month 2, 戊寅, 戊 -> 1.
        click(screen, R.id.ImageView03);
        pickDateTime(screen, R.id.TextView05, 1990, 5, 12, 8);
        pickDate(screen, R.id.TextView18, 2012, 6, 1);
        assertEquals(entry("20岁，2010年", 2, 3) + entry("21岁，2011年", 2, 4) + entry("22岁，2012年", 1, 5)
                + entry("23岁，2013年", 1, 6), text(measure(screen, R.id.ImageButton02), R.id.TextView24));

        // A man of a yin year counts back too: 1991-05-12 8时, 壬 day (8), 辛 year, 6 days from 立夏, starts at 2.
        // 1995..1998, the first ten years: the month before birth, 壬辰, 壬 -> 0. Years 乙 丙 丁 戊 -> 3 4 5 6.
        click(screen, R.id.ImageView02);
        pickDateTime(screen, R.id.TextView05, 1991, 5, 12, 8);
        pickDate(screen, R.id.TextView18, 1997, 6, 1);
        assertEquals(entry("4岁，1995年", 0, 3) + entry("5岁，1996年", 0, 4) + entry("6岁，1997年", 0, 5)
                + entry("7岁，1998年", 0, 6), text(measure(screen, R.id.ImageButton02), R.id.TextView24));

        // 1910-12-10 8时, 己 day (5), 庚 year, a man: 13 days to 冬至 (Dec 23), starts at 4. 2023: month 12 + 10 + 1
        // = 23, November 1911, 己亥, 己 -> 0; 2024..2026: 24, December 1911, 庚子, 庚 -> 1.
        // Years 癸 甲 乙 丙 -> 4 5 6 7.
        click(screen, R.id.ImageView02);
        pickDateTime(screen, R.id.TextView05, 1910, 12, 10, 8);
        pickDate(screen, R.id.TextView18, 2025, 6, 1);
        assertEquals(entry("113岁，2023年", 0, 4) + entry("114岁，2024年", 1, 5) + entry("115岁，2025年", 1, 6)
                + entry("116岁，2026年", 1, 7), text(measure(screen, R.id.ImageButton02), R.id.TextView24));
    }

    /**
     * A month's row is the ten-god of its calendar year's stem, its column that of the stem of the solar-term
     * month the day falls in; months before the birth month are left out.
     */
    @Test
    public void monthWindowAtTheYearsEndsTakesEachMonthsYearAndStem() throws Exception {
        YunChengTianJi screen = open(TestSupport.startApp());
        // 1990-12-05 8时, 甲 day (0). Query 1991-01-20: November 1990 comes before the birth; December 1990,
        // 庚 year -> 6, 子 month 戊子 -> 4; January 1991, 辛 year -> 7, 丑 month 己丑 -> 5; February, 寅 month 庚寅 -> 6.
        pickDateTime(screen, R.id.TextView05, 1990, 12, 5, 8);
        pickDate(screen, R.id.TextView18, 1991, 1, 20);
        assertEquals(entry("0岁，1990年12月", 6, 4) + entry("1岁，1991年1月", 7, 5) + entry("1岁，1991年2月", 7, 6),
                text(measure(screen, R.id.ImageButton03), R.id.TextView24));
    }
}
