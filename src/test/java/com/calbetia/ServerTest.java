/*
 * Drives LoadingScreen, HelpAndUpdate and MainScreen's exit under Robolectric against a StubServer
 * whose newest and oldest version fields each test sets before the app asks. setUp gives every
 * test new record files and a running server, reached through the proxy settings made by
 * TestSupport.startServer. The version tests build LoadingScreen, wait on the main looper for the
 * expected alert text, and press one of its buttons. They then check the intent or finishing state
 * that the button leaves behind.
 */
package com.calbetia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.calbetia.stub.StubServer;

import java.io.File;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Start-up, 帮助与更新 and leaving, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {
    /**
     * The exact alert texts the tests expect; awaitAlert compares with equals, so each must match
     * the app's message character for character.
     */
    private static final String LATEST = "当前已是最新版本！", NEWER = "当前有可更新版本，需要版本升级吗？",
            TOO_OLD = "当前版本过低，需要立即升级！", FAILED = "网络连接失败！";
    /**
     * Replaced in each setUp; tests change its newest and oldest fields to steer the reply, and
     * call stop() to make requests fail.
     */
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

    /** Starts LoadingScreen and waits for the alert that says the message. */
    private LoadingScreen startWithAlert(String message) throws Exception {
        // setup() takes the activity to resumed. awaitAlert then idles the main looper for up to
        // 30 s until the latest alert shows the message, so a timeout fails here showing the last
        // text seen.
        LoadingScreen loading = Robolectric.buildActivity(LoadingScreen.class).setup().get();
        assertEquals(message, TestSupport.awaitAlert(message));
        return loading;
    }

    /** Clicks the alert's button and idles the main looper. */
    private static void click(int button) {
        TestSupport.latestAlert().getButton(button).performClick();
        // Idling runs whatever the button posted to the main thread before the caller checks for a
        // started activity or finishing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertOpensDownload(Activity activity) {
        // Expects a VIEW intent for the apk named after the server's newest version, e.g. newest
        // 1.5.0 gives a data string ending in calbetia-1.5.0.apk.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://app.example/download/calbetia-" + server.newest + ".apk", view.getDataString());
    }

    @Test
    public void startUpLoadsTheNewsListAndOpensMainScreenWhenUpToDate() throws Exception {
        // startServer makes newest equal MainScreen.versionID, so no alert is expected and
        // start-up goes straight on; the news list is read from static fields afterwards.
        assertNotNull(TestSupport.startApp());
        assertArrayEquals(new String[] { "101", "102", "103" }, ZhiMingJianXun.zhiming_id);
        assertEquals("本月九宫飞星提要", ZhiMingJianXun.zhiming_name[1]);
    }

    @Test
    public void startUpOffersANewerVersionWhose确定OpensItsDownload() throws Exception {
        // A newest version other than the app's, with oldest still 1.0.0 from startServer, is
        // expected to give the optional-upgrade alert.
        server.newest = "1.5.0";
        LoadingScreen loading = startWithAlert(NEWER);
        click(AlertDialog.BUTTON_POSITIVE);
        assertOpensDownload(loading);
        assertTrue(loading.isFinishing());
    }

    @Test
    public void startUpOfAVersionTooOldWhose确定OpensItsDownloadAndCloses() throws Exception {
        server.newest = "1.6.0";
        // Raising oldest as well is what turns the offer into the forced-upgrade alert; newest
        // 1.6.0 names the apk the download opens.
        server.oldest = "1.5.0";
        LoadingScreen loading = startWithAlert(TOO_OLD);
        click(AlertDialog.BUTTON_POSITIVE);
        assertOpensDownload(loading);
        assertTrue(loading.isFinishing());
    }

    @Test
    public void startUpOffersANewerVersionWhose取消OpensMainScreen() throws Exception {
        server.newest = "1.5.0";
        LoadingScreen loading = startWithAlert(NEWER);
        click(AlertDialog.BUTTON_NEGATIVE);
        // follow waits for the next started activity and builds it; declining the optional upgrade
        // must lead on to MainScreen.
        assertTrue(TestSupport.follow(loading) instanceof MainScreen);
    }

    @Test
    public void startUpOfAVersionTooOldAsksToUpgradeAnd取消Closes() throws Exception {
        server.newest = "1.6.0";
        server.oldest = "1.5.0";
        LoadingScreen loading = startWithAlert(TOO_OLD);
        click(AlertDialog.BUTTON_NEGATIVE);
        // Declining the forced upgrade only has to finish LoadingScreen; no started activity is
        // checked.
        assertTrue(loading.isFinishing());
    }

    @Test
    public void startUpWithTheServerDownOpensMainScreen() throws Exception {
        // Stopping before start-up leaves the proxy on a closed port, so the request fails, yet
        // start-up must still reach MainScreen.
        server.stop();
        assertNotNull(TestSupport.startApp());
    }

    @Test
    public void helpAndUpdateChecksTheVersion() throws Exception {
        MainScreen main = TestSupport.startApp();
        // Menu item 4 opens HelpAndUpdate; the same button is pressed four times, with the
        // server's fields changed between presses to get each reply.
        shadowOf(main).clickMenuItem(4);
        HelpAndUpdate help = TestSupport.follow(main);
        View update = help.findViewById(R.id.ImageButton01);
        update.performClick();
        assertEquals(LATEST, TestSupport.awaitAlert(LATEST));
        click(AlertDialog.BUTTON_POSITIVE);
        server.newest = "1.5.0";
        update.performClick();
        assertEquals(NEWER, TestSupport.awaitAlert(NEWER));
        click(AlertDialog.BUTTON_POSITIVE);
        assertOpensDownload(help);
        server.oldest = "1.5.0";
        update.performClick();
        assertEquals(TOO_OLD, TestSupport.awaitAlert(TOO_OLD));
        click(AlertDialog.BUTTON_POSITIVE);
        assertOpensDownload(help);
        // With the server stopped the request meets the closed proxy port, and the failure alert
        // is expected.
        server.stop();
        update.performClick();
        assertEquals(FAILED, TestSupport.awaitAlert(FAILED));
    }

    @Test
    public void leavingSendsTheStatisticsSavesTheRecordsAndCloses() throws Exception {
        MainScreen main = TestSupport.startApp();
        // The exit confirmation must be showing at once, since alertMessage is read without
        // waiting.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("确定要退出应用程序吗？", TestSupport.alertMessage());
        click(AlertDialog.BUTTON_POSITIVE);
        // Finishing may come after the statistics request, so isFinishing is polled for up to 30
        // s.
        assertTrue(TestSupport.waitFor(main::isFinishing));
        assertEquals(1, server.analysis.size());
        Map<String, String> sent = server.analysis.get(0);
        // The last number is cut off and the sent content only has to start with the rest, e.g.
        // 3|0|1|0|0|0|0|12 gives the prefix 3|0|1|0|0|0|0|; the whole must be eight numbers joined
        // by bars.
        String counts = main.getAnalysisContent().replaceFirst("\\d+$", "");
        assertTrue(sent.get("Content"), sent.get("Content").matches("(\\d+\\|){7}\\d+") && sent.get("Content").startsWith(counts));
        assertEquals(Build.MODEL, sent.get("Device"));
        assertEquals(MainScreen.versionID, sent.get("Version"));
        assertEquals(UtilityMethod.getPlatformID(), sent.get("Platform"));
        // freshRecords deleted this file in setUp, so its existence shows that leaving wrote the
        // records.
        assertTrue(new File(RecordStore.recordName).exists());
    }
}
