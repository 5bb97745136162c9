package com.calbetia;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.calbetia.stub.StubServer;

import java.io.File;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Runs the app as a user would: from LoadingScreen on, each screen built from the intent that started it. */
final class TestSupport {
    private TestSupport() {
    }

    /** Points RecordStore at new files in the run's working folder (under target/). */
    static void freshRecords() throws Exception {
        RecordStore.recordName = File.createTempFile("record", "", new File(".")).getAbsolutePath();
        RecordStore.recordCity = File.createTempFile("city", "", new File(".")).getAbsolutePath();
        new File(RecordStore.recordName).delete();
        new File(RecordStore.recordCity).delete();
    }

    /** Runs the main looper until the supplier gives a value, for at most 30 s. */
    static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T t = value.get();
            if (t != null && !Boolean.FALSE.equals(t)) {
                return t;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** Waits for the activity to start another one and builds that one from its intent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from) throws Exception {
        Intent next = waitFor(() -> shadowOf(from).getNextStartedActivity());
        assertNotNull("no activity was started", next);
        Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Starts the app from LoadingScreen and returns the MainScreen it goes on to. */
    static MainScreen startApp() throws Exception {
        LoadingScreen loading = Robolectric.buildActivity(LoadingScreen.class).setup().get();
        return follow(loading);
    }

    /**
     * Starts the stub server on a free port, its newest version the app's own, and points the app's connections at it
     * through the JVM proxy settings. After its stop() they stay on the closed port: the app's requests fail as
     * with its server down.
     */
    static StubServer startServer() throws Exception {
        StubServer server = new StubServer(0, MainScreen.versionID, "1.0.0");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    static AlertDialog latestAlert() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    static String alertMessage() {
        AlertDialog dialog = latestAlert();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    /** Runs the main looper until the latest alert says the message (for at most 30 s); returns what it says. */
    static String awaitAlert(String message) throws InterruptedException {
        waitFor(() -> message.equals(alertMessage()));
        return alertMessage();
    }

    /** Ends DownNet's worker threads so that none spins into the next test. */
    static void stopNet() throws InterruptedException {
        DownNet.isRun = false;
        Thread.sleep(200);
    }
}
