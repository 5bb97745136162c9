package com.calbetia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbetia.stub.StubServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: Robolectric, the app's host here, launches the manifest's launcher activity on the
 * default display, with the stub server started and the app's connections pointed at it; the app goes on by
 * itself (news list, version check) to MainScreen, whose texts are printed and whose screen is written to
 * target/mainscreen.png. Run with `mvn test -Dtest=AppStart`; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        RecordStore.recordName = new File("save_record").getAbsolutePath();
        RecordStore.recordCity = new File("save_city").getAbsolutePath();
        StubServer server = TestSupport.startServer();
        Activity loading = Robolectric.buildActivity(LoadingScreen.class).setup().get();
        System.out.println("LoadingScreen: " + texts(loading.getWindow().getDecorView()));
        Intent next = null;
        for (int i = 0; i < 1200 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(loading).getNextStartedActivity();
        }
        DownNet.isRun = false;
        server.stop();
        if (next == null) {
            throw new AssertionError("LoadingScreen did not move on");
        }
        System.out.println("News list: " + String.join(", ", ZhiMingJianXun.zhiming_name));
        Activity main = Robolectric.buildActivity(MainScreen.class, next).setup().get();
        View root = main.getWindow().getDecorView();
        System.out.println("MainScreen: " + texts(root));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File shot = new File(System.getProperty("basedir", ".."), "target/mainscreen.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + shot.getCanonicalPath());
    }

    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            sb.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
