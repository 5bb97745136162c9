package com.calbetia;

import android.app.Activity;
import android.widget.ImageView;

public class JiuGongFeiXing2 extends Activity {
	public static String[] starName = new String[9];
	public static ImageView[] starView = new ImageView[9];
}
