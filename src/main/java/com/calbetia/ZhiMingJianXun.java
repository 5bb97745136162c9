package com.calbetia;

import android.app.Activity;
import android.graphics.Bitmap;

public class ZhiMingJianXun extends Activity {
	public static String[] zhiming_id;
	public static String[] zhiming_name;
	public static String title;
	public static String imgUrl;
	public static String[] con;
	public static Bitmap img;
}
