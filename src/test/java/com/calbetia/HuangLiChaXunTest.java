/*
 * Opens the almanac screen from MainScreen's menu item 1 and checks that it starts on today's
 * month and day with getYiJi's two strings. It then changes the month and the day through their
 * context menus and sends the result by SMS. openMenu clicks a label, runs the main looper and
 * takes the newest dialog's list as the menu, and pick clicks a row the same way.
 */
package com.calbetia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HuangLiChaXunTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshRecords();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopNet();
    }

    private static String text(HuangLiChaXun screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Clicks the text view, which opens its context menu, and returns the menu's list. */
    private static ListView openMenu(HuangLiChaXun screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    private static void pick(ListView menu, int position) {
        menu.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void looksUpTheDaysOf2011AndRecommendsOne() throws Exception {
        MainScreen main = TestSupport.startApp();
        shadowOf(main).clickMenuItem(1);
        HuangLiChaXun screen = TestSupport.follow(main);
        Calendar today = Calendar.getInstance();
        String[] yiji = HuangLiChaXun.getYiJi(today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE));
        assertEquals((today.get(Calendar.MONTH) + 1) + "月", text(screen, R.id.TextView03));
        assertEquals(today.get(Calendar.DATE) + "日", text(screen, R.id.TextView05));
        assertEquals(yiji[0], text(screen, R.id.TextView07));
        assertEquals(yiji[1], text(screen, R.id.TextView08));

        // Menu rows count from zero, so row 1 is 2月. Changing the month blanks the day and both
        // word lines to a single space until a day is chosen.
        pick(openMenu(screen, R.id.TextView03), 1);
        assertEquals("2月", text(screen, R.id.TextView03));
        assertEquals(" ", text(screen, R.id.TextView05));
        assertEquals(" ", text(screen, R.id.TextView07));
        assertEquals(" ", text(screen, R.id.TextView08));
        // The day menu then offers 28 rows, February's length in the 2011 table.
        assertEquals(28, openMenu(screen, R.id.TextView05).getAdapter().getCount());

        pick(openMenu(screen, R.id.TextView03), 2);
        // Row 2 of the month menu is 3月 and row 4 of the day menu is 5日, which fills both word
        // lines.
        pick(openMenu(screen, R.id.TextView05), 4);
        assertEquals("5日", text(screen, R.id.TextView05));
        assertEquals("祈福 嫁娶 作灶 藏宝 纳采 ", text(screen, R.id.TextView07));
        assertEquals("出行 分居 开仓 纳财 开市 ", text(screen, R.id.TextView08));

        // Menu item 3 starts an ACTION_SENDTO to "sms:", whose body begins with the year, the
        // date, the 宜 words and the 忌 words.
        shadowOf(screen).clickMenuItem(3);
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("sms:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").startsWith("2011年3月5日,宜：祈福 嫁娶 作灶 藏宝 纳采;忌：出行 分居 开仓 纳财 开市。"));
        // The table is 2011's: on 29 February (the screen's start and the widget) there is nothing to show.
        assertArrayEquals(new String[] {"", ""}, HuangLiChaXun.getYiJi(2, 29));
    }
}
