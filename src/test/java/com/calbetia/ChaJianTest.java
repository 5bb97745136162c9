/*
 * Drives the home-screen widget through Robolectric's shadow AppWidgetManager and the settings
 * screen that a tap on it opens, checking the date, lunar date, 宜/忌 words, city and weather the
 * widget shows. Each test starts from cleared records and a running stub server, which tearDown
 * stops. Helpers read the widget's views by id through the shadow. saveCity writes a one-city list
 * before a widget is created so that the widget starts with that city. tap follows the widget's
 * pending intent into ChaJianSheZhi, and click types a city, presses a button and runs the main
 * looper's pending work. Weather arrives asynchronously, so awaitWeather polls before it asserts.
 */
package com.calbetia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbetia.stub.StubServer;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.Calendar;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home-screen widget ZhuoMianChaJian and its settings screen ChaJianSheZhi, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ChaJianTest {
    /**
     * Eight label ids in display order: the first four hold the words of getYiJi's first string
     * and the next four those of its second, read as YIJI[i * 4 + j].
     */
    private static final int[] YIJI = { R.id.unarcalendar01_text, R.id.unarcalendar02_text, R.id.unarcalendar03_text,
            R.id.unarcalendar04_text, R.id.unarcalendar05_text, R.id.unarcalendar06_text, R.id.unarcalendar07_text,
            R.id.unarcalendar08_text };
    private StubServer server;
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() throws Exception {
        // Clearing the records matters to later checks: anEmptyCityGivesTheAlertAndSavesNothing
        // expects the city record to read back as null.
        TestSupport.freshRecords();
        server = TestSupport.startServer();
        // createWidget runs the provider, and getViewFor then returns the views the widget last
        // received.
        widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * This replaces the whole stored list, so each call leaves exactly one saved city.
     */
    private static void saveCity(String city) {
        Vector<String> cities = new Vector<>();
        cities.add(city);
        RecordStore.write(RecordStore.recordCity, RecordStore.encode(cities));
    }

    private static Vector<String> savedCities() {
        Vector<String> cities = new Vector<>();
        // Vector equals List.of by its elements under the List contract, so the result can be
        // compared directly with List.of("上海").
        RecordStore.decode(RecordStore.read(RecordStore.recordCity), cities);
        return cities;
    }

    private String text(int widget, int id) {
        return ((TextView) widgets.getViewFor(widget).findViewById(id)).getText().toString();
    }

    private int picture(int widget) {
        ImageView image = widgets.getViewFor(widget).findViewById(R.id.weather_image);
        // The result is the resource id the drawable was made from, which the tests compare with
        // R.drawable ids.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /** Waits until the widget's weather text is the given one. */
    private void awaitWeather(int widget, String weather) throws InterruptedException {
        TestSupport.waitFor(() -> weather.equals(text(widget, R.id.weather_text)));
        // The check is repeated as an assertion so that a mismatch fails with both the expected
        // and the shown text.
        assertEquals(weather, text(widget, R.id.weather_text));
    }

    /** Taps the widget and builds the screen that its pending intent starts. */
    private ChaJianSheZhi tap(int widget) {
        widgets.getViewFor(widget).findViewById(R.id.bg_menu).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // The click fires the pending intent, and the application shadow records the activity it
        // would start. The screen is then built from that same intent.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ChaJianSheZhi.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ChaJianSheZhi.class, next).setup().get();
    }

    private static void click(ChaJianSheZhi screen, int id, String city) {
        ((EditText) screen.findViewById(R.id.EditText01)).setText(city);
        screen.findViewById(id).performClick();
        // Running the looper lets the click's posted work, such as a dialog or a widget update,
        // finish before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aWidgetAddedShowsTheDayAndAsksForACity() {
        int widget = widgets.createWidget(ZhuoMianChaJian.class, R.layout.appwidget);
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so MONTH 2 is shown as 3月.
        int month = today.get(Calendar.MONTH) + 1, day = today.get(Calendar.DATE);
        assertEquals(today.get(Calendar.YEAR) + "年" + month + "月" + day + "日", text(widget, R.id.date_text));
        Lunar lunar = Solar.fromYmd(today.get(Calendar.YEAR), month, day).getLunar();
        // The lunar library gives a negative month for a leap month, so -4 is shown as 闰4月.
        assertEquals("农历" + (lunar.getMonth() < 0 ? "闰" + -lunar.getMonth() : lunar.getMonth()) + "月"
                + lunar.getDay() + "日", text(widget, R.id.unarcalendar_text));
        String[] yiji = HuangLiChaXun.getYiJi(month, day);
        for (int i = 0; i < 2; i++) {
            StringBuilder shown = new StringBuilder();
            for (int j = 0; j < 4; j++) {
                shown.append(text(widget, YIJI[i * 4 + j])).append(' ');
            }
            // Each label shows one word followed by a space, and each row holds at most four
            // words. Padding with five spaces lets short lists match. An empty 宜 string becomes
            // five spaces, and four blank labels give four spaces, which it starts with. A
            // five-word string keeps only its first four words.
            assertTrue(yiji[i] + " / " + shown, (yiji[i] + "     ").startsWith(shown.toString()));
        }
        // With no saved city, the place label asks the user to tap and set one.
        assertEquals("请点击设置城市", text(widget, R.id.placename_text));
    }

    @Test
    public void aWidgetAddedShowsTheWeatherOfTheSavedCity() throws Exception {
        saveCity("北京");
        int widget = widgets.createWidget(ZhuoMianChaJian.class, R.layout.appwidget);
        assertEquals("北京", text(widget, R.id.placename_text));
        awaitWeather(widget, "晴");
        // For 北京 the stub server answers 晴 and 5~12℃, the same pair that the downloader test reads
        // as one comma-joined string.
        assertEquals("5~12℃", text(widget, R.id.temperature_text));
        assertEquals(R.drawable.sun, picture(widget));
    }

    @Test
    public void tappingTheWidgetOpens插件设置WhereACityConfirmedIsSavedAndShown() throws Exception {
        int widget = widgets.createWidget(ZhuoMianChaJian.class, R.layout.appwidget);
        ChaJianSheZhi screen = tap(widget);
        assertEquals("插件设置", screen.getTitle().toString());
        click(screen, R.id.ok_text, "上海");
        // Confirming finishes the settings screen, stores the typed city as the only entry, and
        // makes MainScreen.cityVec equal the stored list.
        assertTrue(screen.isFinishing());
        assertEquals(List.of("上海"), savedCities());
        assertEquals(savedCities(), MainScreen.cityVec);
        // After confirmation, the existing widget reloads with the new city's weather and name.
        awaitWeather(widget, "多云");
        assertEquals("上海", text(widget, R.id.placename_text));
        assertEquals("8~15℃", text(widget, R.id.temperature_text));
    }

    @Test
    public void 取消ChangesNothing() throws Exception {
        saveCity("北京");
        int widget = widgets.createWidget(ZhuoMianChaJian.class, R.layout.appwidget);
        // Waiting for the first weather lets the widget settle before the tap.
        awaitWeather(widget, "晴");
        ChaJianSheZhi screen = tap(widget);
        // Cancelling keeps 北京 even though 上海 was typed.
        click(screen, R.id.nook_text, "上海");
        assertTrue(screen.isFinishing());
        assertEquals(List.of("北京"), savedCities());
        assertEquals("北京", text(widget, R.id.placename_text));
    }

    @Test
    public void anEmptyCityGivesTheAlertAndSavesNothing() throws Exception {
        int widget = widgets.createWidget(ZhuoMianChaJian.class, R.layout.appwidget);
        ChaJianSheZhi screen = tap(widget);
        // A single space is rejected like an empty field: the alert appears, the screen stays
        // open, and no city record is written.
        click(screen, R.id.ok_text, " ");
        assertEquals("请输入城市名称！", TestSupport.alertMessage());
        assertFalse(screen.isFinishing());
        assertNull(RecordStore.read(RecordStore.recordCity));
    }

    @Test
    public void eachWeatherGetsItsPictureAndUnknownWeatherOrCityGetsUnknow() throws Exception {
        // Each city is paired with the weather text the stub gives it. 火星 gets the failure text.
        String[][] cases = { { "北京", "晴" }, { "上海", "多云" }, { "广州", "小雨" }, { "哈尔滨", "大雪" }, { "重庆", "雾" },
                { "兰州", "冰雹" }, { "呼和浩特", "沙尘暴" }, { "长春", "雨夹雪" }, { "西安", "霾" }, { "火星", "天气获取失败" } };
        // 雨夹雪 shares the snow picture, and both 霾 and the failure text use unknow.
        int[] pictures = { R.drawable.sun, R.drawable.cloudy, R.drawable.rain, R.drawable.snow, R.drawable.fog,
                R.drawable.hail, R.drawable.sandstorm, R.drawable.snow, R.drawable.unknow, R.drawable.unknow };
        for (int i = 0; i < cases.length; i++) {
            saveCity(cases[i][0]);
            // A new widget is created after each save, so each case starts with its own city.
            int widget = widgets.createWidget(ZhuoMianChaJian.class, R.layout.appwidget);
            awaitWeather(widget, cases[i][1]);
            assertEquals(cases[i][0], pictures[i], picture(widget));
        }
    }

    /** Two downloaders asked at once, one for text and one for a picture: each reads its reply as its own kind. */
    @Test
    public void aTextAndAPictureAskedTogetherEachArriveAsTheirKind() throws Exception {
        AtomicInteger replies = new AtomicInteger();
        DownNetWeather text = new DownNetWeather(), image = new DownNetWeather();
        // Both downloaders share one handler, and counting its messages lets the test wait for the
        // two replies in either order.
        text.handler = image.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.incrementAndGet();
            }
        };
        // The type passed with the request decides where the reply is stored: str_dl for text,
        // bitmap_dl for an image.
        text.setRequest("http://api.example/zmtd/Weather.do?City=%E5%8C%97%E4%BA%AC", DownNetWeather.TYPE_STRING);
        image.setRequest("http://app.example/images/101.png", DownNetWeather.TYPE_IMAGE);
        assertNotNull(TestSupport.waitFor(() -> replies.get() == 2));
        assertEquals("晴,5~12℃", text.str_dl);
        assertNotNull(image.bitmap_dl);
    }
}
