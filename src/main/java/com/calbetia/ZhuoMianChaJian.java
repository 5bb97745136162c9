/*
 * Rebuilds the widget on each update. It writes today's Gregorian and lunar dates and up to four 宜
 * and four 忌 items. It reads the stored city through RecordStore into MainScreen.cityVec and
 * pushes these views at once. When a city is set, it then requests the weather, and the handler
 * adds the weather picture and texts to the same RemoteViews and pushes them again.
 */
package com.calbetia;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import java.net.URLEncoder;
import java.util.Calendar;

/**
 * The home-screen widget: today's date, lunar date, 宜 and 忌, and the weather of the city set in ChaJianSheZhi.
 * Tapping it opens ChaJianSheZhi.
 */
public class ZhuoMianChaJian extends AppWidgetProvider {
	/**
	 * Slots 0 to 3 show 宜 items and slots 4 to 7 show 忌 items.
	 */
	private static final int[] yiji_text = { R.id.unarcalendar01_text, R.id.unarcalendar02_text,
			R.id.unarcalendar03_text, R.id.unarcalendar04_text, R.id.unarcalendar05_text, R.id.unarcalendar06_text,
			R.id.unarcalendar07_text, R.id.unarcalendar08_text };
	// 天气含这些字的，用排在最前的那个字的图；都不含用 unknow
	private static final String[] weathers = { "冰雹", "雪", "雨", "雾", "沙", "尘", "云", "阴", "晴" };
	/**
	 * This array runs parallel to weathers.
	 */
	private static final int[] pictures = { R.drawable.hail, R.drawable.snow, R.drawable.rain, R.drawable.fog,
			R.drawable.sandstorm, R.drawable.sandstorm, R.drawable.cloudy, R.drawable.cloudy, R.drawable.sun };

	@Override
	public void onUpdate(Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
		final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget);
		views.setOnClickPendingIntent(R.id.bg_menu, PendingIntent.getActivity(context, 0,
				new Intent(context, ChaJianSheZhi.class), 0));
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DATE);
		views.setTextViewText(R.id.date_text, year + "年" + month + "月" + day + "日");
		int[] lunar = Utility.Calendar.sCalendarSolarToLundar(year, month, day);
		// A negative lunar month is a leap month, shown as 闰 plus the month number.
		views.setTextViewText(R.id.unarcalendar_text,
				"农历" + (lunar[1] < 0 ? "闰" + -lunar[1] : lunar[1]) + "月" + lunar[2] + "日");
		String[] yiji = HuangLiChaXun.getYiJi(month, day);
		for (int i = 0; i < 2; i++) {
			// Items past the fourth are dropped and empty slots are blanked, so no earlier text
			// stays behind.
			String[] items = yiji[i].split(HuangLiChaXun.margin);
			for (int j = 0; j < 4; j++) {
				views.setTextViewText(yiji_text[i * 4 + j], j < items.length ? items[j] : "");
			}
		}
		MainScreen.cityVec.removeAllElements();
		RecordStore.decode(RecordStore.read(RecordStore.recordCity), MainScreen.cityVec);
		// 没有设置城市时请用户设置
		String city = MainScreen.cityVec.isEmpty() ? null : (String) MainScreen.cityVec.elementAt(0);
		views.setTextViewText(R.id.placename_text, city == null ? "请点击设置城市" : city);
		// The dates go out before the network request, so they show even if the weather never
		// arrives.
		appWidgetManager.updateAppWidget(appWidgetIds, views);
		if (city == null) {
			return;
		}
		final DownNetWeather downNet = new DownNetWeather();
		downNet.handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					// 回复形如 "晴,5~12℃"
					String[] data = UtilityMethod.parseString(downNet.str_dl, ',');
					int picture = R.drawable.unknow;
					// Scanning from the end lets an earlier word overwrite later ones: "雨夹雪"
					// matches 雨 and then 雪, which ends on the snow picture.
					for (int i = weathers.length - 1; i >= 0; i--) {
						if (data[0].contains(weathers[i])) {
							picture = pictures[i];
						}
					}
					views.setImageViewResource(R.id.weather_image, picture);
					views.setTextViewText(R.id.weather_text, data[0]);
					views.setTextViewText(R.id.temperature_text, data[1]);
					break;
				case 2:
					views.setImageViewResource(R.id.weather_image, R.drawable.unknow);
					views.setTextViewText(R.id.weather_text, "天气获取失败");
					views.setTextViewText(R.id.temperature_text, "");
					break;
				}
				// views is the object built in onUpdate, so the date texts are pushed again along
				// with the weather.
				appWidgetManager.updateAppWidget(appWidgetIds, views);
			}
		};
		try {
			// The city is URL-encoded as UTF-8 so that Chinese names survive the query string.
			downNet.setRequest("http://api.example/zmtd/Weather.do?City=" + URLEncoder.encode(city, "UTF-8"),
					DownNetWeather.TYPE_STRING);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
