/*
 * Checks start-up and navigation under Robolectric: LoadingScreen picks one of three layout
 * versions from the screen qualifiers, shows a tip and goes on to MainScreen. MainScreen's four
 * buttons and three menu items are then tapped in turn. Screens opened this way are built by
 * TestSupport.follow and recognized by the text in their TextView01. One test replaces DownNet's
 * static handler to check that a request made while a reply is being posted is still served.
 */
package com.calbetia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshRecords();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopNet();
    }

    @Test
    public void loadingScreenShowsATipAndMovesOnToMainScreen() throws Exception {
        // With no qualifiers set the expected layout version is 2, kept in LoadingScreen's static
        // field.
        LoadingScreen loading = Robolectric.buildActivity(LoadingScreen.class).setup().get();
        assertEquals(2, LoadingScreen.version);
        String tip = ((TextView) loading.findViewById(R.id.TextView01)).getText().toString();
        assertTrue(tip, tip.startsWith("小贴士"));
        MainScreen main = TestSupport.follow(loading);
        assertEquals("大仙", ((TextView) main.findViewById(R.id.TextView01)).getText().toString());
    }

    /** A width other than the three layouts' takes the layout of the widest one it holds (here 320 for 360). */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void otherScreenWidthsStartWithTheNarrowerLayout() throws Exception {
        // The static field is reset first so the 2 seen afterwards comes from this start, not from
        // an earlier test in the same JVM.
        LoadingScreen.version = 0;
        MainScreen main = TestSupport.startApp();
        assertEquals(2, LoadingScreen.version);
        assertEquals("大仙", ((TextView) main.findViewById(R.id.TextView01)).getText().toString());
    }

    @Test
    public void mainScreenButtonsAndMenuOpenTheirScreens() throws Exception {
        opensEveryScreen(2);
    }

    @Test
    @Config(qualifiers = "w240dp-h320dp")
    public void mainScreenOpensTheScreensInVersion1() throws Exception {
        opensEveryScreen(1);
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void mainScreenOpensTheScreensInVersion3() throws Exception {
        opensEveryScreen(3);
    }

    /** LoadingScreen asks for the version as the list's reply is handled, which may be before DownNet goes on. */
    @Test
    public void aRequestMadeOnAReplyIsTaken() throws Exception {
        // Replies are added on DownNet's thread and counted on the test thread, hence a list safe
        // for concurrent use.
        List<Integer> replies = new CopyOnWriteArrayList<>();
        new DownNet();
        // Overriding sendMessageAtTime catches each reply as it is posted, from whichever thread,
        // without the main looper running it.
        DownNet.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                // Only the first reply triggers a second request, made inside the posting call;
                // two recorded replies, e.g. the list's then the version's, show it was served.
                if (replies.add(msg.what) && replies.size() == 1) {
                    DownNet.setRequest("http://api.example/zmtd/Version.do", DownNet.TYPE_STRING);
                }
                // Returning true reports the message as queued although it is never delivered.
                return true;
            }
        };
        DownNet.setRequest("http://api.example/zmtd/NewsList.do", DownNet.TYPE_STRING);
        assertNotNull(TestSupport.waitFor(() -> replies.size() == 2));
    }

    /**
     * Taps MainScreen's four buttons and three menu items: checks the intents that open main and ZhiXiangJieXi, and the
     * title of each other screen.
     */
    private static void opensEveryScreen(int version) throws Exception {
        MainScreen main = TestSupport.startApp();
        assertEquals(version, LoadingScreen.version);
        int[] buttons = {R.id.ImageButton01, R.id.ImageButton02, R.id.ImageButton03, R.id.ImageButton04};
        // screens and stubs are parallel: ImageButton01 and 03 are checked by the opened screen's
        // title, 02 and 04 by the class in their intent.
        String[] screens = {"九宫飞星", null, "运程天机", null};
        Class<?>[] stubs = {null, main.class, null, ZhiXiangJieXi.class};
        for (int i = 0; i < 4; i++) {
            main.findViewById(buttons[i]).performClick();
            if (stubs[i] != null) {
                // The intent is taken without building the activity, so those two screens are
                // never created here.
                Intent next = shadowOf(main).getNextStartedActivity();
                assertEquals(stubs[i].getName(), next.getComponent().getClassName());
            } else {
                assertTitle(screens[i], TestSupport.follow(main));
            }
        }
        // clickMenuItem returns true only when the item was handled, so each of items 0, 1 and 4
        // must be.
        int[] items = {0, 1, 4};
        String[] titles = {"常用生辰设置", "黄历查询", "帮助与更新"};
        for (int i = 0; i < 3; i++) {
            assertTrue(shadowOf(main).clickMenuItem(items[i]));
            assertTitle(titles[i], TestSupport.follow(main));
        }
    }

    private static void assertTitle(String title, Activity screen) {
        assertEquals(title, ((TextView) screen.findViewById(R.id.TextView01)).getText().toString());
    }
}
