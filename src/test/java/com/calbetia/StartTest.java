package com.calbetia;

import static org.junit.Assert.*;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        LoadingScreen loading = Robolectric.buildActivity(LoadingScreen.class).setup().get();
        assertEquals(2, LoadingScreen.version);
        String tip = ((TextView) loading.findViewById(R.id.TextView01)).getText().toString();
        assertTrue(tip, tip.startsWith("小贴士"));
        MainScreen main = TestSupport.follow(loading);
        assertEquals("大仙", ((TextView) main.findViewById(R.id.TextView01)).getText().toString());
    }
}
