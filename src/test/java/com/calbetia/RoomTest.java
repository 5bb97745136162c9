package com.calbetia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** 环境风水 in each screen version, played with touches on the room view where its pictures lie. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class RoomTest {
    @Parameters(name = "version {0}")
    public static List<Object[]> versions() {
        // In pixels: room left, top, width, height; first bar icon x, step to the next, y; left and right
        // arrow x, arrow y; left and right button x, button y (the middles of what a user taps).
        return Arrays.asList(new Object[][] {
                {1, "w240dp-h320dp", new int[] {8, 26, 224, 192, 84, 72, 251, 20, 215, 251, 70, 170, 299}},
                {2, "", new int[] {16, 50, 288, 288, 73, 58, 385, 25, 295, 385, 110, 210, 435}},
                {3, "w480dp-h800dp", new int[] {56, 163, 368, 368, 110, 87, 629, 38, 443, 630, 155, 325, 740}}});
    }

    private final int version;
    private final String qualifiers;
    private final int rx, ry, cx, cy, iconX, iconStep, iconY, leftX, rightX, arrowY, okX, resetX, buttonY;
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private MainScreen home;
    private ActivityController<main> controller;
    private main room;
    private View view;

    public RoomTest(int version, String qualifiers, int[] g) {
        this.version = version;
        this.qualifiers = qualifiers;
        rx = g[0];
        ry = g[1];
        cx = g[0] + g[2] / 2;
        cy = g[1] + g[3] / 2;
        iconX = g[4];
        iconStep = g[5];
        iconY = g[6];
        leftX = g[7];
        rightX = g[8];
        arrowY = g[9];
        okX = g[10];
        resetX = g[11];
        buttonY = g[12];
    }

    @Before
    public void setUp() throws Exception {
        if (!qualifiers.isEmpty()) {
            RuntimeEnvironment.setQualifiers(qualifiers);
        }
        TestSupport.freshRecords();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        home = TestSupport.startApp();
        assertEquals(version, LoadingScreen.version);
        open();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopNet();
    }

    /** 环境风水 on MainScreen opens class main, whose content is this version's room view. */
    private void open() throws Exception {
        home.findViewById(R.id.ImageButton02).performClick();
        Intent next = TestSupport.waitFor(() -> shadowOf(home).getNextStartedActivity());
        controller = Robolectric.buildActivity(main.class, next).setup();
        room = controller.get();
        view = ((ViewGroup) room.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("RoomView_" + new int[] {0, 240, 320, 480}[version], view.getClass().getSimpleName());
    }

    private void touch(int action, int x, int y) {
        MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    private void drag(int x0, int y0, int x1, int y1) {
        touch(MotionEvent.ACTION_DOWN, x0, y0);
        touch(MotionEvent.ACTION_MOVE, x1, y1);
        touch(MotionEvent.ACTION_UP, x1, y1);
    }

    private void tap(int x, int y) {
        drag(x, y, x, y);
    }

    /** Taps a control drawn around the chosen piece: 0 左转, 1 右转, 2 删除, 3 确定. */
    private void control(int i) throws Exception {
        int[] at = ((int[][]) field(view, "buff_turn"))[i];
        tap(at[0] + 10, at[1] + 10);
    }

    private static Object field(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    /** The placed pieces as save() writes them: type,face,tileX,tileY|... */
    private String layout() throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Object o : (List<?>) field(view, "objects")) {
            sb.append(field(o, "type")).append(',').append(field(o, "face")).append(',')
                    .append(field(o, "tileX")).append(',').append(field(o, "tileY")).append('|');
        }
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    private String shown() throws Exception {
        return String.join("", (List<String>) field(view, "BackString_textList"));
    }

    private String saying(int i) throws Exception {
        return ((String[]) field(view, "Back_String_all"))[i];
    }

    private List<Integer> playing() {
        List<Integer> ids = new ArrayList<>();
        for (ShadowMediaPlayer p : players) {
            if (p.getState() == ShadowMediaPlayer.State.STARTED) {
                ids.add(p.getSourceResId());
            }
        }
        return ids;
    }

    @Test
    public void piecesAreDraggedTurnedConfirmedDeletedAndReset() throws Exception {
        tap(leftX, arrowY);
        tap(leftX, arrowY); // the bar wraps from 门 back to 床
        drag(iconX, iconY, cx, cy);
        control(0);
        control(3);
        String bed = layout();
        assertTrue(bed, bed.matches("11,1,\\d+,\\d+\\|"));
        tap(rightX, arrowY); // 镜子 comes first
        drag(iconX, iconY, rx + 40, ry + 40);
        control(3);
        assertTrue(layout(), layout().startsWith(bed + "12,0,"));
        tap(cx, cy); // chooses the bed
        control(2);
        assertTrue(layout(), layout().matches("12,0,\\d+,\\d+\\|"));
        tap(resetX, buttonY);
        assertEquals("", layout());
    }

    @Test
    public void submittingScoresTheLayoutAndListsItsRemedies() throws Exception {
        tap(okX, buttonY);
        assertEquals(saying(0), shown());
        tap(cx, buttonY); // 返回, alone in the middle
        tap(leftX, arrowY);
        tap(leftX, arrowY);
        drag(iconX, iconY, cx, cy);
        control(3);
        tap(okX, buttonY);
        assertEquals(saying(1), shown());
        tap(cx, buttonY);
        tap(rightX, arrowY);
        tap(rightX, arrowY); // 门 and 窗 again
        drag(iconX, iconY, cx, ry + 8); // a door in the top wall, facing the bed
        control(3);
        tap(okX, buttonY);
        assertEquals(saying(2), shown());
        tap(cx, buttonY);
        drag(iconX + iconStep, iconY, rx + 56, ry + 8);
        control(3);
        String furnished = layout();
        tap(okX, buttonY);
        // less 10 for a door in the middle of the top wall and 6 for the bed it faces
        assertEquals(" 84分，" + saying(4), shown());
        tap(resetX, buttonY); // 化解
        String[] remedies = (String[]) field(view, "Solve_String_all");
        assertEquals("●" + remedies[12] + "\n●" + remedies[20] + "\n", TestSupport.alertMessage());
        tap(okX, buttonY); // 返回
        assertEquals(0, field(view, "state"));
        assertEquals(furnished, layout());
    }

    @Test
    public void at100PointsAllOf返回AnswersAndNo化解() throws Exception {
        tap(okX, buttonY);
        assertEquals(saying(0), shown());
        tap(cx + ((Bitmap[][]) field(view, "button_img"))[2][0].getWidth() / 2 - 4, buttonY); // 返回's right end
        assertEquals(0, field(view, "state"));
    }

    @Test
    public void aPlacedDoorPickedUpAgainSlidesAlongItsWall() throws Exception {
        drag(iconX, iconY, cx, ry + 8); // a door in the top wall
        control(3);
        String door = layout();
        tap(leftX, arrowY);
        tap(leftX, arrowY);
        drag(iconX, iconY, cx, cy); // a bed, inside the room
        control(3);
        String[] at = door.split(",");
        int tile = ((Number) field(view, "tileWH")).intValue();
        touch(MotionEvent.ACTION_DOWN, rx + Integer.parseInt(at[2]) * tile + 4, ry + 4);
        touch(MotionEvent.ACTION_MOVE, rx + 40, ry + 8);
        assertEquals(rx + 40, field(view, "buff_X")); // drawn under the finger
        touch(MotionEvent.ACTION_UP, rx + 40, ry + 8);
        control(3);
        String moved = layout(); // the bed, then the door further left
        assertTrue(moved, Integer.parseInt(moved.split("[,|]")[6]) < Integer.parseInt(at[2]));
    }

    @Test
    public void menuLoadsABuiltInLayoutAndBringsBackTheSavedOne() throws Exception {
        String[] builtIn = (String[]) field(view, "Save_String");
        for (int k = 0; k < 3; k++) {
            shadowOf(room).clickMenuItem(k);
            assertEquals(builtIn[k], layout());
            tap(okX, buttonY);
            assertTrue(shown(), shown().matches(" \\d+分，.+"));
            tap(okX, buttonY);
            tap(resetX, buttonY);
        }
        shadowOf(room).clickMenuItem(1);
        shadowOf(room).clickMenuItem(4); // 保存布局
        assertTrue(room.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(room.isFinishing());
        open();
        assertEquals("", layout());
        shadowOf(room).clickMenuItem(3); // 读取存档
        assertEquals(builtIn[1], layout());
    }

    @Test
    public void placingPlaysPlantAndAPieceThatCannotGoThereError() throws Exception {
        tap(leftX, arrowY);
        drag(iconX, iconY, cx, cy);
        control(3);
        assertEquals(Arrays.asList(R.raw.plant), playing());
        drag(iconX, iconY, cx, cy); // a second 镜子 onto the first
        control(3);
        assertTrue(playing().contains(R.raw.error));
        assertEquals(1, ((List<?>) field(view, "objects")).size());
    }

    /** The threads now running a room view's code: its redraw loops. */
    private static Set<Thread> redrawing() {
        Set<Thread> found = new HashSet<>();
        Thread.getAllStackTraces().forEach((t, frames) -> {
            for (StackTraceElement f : frames) {
                if (f.getClassName().startsWith("com.calbetia.RoomView_")) {
                    found.add(t);
                }
            }
        });
        return found;
    }

    @Test
    public void closingTheRoomEndsItsRedrawThread() throws Exception {
        Set<Thread> others = redrawing();
        open();
        Set<Thread> own = TestSupport.waitFor(() -> {
            Set<Thread> s = redrawing();
            s.removeAll(others);
            return s.isEmpty() ? null : s;
        });
        assertEquals(1, own.size());
        room.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        controller.pause().stop().destroy();
        assertEquals(Boolean.TRUE, TestSupport.waitFor(() -> own.stream().noneMatch(Thread::isAlive)));
    }

    @Test
    public void aMirrorRightInFrontOfTheDoorHidesTheBedFromIt() throws Exception {
        drag(iconX, iconY, cx, ry + 8); // a door in the middle of the top wall
        control(3);
        drag(iconX + iconStep, iconY, rx + 56, ry + 8);
        control(3);
        tap(leftX, arrowY);
        tap(leftX, arrowY); // 床 and 镜子
        drag(iconX, iconY, cx, cy);
        control(3);
        int underDoor = ry + 16 * ((byte[][]) field(view, "AREA"))[0][1] + 8; // the row right under the door
        drag(iconX + iconStep, iconY, cx, underDoor);
        control(3);
        tap(okX, buttonY);
        tap(resetX, buttonY); // 化解
        String[] remedies = (String[]) field(view, "Solve_String_all");
        // the mirror faces the bed, and the door in the zone; the door does not see the bed
        assertEquals("●" + remedies[13] + "\n●" + remedies[20] + "\n", TestSupport.alertMessage());
    }

    @Test
    public void aDoorInTheBottomWallIsToldThat二黑LiesSouth() throws Exception {
        drag(iconX, iconY, cx, 2 * cy - ry - 8); // a door in the middle of the bottom wall
        control(3);
        drag(iconX + iconStep, iconY, rx + 56, ry + 8);
        control(3);
        tap(okX, buttonY);
        tap(resetX, buttonY); // 改善
        String[] remedies = (String[]) field(view, "Solve_String_all");
        assertEquals("●" + remedies[21] + "\n", TestSupport.alertMessage());
        // the wall of 二黑, which 九宫飞星 puts in the south in 2011
        assertTrue(remedies[21], remedies[21].startsWith("2011二黑凶星临南"));
    }
}
