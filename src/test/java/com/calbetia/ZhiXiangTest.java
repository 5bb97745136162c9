/*
 * Opens the 痣相解析 screen from MainScreen and sends real down/up touch pairs at screen points mapped
 * from the 200x260 face picture. It then checks the view's public state (sex, reading, zhiX, the
 * layout rects) and the UtilityMethod.par_zhixiang counter. Each test must call open() first,
 * since it sets screen and view, which every tap helper reads. NATIVE graphics mode lets the tests
 * decode the man drawable and render the decor view into bitmaps, so alpha and drawn pixels can be
 * compared.
 */
package com.calbetia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** 痣相解析: taps on the drawn face, as a user's finger would land on the screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZhiXiangTest {
    /**
     * Set only by open(); null before it, so the tap helpers fail if called earlier.
     */
    private ZhiXiangJieXi screen;
    private ZhiXiangView view;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshRecords();
    }

    @After
    public void tearDown() throws Exception {
        // Also called at the end of each pass of the multi-version loop, before open() starts the
        // app again.
        TestSupport.stopNet();
    }

    /** From MainScreen's 痣相解析 button to the drawn face. */
    private void open() throws Exception {
        MainScreen main = TestSupport.startApp();
        main.findViewById(R.id.ImageButton04).performClick();
        // Takes the activity that the ImageButton04 click started.
        screen = TestSupport.follow(main);
        // The cast assumes the ZhiXiangView is the content frame's first child, so the screen must
        // set it directly as its content view.
        view = (ZhiXiangView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    private void tap(int x, int y) {
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper runs posted work, so the view's state is settled before the
        // assertions read it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the screen point over pixel (px, py) of the 200x260 face picture. */
    private void tapFace(int px, int py) {
        Rect f = view.face_rect;
        // Scales by face_rect's size over 200x260 with truncating integer division; e.g. left 20
        // and width 400 turn px 100 into 20 + 100*400/200 = 220.
        tap(f.left + px * f.width() / 200, f.top + py * f.height() / 260);
    }

    private void tapCentre(Rect r) {
        tap(r.centerX(), r.centerY());
    }

    @Test
    public void manAndLadyMolesReadFromMainScreen() throws Exception {
        open();
        // Read before the taps: three readings raise it by 3, while the tab tap and the empty
        // corner tap add nothing.
        int count = UtilityMethod.par_zhixiang;
        assertEquals(0, view.sex);
        tapFace(100, 30);
        String manForehead = view.reading;
        assertTrue(manForehead, manForehead.startsWith("额头："));
        tapFace(100, 130);
        assertTrue(view.reading, view.reading.startsWith("鼻子："));
        tapCentre(view.tab_rect[1]);
        assertEquals(1, view.sex);
        tapFace(100, 30);
        assertTrue(view.reading, view.reading.startsWith("额头："));
        assertNotEquals(manForehead, view.reading);
        // The corner pixel lies outside every part, so the reading becomes null.
        tapFace(3, 3);
        assertNull(view.reading);
        assertEquals(count + 3, UtilityMethod.par_zhixiang);
    }

    /** The parts cover every pixel of the face picture and none beside it; on an edge the later part begins. */
    @Test
    public void partsTileTheFaceAndMeetOnTheirEdges() throws Exception {
        open();
        assertEquals(200, view.face_rect.width()); // version 2: a screen pixel is a picture pixel
        Bitmap man = BitmapFactory.decodeResource(screen.getResources(), R.drawable.man);
        // Stepping by 2 samples a quarter of the pixels: an opaque pixel of the man drawable must
        // give a reading and a transparent one none.
        for (int py = 0; py < 260; py += 2) {
            for (int px = 0; px < 200; px += 2) {
                tapFace(px, py);
                assertEquals(px + "," + py, Color.alpha(man.getPixel(px, py)) != 0, view.reading != null);
            }
        }
        // Pairs one pixel apart, such as 60,61 and 60,62, sit on either side of a boundary between
        // parts.
        String[][] edges = { { "60,61", "额头" }, { "60,62", "眉毛" }, { "100,70", "印堂" }, { "87,100", "眼睛" },
                { "88,100", "鼻子" }, { "100,169", "鼻子" }, { "100,170", "人中" }, { "100,190", "嘴巴" },
                { "100,216", "下巴" }, { "10,130", "耳朵" }, { "30,130", "脸颊" } };
        for (String[] edge : edges) {
            String[] p = edge[0].split(",");
            tapFace(Integer.parseInt(p[0]), Integer.parseInt(p[1]));
            assertTrue(edge[0] + " " + view.reading, view.reading.startsWith(edge[1] + "："));
        }
    }

    @Test
    public void tabsSwitchTheFaceWithoutAReadingAndBackCloses() throws Exception {
        open();
        tapFace(100, 30);
        // Read after the first reading, so the tab taps below must leave it unchanged.
        int count = UtilityMethod.par_zhixiang;
        tapCentre(view.tab_rect[1]);
        assertEquals(1, view.sex);
        assertNull(view.reading);
        // -1 means no mole is marked after the face switches.
        assertEquals(-1, view.zhiX);
        tapCentre(view.tab_rect[1]);
        assertEquals(1, view.sex);
        // Lands in the gap only if the tabs are more than 2 px apart; sex must stay 1.
        tap(view.tab_rect[0].right + 2, view.tab_rect[0].centerY()); // between the tabs
        assertEquals(1, view.sex);
        tapCentre(view.tab_rect[0]);
        assertEquals(0, view.sex);
        assertEquals(count, UtilityMethod.par_zhixiang);
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
    }

    /** Each version lays out title, tabs, face and box apart on its screen and draws the mole and the box. */
    @Test
    public void eachVersionFitsTheScreenAndDrawsTheReading() throws Exception {
        // Index v-1 holds the qualifiers that make LoadingScreen.version equal v.
        String[] qualifiers = { "w240dp-h320dp", "w320dp-h470dp", "w480dp-h800dp" };
        for (int v = 1; v <= 3; v++) {
            RuntimeEnvironment.setQualifiers(qualifiers[v - 1]);
            open();
            assertEquals(v, LoadingScreen.version);
            Rect screenRect = new Rect(0, 0, view.getWidth(), view.getHeight());
            // Each rect must fit inside the view, and no two of the four may intersect.
            Rect[] parts = { view.tab_rect[0], view.tab_rect[1], view.face_rect, view.box_rect };
            for (int i = 0; i < parts.length; i++) {
                assertTrue(v + ": " + parts[i], screenRect.contains(parts[i]));
                for (int j = i + 1; j < parts.length; j++)
                    assertFalse(v + ": " + parts[i] + parts[j], Rect.intersects(parts[i], parts[j]));
            }
            Bitmap before = shot(null);
            tapFace(100, 130);
            assertTrue(view.reading, view.reading.startsWith("鼻子："));
            Bitmap after = shot("target/zhixiang_v" + v + ".png");
            // zhiX and zhiY are read after the tap, so this compares the mole's own pixel before
            // and after it is drawn.
            assertNotEquals(before.getPixel(view.zhiX, view.zhiY), after.getPixel(view.zhiX, view.zhiY));
            // A point 3 px above the box's bottom at its centre must also change once the reading
            // is shown.
            int bx = view.box_rect.centerX(), by = view.box_rect.bottom - 3;
            assertNotEquals(before.getPixel(bx, by), after.getPixel(bx, by));
            TestSupport.stopNet();
        }
    }

    private Bitmap shot(String file) throws Exception {
        // The bitmap has the view's size, so any part of the decor view beyond it is clipped.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        screen.getWindow().getDecorView().draw(new Canvas(bitmap));
        if (file != null) {
            // The file is resolved against the basedir system property, or ".." when it is unset.
            try (FileOutputStream out = new FileOutputStream(new File(System.getProperty("basedir", ".."), file))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return bitmap;
    }
}
