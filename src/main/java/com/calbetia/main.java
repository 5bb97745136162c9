package com.calbetia;

import android.app.Activity;

public class main extends Activity {
}
