package com.calbetia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void loadingScreenMovesOnToMainScreen() throws Exception {
        ActivityController<LoadingScreen> c = Robolectric.buildActivity(LoadingScreen.class).setup();
        LoadingScreen a = c.get();
        assertEquals(2, LoadingScreen.version);
        String tip = ((TextView) a.findViewById(R.id.TextView01)).getText().toString();
        assertTrue(tip, tip.startsWith("小贴士"));
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(a).getNextStartedActivity();
        }
        DownNet.isRun = false;
        assertNotNull(next);
        assertEquals(MainScreen.class.getName(), next.getComponent().getClassName());
    }
}
