/*
 * Exercises the screen that stores frequently used births, ChangYongShengChen, and its list screen
 * ChangYongShengChen2, both reached after a full start-up through MainScreen's menu. Helpers fill
 * the name, press a sex image and pick a date and, when a time picker follows, an hour with minute
 * 30. They then press save and read the resulting alert before dismissing it. Saved records are
 * checked through the static MainScreen.infoVec, whose rows hold two leading spaces, name, sex and
 * birth. The last test saves through the exit path and reads the records back after a second
 * start.
 */
package com.calbetia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** 常用生辰设置 and 查看常用生辰, reached from MainScreen's menu, and the records kept across starts. */
@RunWith(RobolectricTestRunner.class)
public class ShengChenTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshRecords();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopNet();
    }

    private static ChangYongShengChen openSettings() throws Exception {
        return openSettings(TestSupport.startApp());
    }

    private static ChangYongShengChen openSettings(MainScreen main) throws Exception {
        // Menu item 0 opens the settings screen; follow builds it from the intent MainScreen
        // started.
        shadowOf(main).clickMenuItem(0);
        return TestSupport.follow(main);
    }

    private static void ok(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a date in the date dialog and, if the time dialog follows, an hour in it. */
    private static void pickBirth(ChangYongShengChen screen, int y, int m, int d, int h) {
        screen.findViewById(R.id.TextView06).performClick();
        // The month is given 1-based and shifted to the picker's 0-based month, e.g. May (5)
        // becomes 4.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(y, m - 1, d);
        ok(date);
        // After a refused year the latest dialog is the year alert, not a time picker, so the hour
        // step is skipped and the alert stays open for the caller.
        if (ShadowDialog.getLatestDialog() instanceof TimePickerDialog) {
            TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
            time.updateTime(h, 30);
            ok(time);
        }
    }

    private static String save(ChangYongShengChen screen) {
        // ImageButton01 saves; idling lets its alert appear, and the message is returned after the
        // alert is accepted.
        screen.findViewById(R.id.ImageButton01).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String message = TestSupport.alertMessage();
        ok(TestSupport.latestAlert());
        return message;
    }

    private static String[] listed(ChangYongShengChen2 list) {
        ListView view = list.findViewById(R.id.ListView01);
        // An adapter not yet set counts as an empty list; each row's text is read by building that
        // row's view from the adapter.
        String[] rows = new String[view.getAdapter() == null ? 0 : view.getAdapter().getCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = ((TextView) view.getAdapter().getView(i, null, view).findViewById(R.id.list_TextView01))
                    .getText().toString();
        }
        return rows;
    }

    @Test
    public void nameSexAndBirthAreSavedAsOneRecord() throws Exception {
        ChangYongShengChen screen = openSettings();
        ((EditText) screen.findViewById(R.id.EditText01)).setText("张三");
        // ImageView02 selects female, as the stored 女 shows; rows saved without pressing it say 男.
        screen.findViewById(R.id.ImageView02).performClick();
        pickBirth(screen, 1990, 5, 12, 8);
        // The label shows the hour with 点 while the stored row uses 时, and neither keeps the
        // minute 30.
        assertEquals("1990年5月12日8点", ((TextView) screen.findViewById(R.id.TextView06)).getText().toString());
        assertEquals("保存成功", save(screen));
        assertEquals(Arrays.asList("  张三 女 1990年5月12日8时"), MainScreen.infoVec);
    }

    @Test
    @Config(qualifiers = "w240dp-h320dp")
    public void mistakesGiveTheirAlertsAndAreNotSaved() throws Exception {
        ChangYongShengChen screen = openSettings();
        EditText name = screen.findViewById(R.id.EditText01);
        // The name is checked before the birth, and a name of only spaces counts as empty.
        assertEquals("请输入姓名", save(screen));
        name.setText("  ");
        assertEquals("请输入姓名", save(screen));
        name.setText("李四");
        assertEquals("请输入阳历生日", save(screen));
        // 1909 and 2091 lie just outside 1910 to 2090, so the year alert comes straight after the
        // date and no birth is set, as the next save shows.
        pickBirth(screen, 1909, 12, 31, 8);
        assertEquals("请输入1910年 — 2090年之间的年份！", TestSupport.alertMessage());
        ok(TestSupport.latestAlert());
        pickBirth(screen, 2091, 1, 1, 8);
        assertEquals("请输入1910年 — 2090年之间的年份！", TestSupport.alertMessage());
        ok(TestSupport.latestAlert());
        assertEquals("请输入阳历生日", save(screen));
        // The last accepted moment, 2090-12-31 at 23, saves; saving it again unchanged is refused
        // as a duplicate.
        pickBirth(screen, 2090, 12, 31, 23);
        assertEquals("保存成功", save(screen));
        assertEquals("该条记录已存在", save(screen));
        // a year refused after a good pick keeps the record to what the label shows
        pickBirth(screen, 1910, 1, 1, 0);
        // Dismissing the 1900 alert leaves the earlier 1910-01-01 0 pick, hence the second row
        // 1910年1月1日0时.
        pickBirth(screen, 1900, 1, 1, 0);
        ok(TestSupport.latestAlert());
        assertEquals("保存成功", save(screen));
        assertEquals(Arrays.asList("  李四 男 2090年12月31日23时", "  李四 男 1910年1月1日0时"), MainScreen.infoVec);
        // Hours 2 to 9 add eight distinct rows, making ten; the full-store refusal then comes even
        // with an empty name, so the limit is checked before the name.
        for (int i = 2; i < 10; i++) {
            pickBirth(screen, 2000, 1, 1, i);
            assertEquals("保存成功", save(screen));
        }
        name.setText("");
        assertEquals("常用生辰存储记录已满", save(screen));
        assertEquals(10, MainScreen.infoVec.size());
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void tappingARecordAndConfirmingDeletesIt() throws Exception {
        ChangYongShengChen screen = openSettings();
        ((EditText) screen.findViewById(R.id.EditText01)).setText("王五");
        // Three saves that differ only in the hour give three rows in saving order.
        for (int h = 1; h <= 3; h++) {
            pickBirth(screen, 1980, 2, 3, h);
            save(screen);
        }
        screen.findViewById(R.id.ImageButton02).performClick();
        ChangYongShengChen2 list = TestSupport.follow(screen);
        assertEquals("查看常用生辰", ((TextView) list.findViewById(R.id.TextView01)).getText().toString());
        assertEquals(3, listed(list).length);
        ListView view = list.findViewById(R.id.ListView01);
        // Position 1 is the middle row, the 2时 record.
        shadowOf(view).performItemClick(1);
        assertEquals("确定要删除该条选项吗？", TestSupport.alertMessage());
        // Declining leaves all three rows; confirming a second click removes the middle one, and
        // the list and MainScreen.infoVec must still agree row for row.
        TestSupport.latestAlert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(3, listed(list).length);
        shadowOf(view).performItemClick(1);
        ok(TestSupport.latestAlert());
        assertArrayEquals(new String[] {"  王五 男 1980年2月3日1时", "  王五 男 1980年2月3日3时"}, listed(list));
        assertEquals(Arrays.asList(listed(list)), MainScreen.infoVec);
    }

    @Test
    public void recordsWrittenOnExitAreListedAtTheNextStart() throws Exception {
        MainScreen main = TestSupport.startApp();
        ChangYongShengChen screen = openSettings(main);
        ((EditText) screen.findViewById(R.id.EditText01)).setText("赵六");
        pickBirth(screen, 1975, 6, 7, 9);
        save(screen);
        // onKeyDown is called directly here, not through dispatchKeyEvent, and must show the same
        // exit confirmation.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("确定要退出应用程序吗？", TestSupport.alertMessage());
        ok(TestSupport.latestAlert());
        assertNotNull(TestSupport.waitFor(main::isFinishing));
        // Stopping DownNet and clearing the static list leaves nothing in memory, so the row
        // listed after the next start can only come from the file written on exit.
        TestSupport.stopNet();
        MainScreen.infoVec.clear();
        screen = openSettings();
        screen.findViewById(R.id.ImageButton02).performClick();
        ChangYongShengChen2 list = TestSupport.follow(screen);
        assertEquals("查看常用生辰", ((TextView) list.findViewById(R.id.TextView01)).getText().toString());
        assertArrayEquals(new String[] {"  赵六 男 1975年6月7日9时"}, listed(list));
    }
}
