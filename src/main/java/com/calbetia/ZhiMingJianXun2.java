package com.calbetia;

import android.app.Activity;

public class ZhiMingJianXun2 extends Activity {
}
