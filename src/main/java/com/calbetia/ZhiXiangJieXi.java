package com.calbetia;

import android.app.Activity;

public class ZhiXiangJieXi extends Activity {
}
