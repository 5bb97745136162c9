/*
 * Opens the 大仙简讯 list through menu item 2 of MainScreen or ChangYongShengChen, checks the titles
 * the stub server returns, and opens items into ZhiMingJianXun2. It also covers an empty list and
 * a server stopped mid-use. setUp clears records and starts the server, and tearDown stops
 * networking and the server. picture returns the item's bitmap only when the image holds a
 * BitmapDrawable, so an item without a picture reads as null.
 */
package com.calbetia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calbetia.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 大仙简讯: the news list from a screen's menu, its items with and without a picture, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    /**
     * The same failure text is expected from both the list and an item.
     */
    private static final String FAILED = "网络连接失败！";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshRecords();
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopNet();
        server.stop();
    }

    /** Picks 大仙简讯 in the screen's menu and returns the list screen it opens. */
    private static ZhiMingJianXun openNews(Activity screen) throws Exception {
        shadowOf(screen).clickMenuItem(2);
        return TestSupport.follow(screen);
    }

    private static ListView list(ZhiMingJianXun news) {
        return (ListView) news.findViewById(R.id.ListView01);
    }

    private static void tap(ZhiMingJianXun news, int position) {
        list(news).performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the item and returns the item screen it opens, after checking its title and text. */
    private static ZhiMingJianXun2 open(ZhiMingJianXun news, int position, String title, String text) throws Exception {
        tap(news, position);
        ZhiMingJianXun2 item = TestSupport.follow(news);
        assertEquals(title, text(item, R.id.TextView01));
        assertEquals(text, text(item, R.id.TextView02));
        return item;
    }

    private static Bitmap picture(ZhiMingJianXun2 item) {
        Drawable shown = ((ImageView) item.findViewById(R.id.ImageView01)).getDrawable();
        return shown instanceof BitmapDrawable ? ((BitmapDrawable) shown).getBitmap() : null;
    }

    private static void back(Activity screen) {
        // Only the key-down event is sent, and the screen must already be finishing.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void mainScreenNewsListsTheItemsAndOpensThemWithAndWithoutPicture() throws Exception {
        MainScreen main = TestSupport.startApp();
        ZhiMingJianXun news = openNews(main);
        assertEquals("大仙简讯", text(news, R.id.TextViewNotice));
        ListAdapter rows = list(news).getAdapter();
        assertEquals(3, rows.getCount());
        assertEquals("春节家居风水小窍门", rows.getItem(0));
        assertEquals("痣相小知识", rows.getItem(2));

        // Opening an item raises UtilityMethod.par_jianxun by one, so the count is read before the
        // tap.
        int counted = UtilityMethod.par_jianxun;
        ZhiMingJianXun2 item = open(news, 0, "春节家居风水小窍门", "大门保持整洁明亮，迎接新年好运。\n客厅摆放绿植，生机盎然。\n卧室忌对镜，安眠养神。");
        assertEquals(counted + 1, UtilityMethod.par_jianxun);
        // The first item's picture arrives from the stub as a bitmap 64 pixels wide.
        assertEquals(64, picture(item).getWidth());
        back(item);

        item = open(news, 1, "本月九宫飞星提要", "本月二黑病符星入中宫，宜静不宜动。\n东南方宜放铜器化解。");
        // The second item has no picture, so its image holds no bitmap.
        assertNull(picture(item));
        back(item);
        back(news);
    }

    @Test
    public void changYongShengChenNewsDoesTheSame() throws Exception {
        MainScreen main = TestSupport.startApp();
        shadowOf(main).clickMenuItem(0);
        ChangYongShengChen screen = TestSupport.follow(main);
        ZhiMingJianXun news = openNews(screen);
        assertEquals(3, list(news).getAdapter().getCount());
        ZhiMingJianXun2 item = open(news, 2, "痣相小知识", "眉中有痣，主聪明富贵。\n鼻头有痣，财运起伏。");
        assertNotNull(picture(item));
    }

    @Test
    public void anEmptyNewsListShowsAnEmptyList() throws Exception {
        MainScreen main = TestSupport.startApp();
        // Replacing the list page with zero bytes makes the list load with no rows.
        server.pages.put("/zmtd/NewsList.do", q -> new byte[0]);
        assertEquals(0, list(openNews(main)).getAdapter().getCount());
    }

    @Test
    public void withTheServerDownTheListAndAnItemEachShowTheFailure() throws Exception {
        MainScreen main = TestSupport.startApp();
        ZhiMingJianXun news = openNews(main);
        // The server stops after the list has loaded, so only the item request fails. Confirming
        // its alert leaves the list open with no screen started.
        server.stop();
        tap(news, 0);
        assertEquals(FAILED, TestSupport.awaitAlert(FAILED));
        AlertDialog itemAlert = TestSupport.latestAlert();
        itemAlert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNull(shadowOf(news).getNextStartedActivity());

        shadowOf(main).clickMenuItem(2);
        // The item's alert is still the newest dialog, so the test first waits for a different one
        // before reading the list's failure.
        assertNotNull(TestSupport.waitFor(() -> TestSupport.latestAlert() != itemAlert));
        assertEquals(FAILED, TestSupport.awaitAlert(FAILED));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
