package com.calbetia;

import android.app.Activity;

public class ChaJianSheZhi extends Activity {
}
